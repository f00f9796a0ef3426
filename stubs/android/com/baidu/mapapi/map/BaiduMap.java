// Stand-in for Baidu's map SDK com.baidu.mapapi.map.BaiduMap, written from its caller
// (TrackActivity): keeps the overlays it is given and the map status (centre and zoom) for its
// MapView to draw, in Web Mercator with a 256-pixel world at zoom 0; snapshotScope hands back a
// bitmap of the map view's area.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mapView;
    final List<OverlayOptions> overlays = new ArrayList<>();
    MapStatus status;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Only the normal map exists here, drawn without tiles. */
    public void setMapType(int mapType) {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        mapView.invalidate();
    }

    public void clear() {
        overlays.clear();
        mapView.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        mapView.invalidate();
    }

    /** The zoom at which the box (E6 degrees) just fits a view of the given size in pixels. */
    public float getZoomToBound(int left, int top, int right, int bottom, int width, int height) {
        double dx = Math.abs(worldX(right / 1E6) - worldX(left / 1E6));
        double dy = Math.abs(worldY(bottom / 1E6) - worldY(top / 1E6));
        double zoom = Math.log(Math.min(width / (256 * dx), height / (256 * dy))) / Math.log(2);
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-rect.left, -rect.top);
        mapView.draw(canvas);
        callback.onSnapshotReady(bitmap);
    }

    /** Where the point falls in the map view at the current status (centre of the view = target). */
    PointF toScreen(LatLng point) {
        double scale = 256 * Math.pow(2, status.zoom);
        return new PointF((float) ((worldX(point.longitude) - worldX(status.target.longitude)) * scale + mapView.getWidth() / 2.0),
                (float) ((worldY(point.latitude) - worldY(status.target.latitude)) * scale + mapView.getHeight() / 2.0));
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
