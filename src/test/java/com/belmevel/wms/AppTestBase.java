package com.belmevel.wms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.lib.base.ui.widget.camera.CameraActivity;
import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.tools.UpdateUtil;
import com.belmevel.wms.ui.login.LoginActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import butterknife.internal.DebouncingOnClickListener;
import cn.cb.watermarkcamera.utils.ButtonUtils;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import stubserver.WmsStubServer;

/**
 * Runs the app (MyApplication) against the stub server: every request reaches the stub through
 * the JVM's proxy settings, and every test starts from the stub's data file. Below, what the
 * tests share: opening screens as the app does, lists, dialogs, toasts and photos.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static WmsStubServer stub;

    /** The app's io scheduler (its requests run there), counting the tasks under way. */
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "io");
        thread.setDaemon(true);
        return thread;
    });
    private static final Scheduler io = Schedulers.from(task -> {
        running.incrementAndGet();
        pool.execute(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    });

    /** The geocoding service: every point lies at address. */
    @Implements(Geocoder.class)
    public static class Place {
        public static String address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address found = new Address(Locale.CHINA);
            found.setAddressLine(0, address);
            return Collections.singletonList(found);
        }
    }

    @BeforeClass
    public static void startStub() throws Exception {
        if (stub == null) {
            stub = WmsStubServer.start(0);
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
        }
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        System.setProperty("https.proxyPort", String.valueOf(stub.httpsProxyPort()));
        System.setProperty("javax.net.ssl.trustStore", stub.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", stub.trustPass);
    }

    /**
     * Every test starts from the stub's data file, and from a fresh process as far as the app's
     * statics go: the app keeps state in statics, which outlive a Robolectric test.
     */
    @Before
    public void resetStubAndStatics() throws Exception {
        stub.reset();
        SPUtils.getInstance().clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastButtonId", -1);
        ReflectionHelpers.setStaticField(UpdateUtil.class, "lastCheckTime", 0L);
        LocationService.lat = 0;
        LocationService.lng = 0;
        LocationService.address = null;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    /** A test ends once its requests have answered: no answer lands in the next test. */
    @After
    public void answerRequests() {
        waitFor(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until done holds; the requests answer on background threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with the fake clock moved on by ms: delayed posts, animations, debounces. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the last toast; the app's toasts (blankj ToastUtils) carry their own view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Waits until actual gives expected (it may come with an answer); if it never does, fails showing the last value. */
    public static <T> void assertSoon(T expected, Supplier<T> actual) {
        try {
            waitFor(() -> Objects.equals(expected, actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    public static void assertToast(String text) {
        assertSoon(text, AppTestBase::lastToast);
    }

    /** A session as a login leaves it, for screens opened past the login. */
    protected static void signIn() {
        SPUtils.getInstance().put("TOKEN", stub.tokenFor("zhangwei"));
        SPUtils.getInstance().put("LOGIN_USER_ID", 1L);
    }

    protected static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the launcher activity as the system does. */
    public static LoginActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    public static void logIn(LoginActivity login, String user, String password) {
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The main screen, signed in, turned by its bottom bar to page, once the page shows. */
    protected static MainActivity openMain(int page) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        bar.setSelectedItemId(bar.getMenu().getItem(page).getItemId());
        waitFor(() -> page(main, page) != null);
        return main;
    }

    /** The view of a page of the main screen, or null while it is not made. */
    public static View page(MainActivity main, int page) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("f" + page);
        return fragment == null ? null : fragment.getView();
    }

    /** The intent that started a cls screen last, once it is started. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> cls) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName());
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from).clearNextStartedActivities();
        return intent;
    }

    /** The cls screen from started, built from the intent it was started with, once its first request is answered. */
    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        T screen = Robolectric.buildActivity(cls, nextStarted(from, cls)).setup().get();
        // Until the screen's first request (shown by its loading dialog) is answered.
        waitFor(() -> !(screen instanceof FragmentActivity)
                || ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        return screen;
    }

    /** Clicks the view and builds the cls screen it started. */
    public static <T extends Activity> T open(Activity from, View button, Class<T> cls) {
        button.performClick();
        return started(from, cls);
    }

    public static <T extends Activity> T open(Activity from, int buttonId, Class<T> cls) {
        return open(from, from.findViewById(buttonId), cls);
    }

    /** Hands the finished screen's result to the screen that started it. */
    public static void answer(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    /** A tap after the app's double-tap window (300 ms) since the last one has passed. */
    public static void tap(View view) {
        idle(350);
        view.performClick();
        waitFor(() -> true);
    }

    public static void save(Activity a) {
        tap(a.findViewById(R.id.btn_save));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The texts shown under root, each followed by "|", empty ones left out. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) {
            out.append(((TextView) root).getText()).append('|');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The row at pos of the list, laid out as a screen shows it. */
    public static View row(RecyclerView rows, int pos) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The row on screen that shows text, or null. */
    public static View rowShowing(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The dialog of the tag the screen shows, once it shows. */
    @SuppressWarnings("unchecked")
    public static <D extends DialogFragment> D dialog(FragmentActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (D) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the confirm button of the CommonDialog the screen shows. */
    public static void confirm(FragmentActivity a) {
        dialog(a, "CommonDialog").requireView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> true);
    }

    /** Taps the entry of the StringListDialog the screen shows. */
    public static void choose(FragmentActivity a, String entry) {
        ViewGroup entries = dialog(a, "StringListDialog").requireView().findViewById(R.id.ll_content);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (texts(entries.getChildAt(i)).equals(entry + "|")) {
                entries.getChildAt(i).performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Picks a width x height JPEG from the album on the lib camera screen that host opened, and
     * crops it when that screen asks UCrop to.
     */
    public static void albumPhoto(Activity host, int width, int height) throws IOException {
        CameraActivity camera = started(host, CameraActivity.class);
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File jpeg = File.createTempFile("album", ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent crop = shadowOf(camera).getNextStartedActivity();
        if (crop != null) {
            answer(camera, Robolectric.buildActivity(UCropActivity.class, crop).create().get());
        }
    }

    /** The file service's last file, once the slot has taken it as its upload's answer. */
    public static JsonObject uploaded(PicVideoView slot) {
        List<JsonObject> files = stub.table("files");
        // The new file has a size (the stored ones have none) and the slot holds its id.
        waitFor(() -> files.get(files.size() - 1).has("file_size") && slot.getFileInfoBean() != null
                && slot.getFileInfoBean().id == files.get(files.size() - 1).get("id").getAsInt());
        return files.get(files.size() - 1);
    }

    /** The stored row of the table whose key holds value, or null. */
    public static JsonObject stored(String table, String key, Object value) {
        for (JsonObject o : stub.table(table).toArray(new JsonObject[0])) { // the server adds rows meanwhile
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The stub's supervise record of the id. */
    protected static JsonObject monitor(int id) {
        return stored("monitor", "id", id);
    }

    /** Waits until the stub holds the record at status and the task detail shows step, with its view in place. */
    protected static void stepTo(Activity detail, int monitor, String status, String step) {
        waitFor(() -> status.equals(monitor(monitor).get("status").getAsString())
                && step.equals(text(detail, R.id.tv_stepName)));
        idle(300); // the new step's view comes after the old one's 250 ms removal
    }
}
