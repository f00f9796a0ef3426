/*
 * Describes a driver: code, phone, ID-card number and name. It also holds three photos (driving
 * licence, ID card back and ID card front), each kept as an Integer file id plus a FileInfoBean.
 */
package com.belmevel.wms.data;

public class DriverBean
        extends BaseBean {
    public static final long serialVersionUID = -8584996147517859953L;
    public Integer id;

    public String code;
    //司机手机号
    public String mobile_phone;
    //身份证号
    public String id_card;
    //司机名字
    public String name;
    //驾驶证照片
    public Integer driver_license;

    public FileInfoBean driver_licenseVo;

    //身份证背面照片
    public Integer id_card_back;

    public FileInfoBean id_card_backVo;

    //身份证正面照片
    public Integer id_card_front;

    public FileInfoBean id_card_frontVo;

    /**
     * Uses the same field name as CarBean, CarrierBean and ScheduleBean, where it is commented as
     * the merged value returned for the ordering scene.
     */
    public String combine_search_condition;

    public DriverBean() {
    }
}
