/*
 * Drives the driver list, its edit form and the AuthenticationActivity that holds a driver's
 * ID-card front, ID-card back and licence photos, against the stub's "driver" table. The add test
 * takes the three photos on the authentication screen and passes its result back to the form
 * before saving. The stored row must then carry each photo's url in its *Vo object. Other tests
 * cover an authentication screen started alone, edit, read-only view with photos, and the order in
 * which the form refuses bad input.
 */
package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belmevel.wms.R;
import com.belmevel.wms.data.DriverBean;
import com.belmevel.wms.ui.mine.driver.edit.DriverEditActivity;
import com.belmevel.wms.ui.mine.driver.edit.authentication.AuthenticationActivity;
import com.belmevel.wms.ui.mine.driver.list.DriverListActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drivers: DriverListActivity, DriverEditActivity and AuthenticationActivity against driver/*. */
public class DriverTest extends MineTestBase {

    private DriverListActivity drivers() {
        return list(R.id.tv_diver_manager, DriverListActivity.class, "driver");
    }

    @Test
    public void listSearchesAndDeletesDrivers() {
        DriverListActivity list = drivers();
        // Row 2 is the driver 王建国. The edit and view tests also open row 2.
        assertEquals("13937112345", rowText(list, 2, R.id.tv_driverPhone));
        // A search by name finds the one driver 王建国, which is then deleted.
        searchAndDelete(list, "王建国", 1, "driver", "name", "王建国");
    }

    @Test
    public void addStoresTheDriverWithTheThreeAuthenticationPhotos() throws Exception {
        DriverListActivity list = drivers();
        DriverEditActivity add = open(list, R.id.btn_add, DriverEditActivity.class);
        type(add, R.id.ed_name, "孙志强");
        type(add, R.id.ed_cardNo, "410105199202143517");
        type(add, R.id.ed_phone, "13612345678");
        AuthenticationActivity auth = open(add, R.id.ll_auth, AuthenticationActivity.class);
        JsonObject front = photo(auth, R.id.pvv_id_card_front);
        JsonObject back = photo(auth, R.id.pvv_id_card_back);
        JsonObject licence = photo(auth, R.id.pvv_driver_license);
        save(auth);
        // Without this result the form would have no photos, and its save would be refused with
        // "请上传个人认证信息".
        answer(add, auth);
        saveInto(list, add, 4);
        // The new driver is found by phone, and the list now has 4 rows, one more than the 3
        // seeded.
        JsonObject driver = stored("driver", "mobile_phone", "13612345678");
        assertEquals("孙志强", driver.get("name").getAsString());
        assertEquals("410105199202143517", driver.get("id_card").getAsString());
        assertEquals(front.get("url"), driver.getAsJsonObject("id_card_frontVo").get("url"));
        assertEquals(back.get("url"), driver.getAsJsonObject("id_card_backVo").get("url"));
        assertEquals(licence.get("url"), driver.getAsJsonObject("driver_licenseVo").get("url"));
    }

    @Test
    public void authenticationOpenedWithoutADriverReturnsOneHoldingThePhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class);
        // The intent carries no BEAN extra, so the screen must return a new DriverBean holding
        // only the photo taken.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        JsonObject licence = photo(auth, R.id.pvv_driver_license);
        save(auth);
        DriverBean driver = (DriverBean) shadowOf(auth).getResultIntent().getSerializableExtra("BEAN");
        assertEquals(licence.get("url").getAsString(), driver.driver_licenseVo.url);
    }

    @Test
    public void editSavesTheChangedDriver() {
        DriverListActivity list = drivers();
        DriverEditActivity edit = openRow(list, 2, R.id.tv_edit, DriverEditActivity.class);
        assertEquals("王建国", text(edit, R.id.ed_name));
        type(edit, R.id.ed_phone, "13937100000");
        saveInto(list, edit, 3);
        // The row found by the new phone still has the name 王建国, so the existing driver was
        // updated and the list stays at 3 rows.
        assertEquals("王建国", stored("driver", "mobile_phone", "13937100000").get("name").getAsString());
    }

    @Test
    public void viewShowsTheDriverAndHisPhotosReadOnly() {
        DriverListActivity list = drivers();
        String licence = "http://file.wms-server.example/fs/files/track-604.jpg";
        // The licence url is set in the stored row, so the authentication screen opened from the
        // view has to show the stored photo.
        stored("driver", "name", "王建国").getAsJsonObject("driver_licenseVo").addProperty("url", licence);
        DriverEditActivity view = openRow(list, 2, R.id.ll_content, DriverEditActivity.class);
        assertEquals("410122198203154518", text(view, R.id.ed_cardNo));
        assertFalse(view.findViewById(R.id.ed_name).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.btn_save).getVisibility());
        AuthenticationActivity auth = open(view, R.id.ll_auth, AuthenticationActivity.class);
        // An authentication screen opened from a read-only form also hides its save button.
        assertEquals(View.GONE, auth.findViewById(R.id.btn_save).getVisibility());
        assertEquals(licence, ((PicVideoView) auth.findViewById(R.id.pvv_driver_license)).getImgPath());
    }

    @Test
    public void saveRefusesMissingNameIdCardPhoneOrPhotos() {
        DriverEditActivity add = open(drivers(), R.id.btn_add, DriverEditActivity.class);
        // Each step gives the name, ID card and phone, the field that should carry the error, and
        // the message. The steps show the check order: name, empty ID card, ID-card format (14
        // digits refused, 18 accepted), empty phone, then phone format (10 digits refused).
        Object[][] steps = {
                {"", "", "", R.id.ed_name, "请输入姓名"},
                {"孙志强", "", "", R.id.ed_cardNo, "请输入身份证号"},
                {"孙志强", "41010519920214", "13612345678", R.id.ed_cardNo, "请输入正确的身份证号"},
                {"孙志强", "410105199202143517", "", R.id.ed_phone, "请输入手机号"},
                {"孙志强", "410105199202143517", "1361234567", R.id.ed_phone, "请输入正确的手机号"},
        };
        for (Object[] step : steps) {
            type(add, R.id.ed_name, (String) step[0]);
            type(add, R.id.ed_cardNo, (String) step[1]);
            type(add, R.id.ed_phone, (String) step[2]);
            save(add);
            assertEquals(step[4], ((ErrorEditText) add.findViewById((Integer) step[3])).getError1());
        }
        // Once every field is valid, the only refusal left is the missing authentication photos,
        // and the table keeps its 3 drivers.
        type(add, R.id.ed_phone, "13612345678");
        save(add);
        assertToast("请上传个人认证信息");
        assertEquals(3, stub.table("driver").size());
    }
}
