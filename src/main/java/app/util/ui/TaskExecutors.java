/*
 * Holds three executors shared through a lazily created singleton. singleThread runs tasks one at
 * a time in submission order, background is a fixed pool of three threads, and main posts work to
 * the main Looper.
 */
package app.util.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutors {

    public final Executor singleThread;
    public final Executor main;
    public final Executor background;

    public TaskExecutors() {
        singleThread = Executors.newSingleThreadExecutor();
        background = Executors.newFixedThreadPool(3);
        main = new MainThreadExecutor2();
    }

    public Executor getBackground() {
        return background;
    }

    /**
     * instance is created when Holder2 is first initialized, on the first getInstance call, and
     * class initialization makes that creation happen once even across threads.
     */
    public static class Holder2 {
        public final static TaskExecutors instance = new TaskExecutors();

        public static TaskExecutors get() {
            return instance;
        }
    }

    public static TaskExecutors getInstance() {
        return Holder2.get();
    }

    public static class MainThreadExecutor2 implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(final Runnable command) {
            // post always queues the command for the main thread's next loop pass, even when
            // execute is called from the main thread.
            this.handler.post(command);
        }
    }
}
