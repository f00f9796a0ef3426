/*
 * Covers what ends or interrupts a signed-in session: a server that no longer knows the token, the
 * update notice raised by the location service's check, and a lost connection. Each test signs in
 * or opens the main screen first. It then changes the stub server or the shadowed connectivity
 * service and checks started intents, the dialog and the SPUtils store. The two update tests share
 * updateDialogOver, which looks the dialog up on the main screen, so the main screen must already
 * be open when it is called.
 */
package com.belmevel.wms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.ui.base.NoNetWorkActivity;
import com.belmevel.wms.ui.login.LoginActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What happens to a session: the server ends it, an update comes, the network goes. */
public class SessionTest extends AppTestBase {

    @Test
    public void endedTokenLogsOutToTheLoginScreen() throws Exception {
        signIn();
        stub.reset(); // the server forgets every session
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once its token is refused, the main screen starts the login with
        // FLAG_ACTIVITY_CLEAR_TASK, so no old screen stays under it, and finishes itself.
        Intent login = nextStarted(main, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        // The session is wiped: the token and its expiry become empty strings, and the user id
        // becomes -1, which SPUtils returns for a missing long.
        assertEquals("", SPUtils.getInstance().getString("TOKEN"));
        assertEquals("", SPUtils.getInstance().getString("TOKEN_EXPIRES_AT"));
        assertEquals(-1L, SPUtils.getInstance().getLong("LOGIN_USER_ID"));
    }

    /** The location service's timer runs the check 5 s after it starts, over the main screen. */
    private CommonDialog updateDialogOver(MainActivity main) {
        // Creating the service starts its timer; idle(5000) moves the fake clock past the 5 s, so
        // the check runs without any real waiting.
        Robolectric.buildService(LocationService.class).create();
        idle(5000);
        CommonDialog dialog = dialog(main, "CommonDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void declinedUpdateIsNotOfferedAgain() {
        CommonDialog dialog = updateDialogOver(openMain(0));
        // The left button declines the update, and the declined version is stored under
        // IGNORE_VERSION.
        dialog.getDialog().findViewById(R.id.btn_left).performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals(33L, SPUtils.getInstance().getLong("IGNORE_VERSION"));
    }

    @Test
    public void forcedUpdateStaysOpenAndOpensTheDownload() {
        // The stub's second notice row is changed before the main screen and the check run, so the
        // check reads it as a forced update.
        stub.table("notice").get(1).addProperty("type", "1");
        MainActivity main = openMain(0);
        CommonDialog dialog = updateDialogOver(main);
        dialog.getDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> true);
        // After the right button, the dialog stays showing and a VIEW intent for the notice's url
        // is started.
        assertTrue(dialog.getDialog().isShowing());
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(stub.table("notice").get(1).get("url").getAsString(), download.getDataString());
        // Nothing is recorded as declined: IGNORE_VERSION keeps SPUtils's -1 default.
        assertEquals(-1L, SPUtils.getInstance().getLong("IGNORE_VERSION"));
    }

    @Test
    public void offlineShowsTheNoNetworkScreenUntilConnected() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline; the real value is saved first so it
        // can be put back later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoNetWorkActivity screen = started(main, NoNetWorkActivity.class);
        assertTrue(!screen.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network info alone does not notify anyone; the CONNECTIVITY_ACTION
        // broadcast is what makes the no-network screen finish with RESULT_OK.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
