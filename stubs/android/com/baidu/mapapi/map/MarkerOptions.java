// Stand-in for Baidu's map SDK com.baidu.mapapi.map.MarkerOptions, written from its caller
// (TrackActivity): an icon at a position, its anchor a share of the icon's width and height.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    BitmapDescriptor icon;
    LatLng position;

    /** Flat markers lie on the map; this map has no tilt, so all markers do. */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
