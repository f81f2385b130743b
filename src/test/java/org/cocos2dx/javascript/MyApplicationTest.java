/*
 * Robolectric tests of the app's start-up: the running application is MyApplication.ins, ad init
 * sets adSdkInited and the launch intent opens AppActivity. SetOrRunSplashInit keeps only the
 * latest runnable until ad init succeeds, runs later ones at once, and runs nothing if init fails.
 * Looper idling drives every SDK answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Before
    public void setUp() {
        // Static state outlives the app instance of an earlier test.
        MyApplication.adSdkInited = false;
        MiMoNewSdk.failCode = null;
    }

    @Test
    public void hostStartsApplicationAndLaunchesAppActivity() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.ins);
        // MiMoNewSdk.init only posts its answer, so the flag can be true only after the looper
        // runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.adSdkInited);

        Intent launch = MyApplication.ins.getPackageManager().getLaunchIntentForPackage(MyApplication.ins.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void splashInitWaitsForAdsThenRunsTheLastOnceOrAtOnce() {
        int[] runs = new int[2];
        // Two calls before ad init: the second replaces the first, and neither has run yet.
        MyApplication.SetOrRunSplashInit(() -> runs[0]++);
        MyApplication.SetOrRunSplashInit(() -> runs[1]++);
        assertEquals(0, runs[1]);
        shadowOf(Looper.getMainLooper()).idle();
        // The held runnable ran once on onSuccess; the first one was dropped, not queued.
        assertEquals(0, runs[0]);
        assertEquals(1, runs[1]);

        Thread[] ranOn = new Thread[1];
        // Ads are now inited, so this runs inline on the calling thread.
        MyApplication.SetOrRunSplashInit(() -> ranOn[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[1]);
    }

    @Test
    public void splashInitNeverRunsAfterAdsFail() {
        int[] runs = new int[1];
        // The posted init now answers onFailed(3), so adSdkInited stays false.
        MiMoNewSdk.failCode = 3;
        MyApplication.SetOrRunSplashInit(() -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.adSdkInited);
        assertEquals(0, runs[0]);
    }
}
