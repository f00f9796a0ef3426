/*
 * Drives the carrier list, its edit form, the dictionary scope picker and the three authentication
 * screens against the stub's "customer" table. authenticate() opens one authentication screen,
 * takes a photo and saves it, then passes that screen's result back to the edit form, so each
 * photo is merged into the carrier before the next screen opens. Tests check the stored JSON,
 * including the nested infoVo object, and, for an authentication screen opened alone, the
 * Serializable CarrierBean it returns.
 */
package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belmevel.wms.R;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.CarrierInfoBean;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.ui.mine.carrier.authentication.EnterpriseAuthActivity;
import com.belmevel.wms.ui.mine.carrier.authentication.LegalAuthActivity;
import com.belmevel.wms.ui.mine.carrier.authentication.LicenceAuthActivity;
import com.belmevel.wms.ui.mine.carrier.edit.CarrierEditActivity;
import com.belmevel.wms.ui.mine.carrier.list.CarrierListActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Carriers: CarrierListActivity, CarrierEditActivity and its three authentication screens against customer/*. */
public class CarrierTest extends MineTestBase {

    /**
     * These are the required fields in the order the form checks them, because a blank field i is
     * reported while the later fields are still empty. The values and hints arrays below line up
     * with this array index by index.
     */
    private static final int[] REQUIRED = {R.id.ed_name, R.id.ed_short_name, R.id.ed_contact_person,
            R.id.ed_contact_number, R.id.ed_credit_no};

    private CarrierListActivity carriers() {
        return list(R.id.tv_carrier_manager, CarrierListActivity.class, "customer");
    }

    /** Opens the authentication screen, takes a photo in its slot and saves it back into the carrier. */
    private JsonObject authenticate(CarrierEditActivity edit, int entry, Class<? extends Activity> cls, int slot)
            throws Exception {
        Activity auth = open(edit, entry, cls);
        JsonObject photo = photo(auth, slot);
        save(auth);
        // The edit form must take this result before the next authenticate() call, or the photo is
        // not part of the carrier that is saved.
        answer(edit, auth);
        return photo;
    }

    @Test
    public void listSearchesAndDeletesCarriers() {
        CarrierListActivity list = carriers();
        assertEquals("91410100MA44R8KX3D", rowText(list, 0, R.id.tv_credit_no));
        // The search "冷链" finds one carrier, whose short_name is 中原冷链.
        searchAndDelete(list, "冷链", 1, "customer", "short_name", "中原冷链");
    }

    @Test
    public void addStoresTheRequiredFieldsAndThePickedScope() {
        CarrierListActivity list = carriers();
        CarrierEditActivity add = open(list, R.id.btn_add, CarrierEditActivity.class);
        // values[4] is the credit number that is later used to find the stored row.
        String[] values = {"郑州安达运输有限公司", "安达运输", "吴敏", "0371-60001234", "91410100MA9G2K7X1P"};
        for (int i = 0; i < REQUIRED.length; i++) {
            type(add, REQUIRED[i], values[i]);
        }
        add.findViewById(R.id.tv_scope_dict).performClick();
        View picker = dialog(add, "DictDataPickerDialog").getView();
        View wheel = picker.findViewById(R.id.wheelView);
        // A press at y 1000 that is released at y 0 drags the wheel upward to a later entry. The
        // label and the stored code checked below pin down which entry is picked.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        picker.findViewById(R.id.tv_ok).performClick();
        assertEquals("危险货物运输（第3类）", text(add, R.id.tv_scope_dict));
        saveInto(list, add, 3);
        JsonObject carrier = stored("customer", "credit_no", values[4]);
        // The scope is stored as its dictionary code "4", not as the label that is shown.
        assertEquals("4", carrier.get("scope").getAsString());
        assertEquals("安达运输", carrier.get("short_name").getAsString());
        // The contact person is stored in the nested infoVo object, not at the top level.
        assertEquals("吴敏", carrier.getAsJsonObject("infoVo").get("contact_person").getAsString());
    }

    @Test
    public void aScopeListAnsweredAfterThePickerShowsIsDrawn() {
        CarrierListActivity list = carriers();
        View wheel;
        synchronized (ReflectionHelpers.getField(stub, "store")) { // the stub answers nothing meanwhile
            CarrierEditActivity add = open(list, R.id.btn_add, CarrierEditActivity.class);
            add.findViewById(R.id.tv_scope_dict).performClick();
            wheel = dialog(add, "DictDataPickerDialog").requireView().findViewById(R.id.wheelView);
            // While the stub is blocked, the picker has time to show, and clearing the
            // invalidation flag means only a later redraw can set it again.
            idle(500);
            shadowOf(wheel).clearWasInvalidated();
        }
        // After the lock is released the stub answers, and the arriving scope list must redraw the
        // wheel.
        assertSoon(true, () -> shadowOf(wheel).wasInvalidated());
    }

    @Test
    public void editStoresThePhotosOfTheThreeAuthenticationScreens() throws Exception {
        CarrierListActivity list = carriers();
        CarrierEditActivity edit = openRow(list, 0, R.id.tv_edit, CarrierEditActivity.class);
        // Each call returns the uploaded file JSON, whose url is compared against the stored
        // infoVo fields below.
        JsonObject legal = authenticate(edit, R.id.tv_legal_person_auth_file, LegalAuthActivity.class, R.id.pvv_id_card_front);
        JsonObject enterprise = authenticate(edit, R.id.tv_enterprise_auth_file, EnterpriseAuthActivity.class, R.id.pvv_confirm_file);
        JsonObject licence = authenticate(edit, R.id.tv_licence_file, LicenceAuthActivity.class, R.id.pvv_licence_file);
        type(edit, R.id.ed_contact_person, "孙晓丽");
        // Editing leaves the count at 2 rows.
        saveInto(list, edit, 2);
        JsonObject info = stored("customer", "credit_no", "91410100MA44R8KX3D").getAsJsonObject("infoVo");
        assertEquals("孙晓丽", info.get("contact_person").getAsString());
        assertEquals(legal.get("url"), info.getAsJsonObject("id_front_file").get("url"));
        assertEquals(enterprise.get("url"), info.getAsJsonObject("confirm_file").get("url"));
        assertEquals(licence.get("url"), info.getAsJsonObject("licence_confirm_file").get("url"));
    }

    @Test
    public void authenticationScreensOpenedWithoutACarrierReturnOneHoldingThePhoto() throws Exception {
        // Each row holds the screen, its photo slot and the public CarrierInfoBean field that
        // should receive the photo.
        Object[][] screens = {{LegalAuthActivity.class, R.id.pvv_id_card_front, "id_front_file"},
                {EnterpriseAuthActivity.class, R.id.pvv_confirm_file, "confirm_file"},
                {LicenceAuthActivity.class, R.id.pvv_licence_file, "licence_confirm_file"}};
        for (Object[] screen : screens) {
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            // The intent carries no BEAN extra, so the screen has to create a carrier itself.
            Activity auth = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
            JsonObject photo = photo(auth, (Integer) screen[1]);
            save(auth);
            CarrierBean carrier = (CarrierBean) shadowOf(auth).getResultIntent().getSerializableExtra("BEAN");
            // The field is read by reflection with the name in screen[2], so that name must match
            // a public field of CarrierInfoBean.
            FileInfoBean file = (FileInfoBean) CarrierInfoBean.class.getField((String) screen[2]).get(carrier.infoVo);
            assertEquals(photo.get("url").getAsString(), file.url);
        }
    }

    @Test
    public void viewShowsTheCarrierReadOnly() {
        CarrierListActivity list = carriers();
        // The stored contact is changed after the list has loaded, so the view must show the
        // stored row's value.
        stored("customer", "name", "郑州顺达物流有限公司").getAsJsonObject("infoVo").addProperty("contact_person", "孙晓丽");
        CarrierEditActivity view = openRow(list, 0, R.id.ll_content, CarrierEditActivity.class);
        assertEquals("孙晓丽", text(view, R.id.ed_contact_person));
        // The stored scope code is shown as its dictionary label.
        assertEquals("普通货运", text(view, R.id.tv_scope_dict));
        assertFalse(view.findViewById(R.id.tv_scope_dict).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void saveRefusesEachEmptyRequiredFieldInTurn() {
        CarrierEditActivity add = open(carriers(), R.id.btn_add, CarrierEditActivity.class);
        int[] hints = {R.string.carrier_manager_enterprise_name_hint, R.string.carrier_manager_enterprise_short_name_hint,
                R.string.carrier_manager_contact_person_hint, R.string.carrier_manager_contact_number_hint,
                R.string.carrier_manager_credit_no_hint};
        for (int i = 0; i < REQUIRED.length; i++) {
            // A space counts as empty for field i. Setting it to "x" afterwards lets the next
            // round get past it to field i+1.
            type(add, REQUIRED[i], " ");
            save(add);
            assertEquals(add.getString(hints[i]), ((ErrorEditText) add.findViewById(REQUIRED[i])).getError1());
            type(add, REQUIRED[i], "x");
        }
        waitFor(() -> true);
        // The table still holds 2 carriers, so none of the refused saves added a carrier.
        assertEquals(2, stub.table("customer").size());
    }
}
