// Stand-in for Baidu's map SDK com.baidu.mapapi.map.OverlayOptions, written from its caller
// (TrackActivity): what BaiduMap.addOverlay takes; MapView draws each kind.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
