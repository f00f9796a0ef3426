// Stand-in for Baidu's location SDK com.baidu.location.BDAbstractLocationListener, written from its
// caller (service/LocationService): told each fix LocationClient delivers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
