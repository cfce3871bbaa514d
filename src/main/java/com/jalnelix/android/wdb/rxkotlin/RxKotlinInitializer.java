/*
 * Installs a process-wide RxJava error handler that prints each error routed to it and, in
 * debuggable builds, also shows a short toast on the main thread. init must run first, because it
 * sets the debug flag that the handler reads on every error.
 */
package com.jalnelix.android.wdb.rxkotlin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava 相关初始化状态检查，用于 Debug 下给出醒目的提示
 */
public class RxKotlinInitializer {

    /**
     * Stays false until init runs; each call to the handler reads it at that moment.
     */
    private static boolean debug;

    public static void init(final Application application) {
        final ApplicationInfo info = application.getApplicationInfo();
        // With no ApplicationInfo, debug is forced false and no handler is installed.
        if (info == null) {
            debug = false;
            return;
        }

        // Bit test: flags containing FLAG_DEBUGGABLE give true, and any other flags give false.
        debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initRxJava(application);
    }

    /**
     * 给 RxJava 初始化一个 ErrorHandler
     * @param application 用于弹出 toast 的 Application
     */
    private static void initRxJava(final Application application) {
        // Replaces whatever error handler RxJavaPlugins held before.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Release builds only print the stack trace; the toast is a debug-only alert.
                if (debug) {
                    // 保证抛出时，能让开发者知道发生了错误
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // 主线程下直接 toast
                        Toast.makeText(application, "未设置 RxJava 的 error Consumer", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其它线程下切回主线程再 toast
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread through AndroidSchedulers, so the toast
                                // is shown from the main looper.
                                Toast.makeText(application, "未设置 RxJava 的 error Consumer", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

}
