package com.belmevel.wms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.belmevel.wms.ui.login.LoginActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.ClearEditText;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchAndLoginTest extends AppTestBase {

    @Test
    public void rightPasswordOpensTheMainScreen() {
        SPUtils.getInstance().put("LOGIN_USERNAME", "zhangwei");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangwei", ((ClearEditText) login.findViewById(R.id.edt_username)).getText().toString());
        ((ClearEditText) login.findViewById(R.id.edt_password)).setText("Wms@2024");
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals(1L, SPUtils.getInstance().getLong("LOGIN_USER_ID"));
    }
}
