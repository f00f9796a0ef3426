// Stand-in for Baidu's map SDK com.baidu.mapapi.map.MapStatusUpdate, written from its caller
// (TrackActivity): the status BaiduMap.animateMapStatus moves the map to.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
