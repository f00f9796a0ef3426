/*
 * Metadata for an uploaded file: ids, full and domain URLs, upload timestamp, name and size.
 */
package com.belmevel.wms.data;

/**
 * 文件信息
 */
public class FileInfoBean extends BaseBean {
    private static final long serialVersionUID = 8910240912288659278L;

    /**
     * These are primitive ints, so an absent id reads as 0 rather than null, unlike the Integer
     * ids in the other beans.
     */
    public int id;
    public int f_id;
    //oss完整路径地址
    public String url;
    //oss域名地址
    public String internal_url;
    //上传时间
    public String timestamp;
    //应该是文件名称
    public String file_name;
    //应该是文件名称
    public String fileName;
    //资料文件大小
    public Double file_size;

    @Override
    public String toString() {
        return "FileInfoBean{" +
                "id=" + id +
                ", f_id=" + f_id +
                ", url='" + url + '\'' +
                ", internal_url='" + internal_url + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", file_name='" + file_name + '\'' +
                ", fileName='" + fileName + '\'' +
                ", file_size=" + file_size +
                '}';
    }
}
