/*
 * Drives the car management list and its edit form, reached from the "Mine" tab, against the
 * stub's "vehicle" table. Each test first calls cars(), which returns only after every stored row
 * is shown, then runs one path (search and delete, add, edit, read-only view or refused save) and
 * checks the stored JSON row. keys() enters text one character at a time, so the form's
 * per-keystroke filters apply: spaces leave the plate, and the load keeps three decimals.
 */
package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.mine.car.edit.CarEditActivity;
import com.belmevel.wms.ui.mine.car.list.CarListActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Cars: CarListActivity and CarEditActivity against vehicle/*. */
public class CarTest extends MineTestBase {

    private CarListActivity cars() {
        // list() asserts that the shown row count equals the size of the "vehicle" table before it
        // returns.
        return list(R.id.tv_car_manager, CarListActivity.class, "vehicle");
    }

    @Test
    public void listSearchesAndDeletesCars() {
        CarListActivity list = cars();
        // The list shows the load with three decimals.
        assertEquals("49.000", rowText(list, 0, R.id.tv_weight));
        // The search "豫B" must narrow the list to one row; deleting it must remove the stored car
        // 豫B6N902 and leave no rows shown.
        searchAndDelete(list, "豫B", 1, "vehicle", "no", "豫B6N902");
    }

    @Test
    public void addStoresThePlateWithoutSpacesTheLoadToThreeDecimalsAndTheLicence() throws Exception {
        CarListActivity list = cars();
        CarEditActivity add = open(list, R.id.btn_add, CarEditActivity.class);
        // keys() rather than type() is used here, so the field's filters run on each keystroke.
        keys(add, R.id.ed_carNo, "豫A 7X 315");
        keys(add, R.id.ed_weight, "12.3456");
        assertEquals("豫A7X315", text(add, R.id.ed_carNo));
        // Extra digits are cut, not rounded: 12.3456 becomes 12.345, where rounding would give
        // 12.346.
        assertEquals("12.345", text(add, R.id.ed_weight));
        type(add, R.id.ed_carLengthType, "重型厢式货车");
        JsonObject licence = photo(add, R.id.pvv_license_front);
        // Four rows afterwards is one more than the three that the edit test keeps.
        saveInto(list, add, 4);
        JsonObject car = stored("vehicle", "no", "豫A7X315");
        // A delta of 0 requires the stored double to be exactly 12.345.
        assertEquals(12.345, car.get("loading").getAsDouble(), 0);
        assertEquals("重型厢式货车", car.get("spec").getAsString());
        // The uploaded licence's url must end up in license_front_file.
        assertEquals(licence.get("url"), car.getAsJsonObject("license_front_file").get("url"));
    }

    @Test
    public void editSavesTheChangedCar() {
        CarListActivity list = cars();
        CarEditActivity edit = openRow(list, 0, R.id.tv_edit, CarEditActivity.class);
        type(edit, R.id.ed_carLengthType, "半挂牵引车");
        saveInto(list, edit, 3);
        assertEquals("半挂牵引车", stored("vehicle", "no", "豫A3K7M2").get("spec").getAsString());
    }

    @Test
    public void viewShowsTheCarReadOnly() {
        CarListActivity list = cars();
        // The row is changed after the list has loaded, so 49.500 can only come from the stored
        // row, not from the list's copy.
        stored("vehicle", "no", "豫A3K7M2").addProperty("loading", 49.5);
        CarEditActivity view = openRow(list, 0, R.id.ll_content, CarEditActivity.class);
        assertEquals("49.500", text(view, R.id.ed_weight));
        assertFalse(view.findViewById(R.id.ed_carNo).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void saveRefusesNoPlateNoFrontLicenceAndAnEmptyOrZeroLoad() {
        CarEditActivity edit = openRow(cars(), 0, R.id.tv_edit, CarEditActivity.class);
        // A lone space must still count as no plate.
        keys(edit, R.id.ed_carNo, " ");
        save(edit);
        assertEquals("请输入车牌号", ((ErrorEditText) edit.findViewById(R.id.ed_carNo)).getError1());
        type(edit, R.id.ed_carNo, "豫A3K7M2");
        keys(edit, R.id.ed_weight, "");
        save(edit);
        assertEquals("请输入载重(吨)", ((ErrorEditText) edit.findViewById(R.id.ed_weight)).getError().toString());
        keys(edit, R.id.ed_weight, "0");
        save(edit);
        assertToast("载重请输入大于0的数值");
        // Deleting the front-licence photo makes the missing-licence toast the only refusal left.
        edit.findViewById(R.id.pvv_license_front).findViewById(R.id.img_delete).performClick();
        save(edit);
        assertToast("请上传本车行驶证照片");
        // Lets pending work run once before checking that dbversion is still 0 after all four
        // refused saves.
        waitFor(() -> true);
        assertEquals(0, stored("vehicle", "no", "豫A3K7M2").get("dbversion").getAsInt());
    }
}
