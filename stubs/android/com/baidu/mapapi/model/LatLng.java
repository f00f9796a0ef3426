// Stand-in for Baidu's map SDK com.baidu.mapapi.model.LatLng, written from its callers
// (TrackActivity, LocationService): a point in degrees, also in millionths of a degree (E6).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;
    public final double latitudeE6;
    public final double longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = latitude * 1E6;
        this.longitudeE6 = longitude * 1E6;
    }
}
