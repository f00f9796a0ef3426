// Stand-in for Baidu's location SDK com.baidu.location.LocationClientOption, written from its caller
// (service/LocationService): how LocationClient asks for fixes.
package com.baidu.location;

public class LocationClientOption {
    /** High accuracy: network fixes, and GPS fixes too when setOpenGps(true). */
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "gcj02" (the default), "bd09ll", or "wgs84" for Android's own coordinates. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
