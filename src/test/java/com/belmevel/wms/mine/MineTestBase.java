package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.belmevel.lib.base.ui.widget.camera.CameraActivity;
import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.tools.ButtonUtils;
import com.belmevel.wms.ui.base.BasePageListView;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.SearchView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

/** What the "Mine" tab's tests share: opening screens as the app does, lists, dialogs and photos. */
abstract class MineTestBase extends AppTestBase {

    MainActivity main;
    /** The "Mine" tab's view. */
    View tab;

    @Before
    public void signedInWithStorageAndCamera() throws Exception {
        // ButterKnife's click debounce is static; its re-enabling post dies with an earlier test's looper.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The fake clock restarts with each test: forget the photo tap of an earlier one.
        ButtonUtils.isFastDoubleClick(0, 0);
    }

    /** The main screen switched to its third page, once the profile has arrived. */
    void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        bar.setSelectedItemId(bar.getMenu().getItem(2).getItemId());
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null
                && main.getSupportFragmentManager().findFragmentByTag("f2").getView() != null);
        tab = main.getSupportFragmentManager().findFragmentByTag("f2").getView();
        waitFor(() -> ((TextView) tab.findViewById(R.id.tv_name)).length() > 0);
    }

    /** The management list the tab's entry opens, with all the table's rows shown. */
    <T extends Activity> T list(int entryId, Class<T> cls, String table) {
        openTab();
        T list = open(main, tab.findViewById(entryId), cls);
        assertEquals(stub.table(table).size(), loaded(list, stub.table(table).size()).getAdapter().getData().size());
        return list;
    }

    /** Finds the rows by search, then deletes the first found after confirming, as the list's delete does. */
    static void searchAndDelete(Activity list, String search, int found, String table, String key, String value) {
        int rows = stub.table(table).size();
        search(list, search, found);
        row(loaded(list, found), 0, R.id.tv_delete).performClick();
        confirm((FragmentActivity) list);
        waitFor(() -> stub.table(table).size() == rows - 1);
        assertEquals(null, stored(table, key, value));
        assertEquals(found - 1, loaded(list, 0).getAdapter().getData().size());
        assertEquals("删除成功", toast());
    }

    /** The edit screen the row's child opens: ll_content shows (TYPE 3), tv_edit edits (TYPE 2). */
    static <T extends Activity> T openRow(Activity list, int pos, int childId, Class<T> cls) {
        T edit = open(list, row(loaded(list, pos + 1), pos, childId), cls);
        assertEquals(childId == R.id.ll_content ? 3 : 2, edit.getIntent().getIntExtra("TYPE", 0));
        return edit;
    }

    /** Saves the form; the list takes its RESULT_OK and shows rows rows again. */
    static void saveInto(Activity list, Activity edit, int rows) {
        save(edit);
        waitFor(edit::isFinishing);
        answer(list, edit);
        waitFor(() -> loaded(list, 0).getAdapter().getData().size() == rows);
        assertEquals("保存成功", toast());
    }

    /** Taps the screen's save button (after the last tap's debounce has passed). */
    static void save(Activity a) {
        waitFor(() -> true);
        a.findViewById(R.id.btn_save).performClick();
    }

    /** Types the keys one by one, as a keyboard does, into a cleared field. */
    static void keys(Activity a, int id, String keys) {
        EditText field = a.findViewById(id);
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    /** Clicks the view and builds the screen it started, from the intent it started it with. */
    static <T extends Activity> T open(Activity from, View button, Class<T> cls) {
        button.performClick();
        return started(from, cls);
    }

    static <T extends Activity> T open(Activity from, int buttonId, Class<T> cls) {
        return open(from, from.findViewById(buttonId), cls);
    }

    static <T extends Activity> T started(Activity from, Class<T> cls) {
        waitFor(() -> true);
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from).clearNextStartedActivities();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // Until the screen's first request (shown by its loading dialog) is answered.
        waitFor(() -> !(screen instanceof FragmentActivity)
                || ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        return screen;
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void answer(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    /** The list's rows once its first page has arrived. */
    static BasePageListView<?> loaded(Activity a, int min) {
        BasePageListView<?> list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getData().size() >= min);
        return list;
    }

    /** A view of the row at pos, laid out as the screen shows it. */
    static View row(BasePageListView<?> list, int pos, int childId) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View item = rv.findViewHolderForAdapterPosition(pos).itemView;
        return childId == 0 ? item : item.findViewById(childId);
    }

    static String rowText(Activity a, int pos, int id) {
        return ((TextView) row(loaded(a, pos + 1), pos, id)).getText().toString();
    }

    /** Types into the screen's search box and waits for the search's rows. */
    static void search(Activity a, String text, int rows) {
        ((SearchView) a.findViewById(R.id.searchView)).setSearchKeyWord(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        BasePageListView<?> list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getData().size() == rows);
    }

    static <D extends DialogFragment> D dialog(FragmentActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (D) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the confirm button of the CommonDialog the screen shows. */
    static void confirm(FragmentActivity a) {
        dialog(a, "CommonDialog").getView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> true);
    }

    /** Taps the entry of the StringListDialog the screen shows. */
    static void choose(FragmentActivity a, String entry) {
        ViewGroup entries = dialog(a, "StringListDialog").getView().findViewById(R.id.ll_content);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((TextView) entries.getChildAt(i)).getText().toString().equals(entry)) {
                entries.getChildAt(i).performClick();
            }
        }
        waitFor(() -> true);
    }

    /**
     * Picks a photo from the album on the lib camera screen the host opened, crops it when that
     * screen asks UCrop to, and waits until the file service holds one more file.
     */
    static void pickPhoto(Activity host) throws Exception {
        int files = stub.table("files").size();
        CameraActivity camera = started(host, CameraActivity.class);
        Intent pick = shadowOf(camera).getNextStartedActivity();
        File jpeg = File.createTempFile("album", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent crop = shadowOf(camera).getNextStartedActivity();
        if (crop != null) {
            Activity ucrop = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
            answer(camera, ucrop);
        }
        waitFor(() -> stub.table("files").size() > files);
    }

    /** The photo an edit screen's slot takes, picked through its "从相册选择" entry. */
    static JsonObject photo(Activity a, int slotId) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        a.findViewById(slotId).findViewById(R.id.img_pic).performClick();
        choose((FragmentActivity) a, "从相册选择");
        pickPhoto(a);
        waitFor(() -> "上传成功".equals(toast()));
        return stub.table("files").get(stub.table("files").size() - 1);
    }

    /** The latest toast's text (blankj's ToastUtils shows it in its own view). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The stored row of the table whose key holds value, or null. */
    static JsonObject stored(String table, String key, String value) {
        for (JsonObject o : stub.table(table)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
