/*
 * In-transit monitoring entry for one waybill and vehicle over a start and end time, with content
 * text and a color. The verification flag and its time are private and are reached only through
 * the getters and setters.
 */
package com.belmevel.wms.data;

/**
 * 在途监控
 */
public class TrackBean extends BaseBean {
    public static final long serialVersionUID = -7777531844034917868L;

    public Integer id;

    public String waybill_no;

    public String vehicle_no;

    public String start_time;

    public String end_time;

    public String content;

    public String color;
    private Boolean validate_vehicle;
    private String validate_time;


    /**
     * Returns the boxed Boolean, so callers must check for null before unboxing.
     */
    public Boolean getValidate_vehicle() {
        return validate_vehicle;
    }

    public void setValidate_vehicle(Boolean validate_vehicle) {
        this.validate_vehicle = validate_vehicle;
    }

    public String getValidate_time() {
        return validate_time;
    }

    public void setValidate_time(String validate_time) {
        this.validate_time = validate_time;
    }

}
