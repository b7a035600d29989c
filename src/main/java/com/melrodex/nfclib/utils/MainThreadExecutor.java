/*
 * Executor that queues each task on the main looper's message queue, so tasks run later on the
 * main thread, in the order they were posted.
 */
package com.melrodex.nfclib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs each task on the main thread. */
public class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
