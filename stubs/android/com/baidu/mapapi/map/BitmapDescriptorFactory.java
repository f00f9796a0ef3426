// Stand-in for Baidu's map SDK com.baidu.mapapi.map.BitmapDescriptorFactory, written from its
// caller (TrackActivity): an icon decoded from the app's drawable or mipmap resource.
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(Utils.getApp().getResources(), resourceId));
    }
}
