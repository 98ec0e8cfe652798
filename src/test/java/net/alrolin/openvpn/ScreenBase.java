/*
 * Every screen test extends this class, so before each test the panel server is running and
 * ModelBase.baseurl points at it.
 */
package net.alrolin.openvpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.HttpUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import panel.Panel;

/** Screens under Robolectric against the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenBase {
    @Before
    public void startPanel() throws Exception {
        ModelBase.baseurl = Panel.start();
    }

    /** Waits for the HTTP worker, then runs what it handed to the main thread, a few rounds deep. */
    static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            // The worker is one thread, so once this empty task has run, every earlier request has
            // finished; four rounds cover callbacks that send further requests.
            HttpUtils.WORKER.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
