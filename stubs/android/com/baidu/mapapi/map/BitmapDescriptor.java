// Stand-in for Baidu's map SDK com.baidu.mapapi.map.BitmapDescriptor, written from its caller
// (TrackActivity): the bitmap of a marker's icon.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
