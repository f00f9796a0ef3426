/*
 * Drives the container list and its edit form against the stub's "container" table: search and
 * delete, add, edit, read-only view and a refused save, each checked against the stored JSON row.
 */
package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.mine.container.edit.ContainerEditActivity;
import com.belmevel.wms.ui.mine.container.list.ContainerListActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;

import org.junit.Test;

/** Containers: ContainerListActivity and ContainerEditActivity against container/*. */
public class ContainerTest extends MineTestBase {

    private ContainerListActivity containers() {
        return list(R.id.tv_container, ContainerListActivity.class, "container");
    }

    @Test
    public void listSearchesAndDeletesContainers() {
        ContainerListActivity list = containers();
        assertEquals("MSKU7748120", rowText(list, 0, R.id.tv_container_code));
        // The search "CSNU" finds one container, CSNU6184025, which is then deleted.
        searchAndDelete(list, "CSNU", 1, "container", "code", "CSNU6184025");
    }

    @Test
    public void addStoresTheCodeWithoutSpaces() {
        ContainerListActivity list = containers();
        ContainerEditActivity add = open(list, R.id.btn_add, ContainerEditActivity.class);
        keys(add, R.id.ed_container_code, "TGHU 123 4567");
        // Spaces are dropped as they are typed: "TGHU 123 4567" becomes "TGHU1234567".
        assertEquals("TGHU1234567", text(add, R.id.ed_container_code));
        saveInto(list, add, 4);
        // The new row is stored with dbversion 0, and the list's 4 rows are one more than the 3
        // seeded.
        assertEquals(0, stored("container", "code", "TGHU1234567").get("dbversion").getAsInt());
    }

    @Test
    public void editSavesTheChangedCode() {
        ContainerListActivity list = containers();
        ContainerEditActivity edit = openRow(list, 0, R.id.tv_edit, ContainerEditActivity.class);
        assertEquals("MSKU7748120", text(edit, R.id.ed_container_code));
        type(edit, R.id.ed_container_code, "MSKU7748121");
        saveInto(list, edit, 3);
        // The renamed code still belongs to id 403, so the edit updates the row rather than adding
        // one.
        assertEquals(403, stored("container", "code", "MSKU7748121").get("id").getAsInt());
    }

    @Test
    public void viewShowsTheContainerReadOnly() {
        ContainerListActivity list = containers();
        // The stored code is changed after the list has loaded, so the view must read the stored
        // row.
        stored("container", "code", "MSKU7748120").addProperty("code", "MSKU7748129");
        ContainerEditActivity view = openRow(list, 0, R.id.ll_content, ContainerEditActivity.class);
        assertEquals("MSKU7748129", text(view, R.id.ed_container_code));
        assertFalse(view.findViewById(R.id.ed_container_code).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void saveRefusesAnEmptyCode() {
        ContainerEditActivity add = open(containers(), R.id.btn_add, ContainerEditActivity.class);
        // Saves with the code left untouched.
        save(add);
        assertEquals("请输入货籍编码", ((ErrorEditText) add.findViewById(R.id.ed_container_code)).getError1());
        waitFor(() -> true);
        // Three rows remain after the pending work has run, so the refused save added nothing.
        assertEquals(3, stub.table("container").size());
    }
}
