// Stand-in for Baidu's map SDK com.baidu.mapapi.utils.CoordinateConverter, written from its callers
// (TrackActivity, the stand-in LocationClient): converts the point given to coord() from the type
// set with from() to BD-09 with the published formula; COMMON is GCJ-02 (China's map datum).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public enum CoordType {
        COMMON
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The BD-09 point, or null when no point or source type was set. */
    public LatLng convert() {
        if (coord == null || from != CoordType.COMMON) {
            return null;
        }
        double x = coord.longitude;
        double y = coord.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
