package com.belmevel.wms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.wms.tools.UpdateUtil;
import com.blankj.utilcode.util.SPUtils;

import butterknife.internal.DebouncingOnClickListener;
import cn.cb.watermarkcamera.utils.ButtonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.WmsStubServer;

/**
 * Runs the app (MyApplication) against the stub server: every request reaches the stub through
 * the JVM's proxy settings, and every test starts from the stub's data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static WmsStubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        if (stub == null) {
            stub = WmsStubServer.start(0);
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(stub.port()));
        }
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

    /** The text of the last toast; the app's toasts (blankj ToastUtils) carry their own view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** A session as a login leaves it, for screens opened past the login. */
    protected static void signIn() {
        SPUtils.getInstance().put("TOKEN", stub.tokenFor("zhangwei"));
        SPUtils.getInstance().put("LOGIN_USER_ID", 1L);
    }
}
