package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.base.BasePageListView;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.SearchView;
import com.google.gson.JsonObject;

import org.junit.Before;

/** What the "Mine" tab's tests share: its management lists, their forms and photos. */
abstract class MineTestBase extends AppTestBase {

    MainActivity main;
    /** The "Mine" tab's view. */
    View tab;

    @Before
    public void signedInWithStorageAndCamera() {
        signIn();
        grantCameraAndStorage();
    }

    /** The main screen switched to its third page, once the profile has arrived. */
    void openTab() {
        main = openMain(2);
        tab = page(main, 2);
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
        rowView(list, 0, R.id.tv_delete).performClick();
        confirm((FragmentActivity) list);
        waitFor(() -> stub.table(table).size() == rows - 1);
        assertEquals(null, stored(table, key, value));
        waitFor(() -> loaded(list, 0).getAdapter().getData().size() == found - 1);
        assertToast("删除成功");
    }

    /** The edit screen the row's child opens: ll_content shows (TYPE 3), tv_edit edits (TYPE 2). */
    static <T extends Activity> T openRow(Activity list, int pos, int childId, Class<T> cls) {
        T edit = open(list, rowView(list, pos, childId), cls);
        assertEquals(childId == R.id.ll_content ? 3 : 2, edit.getIntent().getIntExtra("TYPE", 0));
        return edit;
    }

    /** Saves the form; the list takes its RESULT_OK and shows rows rows again. */
    static void saveInto(Activity list, Activity edit, int rows) {
        save(edit);
        waitFor(edit::isFinishing);
        answer(list, edit);
        waitFor(() -> loaded(list, 0).getAdapter().getData().size() == rows);
        assertToast("保存成功");
    }

    /** Types the keys one by one, as a keyboard does, into a cleared field. */
    static void keys(Activity a, int id, String keys) {
        EditText field = a.findViewById(id);
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    /** The list's rows once at least min have arrived. */
    static BasePageListView<?> loaded(Activity a, int min) {
        BasePageListView<?> list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getData().size() >= min);
        return list;
    }

    /** The child (0: the whole row) of the row at pos, once the list holds it. */
    static View rowView(Activity a, int pos, int childId) {
        View item = row(loaded(a, pos + 1).findViewById(R.id.rv), pos);
        return childId == 0 ? item : item.findViewById(childId);
    }

    static String rowText(Activity a, int pos, int id) {
        return ((TextView) rowView(a, pos, id)).getText().toString();
    }

    /** Types into the screen's search box and waits for the search's rows. */
    static void search(Activity a, String text, int rows) {
        ((SearchView) a.findViewById(R.id.searchView)).setSearchKeyWord(text);
        idle(600);
        BasePageListView<?> list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getData().size() == rows);
    }

    /** The photo an edit screen's slot takes, picked through its "从相册选择" entry. */
    static JsonObject photo(Activity a, int slotId) throws Exception {
        PicVideoView slot = a.findViewById(slotId);
        tap(slot.img_pic);
        choose((FragmentActivity) a, "从相册选择");
        albumPhoto(a, 64, 48);
        JsonObject file = uploaded(slot);
        assertToast("上传成功");
        return file;
    }
}
