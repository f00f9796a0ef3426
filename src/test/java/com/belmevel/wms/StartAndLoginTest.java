/*
 * Checks the login screen and the main screen it leads to, against the stub server. The tests
 * cover the remembered user name being filled in, local refusal of empty fields, a refused
 * password, and a successful login that stores the session. The last test checks how the main
 * screen's pager moves. Results are read from the views, toasts, started intents and the SPUtils
 * store.
 */
package com.belmevel.wms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The start from the launcher, the login, and the main screen it opens. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launchShowsTheLoginWithTheLastUserName() {
        // The name is stored before the launch, so the login screen finds it while it is being
        // created.
        SPUtils.getInstance().put("LOGIN_USERNAME", "lina");
        LoginActivity login = launch();
        assertEquals("lina", text(login, R.id.edt_username));
    }

    @Test
    public void emptyFieldsAreRefusedOnTheFieldsWithoutAsking() {
        LoginActivity login = launch();
        logIn(login, "", "");
        String required = login.getString(R.string.error_field_required);
        // Both empty fields carry the required-field error, and no activity is started.
        assertEquals(required, ((ClearEditText) login.findViewById(R.id.edt_username)).getError1());
        assertEquals(required, ((ClearEditText) login.findViewById(R.id.edt_password)).getError1());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = launch();
        logIn(login, "zhangwei", "wrong");
        assertToast("账号或密码错误");
        // After a refused login, TOKEN is still the empty string SPUtils gives for a missing key,
        // and the login screen stays open.
        assertEquals("", SPUtils.getInstance().getString("TOKEN"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightPasswordKeepsTheSessionAndOpensTheMainScreen() {
        LoginActivity login = launch();
        logIn(login, "zhangwei", "Wms@2024");
        nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        String token = SPUtils.getInstance().getString("TOKEN");
        // The stored token is a JWT whose subject is AppJwtBaseBo JSON; its token_expires_at must
        // equal the stored TOKEN_EXPIRES_AT.
        AppJwtBaseBo subject = new Gson().fromJson(new JWT(token).getSubject(), AppJwtBaseBo.class);
        assertEquals(subject.getToken_expires_at(), SPUtils.getInstance().getString("TOKEN_EXPIRES_AT"));
        assertEquals(1L, SPUtils.getInstance().getLong("LOGIN_USER_ID"));
        assertEquals("zhangwei", SPUtils.getInstance().getString("LOGIN_USERNAME"));
        // The user name is kept for the next launch, but no password is ever stored.
        assertFalse(SPUtils.getInstance().contains("LOGIN_PASSWORD"));
    }

    @Test
    public void mainScreenPagesTurnOnlyByTheBottomBar() {
        MainActivity main = openMain(0);
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        ViewPager2 pager = main.findViewById(R.id.viewPager2);
        // Swiping is disabled, so the three pages change only when the bottom bar's selection
        // changes.
        assertFalse(pager.isUserInputEnabled());
        assertEquals(3, pager.getAdapter().getItemCount());
        // Pages are visited as 2, 1, 0, so each selection is a real change and the walk ends on
        // the first page, whose bar item must then be checked.
        for (int page : new int[]{2, 1, 0}) {
            bar.setSelectedItemId(bar.getMenu().getItem(page).getItemId());
            waitFor(() -> pager.getCurrentItem() == page);
        }
        assertTrue(bar.getMenu().getItem(0).isChecked());
    }
}
