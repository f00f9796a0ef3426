// Stand-in for Baidu's map SDK com.baidu.mapapi.map.MapStatusUpdateFactory, written from its caller
// (TrackActivity).
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
