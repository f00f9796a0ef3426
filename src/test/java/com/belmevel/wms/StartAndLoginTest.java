package com.belmevel.wms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.auth0.android.jwt.JWT;
import com.belmevel.wms.data.AppJwtBaseBo;
import com.belmevel.wms.ui.login.LoginActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.ClearEditText;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher, the login, and the main screen it opens. */
public class StartAndLoginTest extends AppTestBase {

    /** Opens the launcher activity as the system does. */
    static LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    static void logIn(LoginActivity login, String user, String password) {
        ((ClearEditText) login.findViewById(R.id.edt_username)).setText(user);
        ((ClearEditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void launchShowsTheLoginWithTheLastUserName() {
        SPUtils.getInstance().put("LOGIN_USERNAME", "lina");
        LoginActivity login = launch();
        assertEquals("lina", ((ClearEditText) login.findViewById(R.id.edt_username)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedOnTheFieldsWithoutAsking() {
        LoginActivity login = launch();
        logIn(login, "", "");
        String required = login.getString(R.string.error_field_required);
        assertEquals(required, ((ClearEditText) login.findViewById(R.id.edt_username)).getError1());
        assertEquals(required, ((ClearEditText) login.findViewById(R.id.edt_password)).getError1());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = launch();
        logIn(login, "zhangwei", "wrong");
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertEquals("", SPUtils.getInstance().getString("TOKEN"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightPasswordKeepsTheSessionAndOpensTheMainScreen() {
        LoginActivity login = launch();
        logIn(login, "zhangwei", "Wms@2024");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        String token = SPUtils.getInstance().getString("TOKEN");
        AppJwtBaseBo subject = new Gson().fromJson(new JWT(token).getSubject(), AppJwtBaseBo.class);
        assertEquals(subject.getToken_expires_at(), SPUtils.getInstance().getString("TOKEN_EXPIRES_AT"));
        assertEquals(1L, SPUtils.getInstance().getLong("LOGIN_USER_ID"));
        assertEquals("zhangwei", SPUtils.getInstance().getString("LOGIN_USERNAME"));
    }

    @Test
    public void mainScreenPagesTurnOnlyByTheBottomBar() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        ViewPager2 pager = main.findViewById(R.id.viewPager2);
        assertFalse(pager.isUserInputEnabled());
        assertEquals(3, pager.getAdapter().getItemCount());
        for (int page : new int[]{2, 1, 0}) {
            bar.setSelectedItemId(bar.getMenu().getItem(page).getItemId());
            waitFor(() -> pager.getCurrentItem() == page);
        }
        assertTrue(bar.getMenu().getItem(0).isChecked());
    }
}
