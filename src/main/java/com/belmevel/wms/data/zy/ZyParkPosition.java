/*
 * Parking point whose coordinates arrive as strings; getLat and getLon parse them and divide by
 * 600000.
 */
package com.belmevel.wms.data.zy;

// 泊车点
public class ZyParkPosition {
  public String parkLat;
  public String parkLon;

  public double getLat() {
    // parseDouble throws on null or non-numeric text; "72000000" gives 120.0.
    return Double.parseDouble(parkLat) / 600000;
  }

  public double getLon() {
    return Double.parseDouble(parkLon) / 600000;
  }
}
