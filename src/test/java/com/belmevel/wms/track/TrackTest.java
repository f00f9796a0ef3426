/*
 * Tests the track screen. A finished record's track is drawn from the server's points in Baidu
 * coordinates, and a chosen time range is redrawn, snapshotted and saved as a file on the in
 * record. A range that ends before it starts is refused, and the in record's track slot takes a
 * snapshot whether its step is current or finished. The map's overlays and camera status are read
 * by reflection from its fields. Records open through openRecord with a bean holding just an id
 * and a status. The track screen is reached either from a finished record's button or from a
 * slot's menu.
 */
package com.belmevel.wms.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.SuperviseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.ui.supervise.taskdetail.TaskDetailActivity;
import com.belmevel.wms.ui.supervise.track.TrackActivity;
import com.belmevel.wms.ui.widget.DateTimeTextView;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/** The track screen opened from the supervise steps, drawing and saving tracks from the stub's points. */
public class TrackTest extends AppTestBase {

    @Test
    public void finishedRecordShowsItsTrackInBaiduCoordinates() throws Exception {
        TrackActivity track = openFinishedRecordTrack();
        JsonArray points = monitor(604).getAsJsonArray("track");
        List<Object> overlays = overlays(track);
        // Three overlays in order: a marker at the first point, one at the last, and the line
        // through every point.
        assertEquals(3, overlays.size());
        // Each expected point is the stored lat/lon converted by bd09, compared to 1e-9.
        assertPoint(bd09(points.get(0)), ReflectionHelpers.getField(overlays.get(0), "position"));
        assertPoint(bd09(points.get(points.size() - 1)), ReflectionHelpers.getField(overlays.get(1), "position"));
        List<LatLng> line = ReflectionHelpers.getField(overlays.get(2), "points");
        assertEquals(points.size(), line.size());
        for (int i = 0; i < points.size(); i++) {
            assertPoint(bd09(points.get(i)), line.get(i));
        }
        // The camera target must be the middle of the line's bounding box; latitudes spanning
        // 34.70 to 34.80, for instance, put it at 34.75.
        Object status = ReflectionHelpers.getField(map(track), "status");
        LatLng target = ReflectionHelpers.getField(status, "target");
        // Each bound starts at the opposite extreme so the first point sets all four.
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng p : line) {
            north = Math.max(north, p.latitude);
            south = Math.min(south, p.latitude);
            east = Math.max(east, p.longitude);
            west = Math.min(west, p.longitude);
        }
        assertPoint(new LatLng((north + south) / 2, (east + west) / 2), target);
        // Opened from the finished record's button, the screen offers no snapshot button.
        assertEquals(View.GONE, track.findViewById(R.id.btn_track_snapshot).getVisibility());
    }

    @Test
    public void chosenRangeIsDrawnSnapshottedAndSaved() throws Exception {
        TrackActivity track = openFinishedRecordTrack();
        pickRange(track, "2024-06-08 11:00:00", "2024-06-08 12:05:00");
        // The snapshot replaces the in record's ten_file, which held 912 before, so the wait ends
        // once that id changes.
        waitFor(() -> monitor(604).getAsJsonObject("in").get("ten_file").getAsInt() != 912);
        assertEquals(3, overlays(track).size());
        // The redrawn line holds only the 6 points inside the range.
        assertEquals(6, ((List<?>) ReflectionHelpers.getField(overlays(track).get(2), "points")).size());
        // The new file id finds its row in the files table, named as a JPEG.
        JsonObject saved = stored("files", "id", monitor(604).getAsJsonObject("in").get("ten_file").getAsInt());
        assertTrue(saved.get("file_name").getAsString().endsWith(".jpg"));
    }

    @Test
    public void rangeEndingBeforeItsStartIsRefused() throws Exception {
        TrackActivity track = openFinishedRecordTrack();
        // The range dialog stays open after the toast, and the line keeps all 10 points.
        pickRange(track, "2024-06-08 12:00:00", "2024-06-08 11:00:00");
        assertToast("结束时间不能小于开始时间");
        assertTrue(dialog(track, "CommonDialog").isAdded());
        assertEquals(10, ((List<?>) ReflectionHelpers.getField(overlays(track).get(2), "points")).size());
    }

    @Test
    public void trackSlotOfTheInRecordTakesTheSnapshot() throws Exception {
        TaskDetailActivity detail = openRecord(inRecord());
        PicVideoView slot = detail.findViewById(R.id.fl_currentStep).findViewById(R.id.pvv_htw_3);
        // A tap on the current step's track slot opens its menu.
        slot.img_pic.performClick();
        takeTrackSnapshot(detail);
        assertSlotTookTheSnapshot(slot);
    }

    /** Step 4 moves from the current slot to the finished list; its track slot must still take a snapshot. */
    @Test
    public void finishedStepFourSlotStillTakesTheSnapshot() throws Exception {
        TaskDetailActivity detail = openRecord(inRecord());
        // Saving moves the record to status 5, so the step with the track slot becomes the first
        // finished in-step, where a long press and a confirm open its menu.
        detail.findViewById(R.id.btn_save).performClick();
        stepTo(detail, 603, "5", "正在卸货");
        LinearLayout finished = detail.findViewById(R.id.ll_inStep);
        PicVideoView slot = finished.getChildAt(0).findViewById(R.id.pvv_htw_3);
        slot.img_pic.performLongClick();
        confirm(detail);
        takeTrackSnapshot(detail);
        assertSlotTookTheSnapshot(slot);
    }

    /** Picks "生成轨迹" in the slot's menu and snapshots the track screen it opens (type 1, the in-record). */
    private static void takeTrackSnapshot(TaskDetailActivity detail) {
        grantCameraAndStorage();
        choose(detail, "生成轨迹");
        Intent intent = nextStarted(detail, TrackActivity.class);
        // The Intent asks for type 1 and carries the in-record bean.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(intent.getSerializableExtra("bean") instanceof WarehousingBean);
        TrackActivity track = open(TrackActivity.class, intent);
        // All three overlays must be drawn before the snapshot; the screen finishes once it is
        // taken.
        waitFor(() -> overlays(track).size() == 3);
        track.findViewById(R.id.btn_track_snapshot).performClick();
        idle(1000);
        waitFor(track::isFinishing);
    }

    /** The slot uploaded the JPEG the track screen wrote under DCIM/BelmeVelWMS, and the record holds it. */
    private static void assertSlotTookTheSnapshot(PicVideoView slot) throws Exception {
        waitFor(() -> monitor(603).getAsJsonObject("in").has("ten_fileVo"));
        File file = new File(slot.getImgPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/BelmeVelWMS"), file.getParentFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    private static TrackActivity openFinishedRecordTrack() throws Exception {
        SuperviseBean row = new SuperviseBean();
        row.id = 604;
        // Status 7 is finished, where the save button opens the track screen instead of saving.
        row.status = "7";
        TaskDetailActivity detail = openRecord(row);
        detail.findViewById(R.id.btn_save).performClick();
        TrackActivity track = started(detail, TrackActivity.class);
        waitFor(() -> overlays(track).size() == 3);
        idle(500);
        return track;
    }

    private static WarehousingBean inRecord() {
        WarehousingBean row = new WarehousingBean();
        row.id = 623;
        // Status 4 puts the track slot pvv_htw_3 in the current step.
        row.status = "4";
        return row;
    }

    private static TaskDetailActivity openRecord(SuperviseBaseBean row) {
        signIn();
        TaskDetailActivity detail = open(TaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("BEAN", row));
        // Ready once the out step list has children.
        waitFor(() -> detail.findViewById(R.id.ll_outStep) != null && ((LinearLayout) detail.findViewById(R.id.ll_outStep)).getChildCount() > 0);
        return detail;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Picks the range, lets the track's answer arrive, then lets the map draw and snapshot. */
    private void pickRange(TrackActivity track, String start, String end) {
        track.findViewById(R.id.btn_track).performClick();
        View form = dialog(track, "CommonDialog").requireView();
        ((DateTimeTextView) form.findViewById(R.id.tv_start_date)).setDateTime(start);
        ((DateTimeTextView) form.findViewById(R.id.tv_end_date)).setDateTime(end);
        form.findViewById(R.id.btn_right).performClick();
        answerRequests();
        idle(1000);
    }

    private static LatLng bd09(com.google.gson.JsonElement point) {
        JsonObject p = point.getAsJsonObject();
        // Stored points use the keys lat and lon, converted from COMMON to Baidu coordinates as
        // the drawn points are expected to be.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                .coord(new LatLng(p.get("lat").getAsDouble(), p.get("lon").getAsDouble())).convert();
    }

    private static void assertPoint(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    private static BaiduMap map(TrackActivity track) {
        return ((MapView) track.findViewById(R.id.mapView)).getMap();
    }

    /** The overlays the map holds, in the order they were added (the stand-in keeps no public list). */
    private static List<Object> overlays(TrackActivity track) {
        // Read by reflection from the map's field named overlays.
        return ReflectionHelpers.getField(map(track), "overlays");
    }
}
