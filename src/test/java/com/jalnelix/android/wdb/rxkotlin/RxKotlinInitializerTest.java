/*
 * Tests that RxKotlinInitializer.init installs a global RxJava error handler. For debuggable apps,
 * the handler shows a fixed toast on the main thread. Errors raised on other threads are posted
 * there and shown once the main looper runs. Non-debuggable apps get a handler but no toast, and
 * an app with null ApplicationInfo gets no handler.
 */
package com.jalnelix.android.wdb.rxkotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RxKotlinInitializerTest {

    private static final String TEXT = "未设置 RxJava 的 error Consumer";

    @After
    public void resetPlugins() {
        // init sets process-wide static plugin state, so without this reset a handler from one
        // test would make appWithoutInfoGetsNoHandler's null check fail.
        RxJavaPlugins.reset();
    }

    private static Application app(boolean debuggable) {
        Application application = RuntimeEnvironment.getApplication();
        ApplicationInfo info = application.getApplicationInfo();
        // Mutates the shared Robolectric application's info in place, so each test sets or clears
        // only the debuggable bit.
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE
                : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        return application;
    }

    @Test
    public void debuggableAppToastsErrorOnMainThread() {
        RxKotlinInitializer.init(app(true));
        RxJavaPlugins.onError(new Exception("lost"));
        assertEquals(TEXT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorOnOtherThreadToastsOnceMainLooperRuns() throws Exception {
        RxKotlinInitializer.init(app(true));
        Thread thread = new Thread(() -> RxJavaPlugins.onError(new Exception("lost")));
        thread.start();
        thread.join();
        // The toast was posted to the main looper, which has not run yet; idle() drains its queue.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TEXT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appNotDebuggableGetsHandlerButNoToast() {
        RxKotlinInitializer.init(app(false));
        assertNotNull(RxJavaPlugins.getErrorHandler());
        RxJavaPlugins.onError(new Exception("lost"));
        // Draining the looper first makes the null check cover toasts that were posted but not yet
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void appWithoutInfoGetsNoHandler() {
        RxKotlinInitializer.init(new Application() {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return null;
            }
        });
        assertNull(RxJavaPlugins.getErrorHandler());
    }
}
