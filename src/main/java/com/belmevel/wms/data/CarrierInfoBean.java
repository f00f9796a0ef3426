/*
 * Carrier detail record with contact person, transport and licence numbers, and four uploaded
 * documents. Each document appears twice, as an Integer file id and as a FileInfoBean carrying its
 * url and name.
 */
package com.belmevel.wms.data;

/**
 * 承运商信息
 */
public class CarrierInfoBean extends BaseBean {

    public static final long serialVersionUID = -8735956206994691347L;

    public Integer id;
    public Integer customer_id;
    //承运商联系人
    public String contact_person;
    //运输许可证号
    public String transport_no;
    //道路运输经营许可证号
    public String licence_no;
    //身份证正面
    public Integer id_front_file_id;
    public FileInfoBean id_front_file;
    //身份证反面
    public Integer id_back_file_id;
    public FileInfoBean id_back_file;
    //营业执照
    public Integer confirm_file_id;
    public FileInfoBean confirm_file;
    //道路运输经营许可证
    public Integer licence_confirm_file_id;
    public FileInfoBean licence_confirm_file;
    public String name;
}
