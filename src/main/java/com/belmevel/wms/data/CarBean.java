/*
 * Describes a vehicle: plate number, model, load in tonnes, a verification flag and GPS time. It
 * also holds front and back registration photos, each kept both as an Integer file id and as a
 * FileInfoBean.
 */
package com.belmevel.wms.data;

/**
 * 车辆
 */
public class CarBean extends BaseBean {
    private static final long serialVersionUID = 5127677239340623437L;
    public Integer id;

    public String code;
    //车牌号
    public String no;
    //车型
    public String spec;
    //车载量（T）
    public Double loading;

    public Boolean validate_vehicle;

    //车辆行驶证正面
    public Integer license_front;

    public FileInfoBean license_front_file;

    //车辆行驶证背面
    public Integer license_back;

    public FileInfoBean license_back_file;

    //下单场景合并返回
    public String combine_search_condition;
    //gps时间
    public String gpsTime;


    public CarBean() {
    }

    /**
     * Sets only the three display fields; the ids, the files and the flag stay null.
     */
    public CarBean(String no, String spec, Double loading) {
        this.no = no;
        this.spec = spec;
        this.loading = loading;
    }
}
