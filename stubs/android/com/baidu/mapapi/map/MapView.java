// Stand-in for Baidu's map SDK com.baidu.mapapi.map.MapView, written from its callers (TrackActivity
// and its _ViewBinding): no map tiles (a plain background), but the BaiduMap's polylines and
// markers drawn where its status puts them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws only a plain background under the map's polylines and markers, and handles no touch. Users
 * cannot pan or zoom it by gesture as they can Baidu's MapView, so only animateMapStatus moves it.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF5F3F0;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The real view pauses, resumes and frees its map engine; this one has none. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        if (map.status == null) {
            return;
        }
        for (OverlayOptions overlay : map.overlays) {
            if (overlay instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) overlay;
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    PointF p = map.toScreen(line.points.get(i));
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                paint.setColor(line.color);
                canvas.drawPath(path, paint);
            } else if (overlay instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) overlay;
                if (marker.icon != null && marker.icon.bitmap != null) {
                    PointF p = map.toScreen(marker.position);
                    canvas.drawBitmap(marker.icon.bitmap, p.x - marker.anchorX * marker.icon.bitmap.getWidth(),
                            p.y - marker.anchorY * marker.icon.bitmap.getHeight(), null);
                }
            }
        }
    }
}
