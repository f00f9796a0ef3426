/*
 * Checks the "Mine" tab itself: the profile shown, avatar upload from the album, the person edit
 * form, password change followed by a fresh login, the update check and share link, and logout.
 * account() reads row 0 of the stub's "accounts" table, which these tests treat as the signed-in
 * user. Each test first waits in openTab() until the profile name has arrived.
 */
package com.belmevel.wms.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belmevel.wms.R;
import com.belmevel.wms.ui.login.LoginActivity;
import com.belmevel.wms.ui.mine.person.PersonEditActivity;
import com.belmevel.wms.ui.mine.pwd.ChangePwdActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The "Mine" tab itself: profile, avatar, person, password, update, share, logout (the guide videos: VideoPlayTest). */
public class MineProfileTest extends MineTestBase {

    private static JsonObject account() {
        // Row 0 of "accounts" is the signed-in user's account.
        return stub.table("accounts").get(0);
    }

    @Test
    public void tabShowsTheSignedInProfile() {
        openTab();
        assertEquals("张伟", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        // The second line shows the login name "zhangwei", not the mobile number that the person
        // form shows.
        assertEquals("zhangwei", ((TextView) tab.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void albumPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        openTab();
        tab.findViewById(R.id.img_avatar).performClick();
        choose(main, "从相册选择");
        albumPhoto(main, 64, 48);
        assertToast("上传头像成功！");
        // The avatar must equal the url of the last file in the "files" table, which is the upload
        // just made.
        assertEquals(stub.table("files").get(stub.table("files").size() - 1).get("url"), account().get("avatar"));
    }

    @Test
    public void avatarSaveRefusedByAnEndedSessionSaysItFailed() throws Exception {
        openTab();
        // The tab is already open, so only the avatar upload and save meet the ended session.
        stub.reset(); // the server forgets the session
        tab.findViewById(R.id.img_avatar).performClick();
        choose(main, "从相册选择");
        albumPhoto(main, 64, 48);
        assertToast("上传头像失败！");
    }

    @Test
    public void personEditSavesTheTrimmedNameAndThePhone() {
        openTab();
        PersonEditActivity edit = open(main, tab.findViewById(R.id.img_set), PersonEditActivity.class);
        assertEquals("13838012345", text(edit, R.id.ed_phone));
        // The name must be stored without its surrounding spaces.
        type(edit, R.id.ed_name, " 张伟明 ");
        type(edit, R.id.ed_phone, "13900001111");
        // The avatar is captured here to show that saving the person form leaves it unchanged.
        String avatar = account().get("avatar").getAsString();
        save(edit);
        waitFor(edit::isFinishing);
        assertEquals("张伟明", account().get("staff_name").getAsString());
        assertEquals("13900001111", account().get("mobile_phone").getAsString());
        assertEquals(avatar, account().get("avatar").getAsString());
    }

    @Test
    public void personEditRefusesEmptyNameEmptyPhoneAndBadPhone() {
        openTab();
        PersonEditActivity edit = open(main, tab.findViewById(R.id.img_set), PersonEditActivity.class);
        String[][] steps = {{" ", "13838012345", "请输入姓名"}, {"张伟", "", "请输入手机号"}, {"张伟", "1383801234", "请输入正确的手机号"}};
        for (String[] step : steps) {
            type(edit, R.id.ed_name, step[0]);
            type(edit, R.id.ed_phone, step[1]);
            save(edit);
            // The field is chosen from the step: a blank name is reported on ed_name, everything
            // else on ed_phone. For example, the 10-digit "1383801234" gets "请输入正确的手机号".
            int field = step[0].trim().isEmpty() ? R.id.ed_name : R.id.ed_phone;
            assertEquals(step[2], ((ErrorEditText) edit.findViewById(field)).getError1());
        }
        waitFor(() -> true);
        // dbversion still being 0 shows that the account row was never written.
        assertEquals(0, account().get("dbversion").getAsInt());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOneAndTheNewOneLogsIn() {
        openTab();
        ChangePwdActivity pwd = open(main, tab.findViewById(R.id.tv_changePwd), ChangePwdActivity.class);
        // Wms@2023 is refused as the old password, and the screen must stay open. The retry with
        // Wms@2024 succeeds.
        type(pwd, R.id.ed_old_pwd, "Wms@2023");
        type(pwd, R.id.ed_new_pwd, "New@2025");
        save(pwd);
        waitFor(() -> String.valueOf(lastToast()).contains("原密码错误"));
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.ed_old_pwd, "Wms@2024");
        save(pwd);
        waitFor(pwd::isFinishing);
        assertToast("密码修改成功");

        // Clearing the token signs the app out locally. The login with the new password must then
        // yield a non-empty token.
        SPUtils.getInstance().remove("TOKEN");
        logIn(launch(), "zhangwei", "New@2025");
        waitFor(() -> !SPUtils.getInstance().getString("TOKEN").isEmpty());
    }

    @Test
    public void updateCheckOffersTheNewVersionAndShareSendsItsLink() {
        openTab();
        tab.findViewById(R.id.tv_check_update).performClick();
        confirm(main);
        // This download url is the one the newer notice points to, and the share text reuses it.
        String url = "http://wms-server.example/wms/app/download/index.html";
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        tab.findViewById(R.id.tv_share).performClick();
        // The share is sent wrapped in a chooser, so the text is read from the inner intent in
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("请点击链接下载监管APP：" + url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateCheckWithoutANewerVersionSaysSo() {
        // Removes every notice whose version_code is above 32, after which the check must report
        // that the app is up to date.
        stub.table("notice").removeIf(n -> n.get("version_code").getAsInt() > 32);
        openTab();
        tab.findViewById(R.id.tv_check_update).performClick();
        assertToast("当前已是最新版本");
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToLogin() {
        openTab();
        tab.findViewById(R.id.btn_logout).performClick();
        confirm(main);
        waitFor(main::isFinishing);
        assertToast("退出成功！");
        nextStarted(main, LoginActivity.class);
        // Logout must leave the stored token empty.
        assertTrue(SPUtils.getInstance().getString("TOKEN").isEmpty());
    }
}
