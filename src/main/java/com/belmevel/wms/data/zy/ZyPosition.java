/*
 * One track point whose fields are all strings. getLat and getLon parse lat and lon and divide
 * each by 600000, so "18000000" gives 30.0.
 */
package com.belmevel.wms.data.zy;

// 经纬度
public class ZyPosition {
  public String lat;
  public String lon;
  public String agl;
  public String spd;//车速
  public String hgt;//数据有效性
  public String mlg;//里程
  public String gtm;//GPS时间

  public double getLat() {
    // Throws NullPointerException if lat is null and NumberFormatException if it is not numeric.
    return Double.parseDouble(lat) / 600000;
  }

  public double getLon() {
    return Double.parseDouble(lon) / 600000;
  }
}
