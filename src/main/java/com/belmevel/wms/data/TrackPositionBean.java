/*
 * Current vehicle position: region names, speed, latitude, longitude, address, plate and GPS time.
 * lat and lon are primitive doubles, so missing values read as 0.0.
 */
package com.belmevel.wms.data;

/**
 * 当前车辆位置
 */
public class TrackPositionBean {
    //省（国内）
    public String province;
    //市（国内）
    public String city;
    //区（国内）
    public String area;
    public Double spd;
    //纬度
    public double lat;
    //经度
    public double lon;
    //车辆位置
    public String address;

    public String plate;
    public String gpsTime;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
