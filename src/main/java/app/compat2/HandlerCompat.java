/*
 * Static pass-throughs to Handler.postDelayed with a token and to Handler.createAsync, routed
 * through the nested Api28Impl with no version check.
 */
package app.compat2;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {
    /**
     * Helper for calling {@link android.os.Handler#postDelayed(Runnable, Object, long)}.
     *
     * @return True if post was successful
     */
    public static boolean postDelayed(Handler handler, Runnable runnable, Object token, long delayInMillis) {
        // The token lets the caller remove this callback later with
        // removeCallbacksAndMessages(token); false means the message could not be queued, for
        // example because the looper is quitting.
        return Api28Impl.postDelayed(handler, runnable, token, delayInMillis);
    }

    /**
     * Helper for calling {@link android.os.Handler#createAsync}.
     */
    public static Handler createAsync(Looper looper) {
        return Api28Impl.createAsync(looper);
    }

    public static class Api28Impl {

        public static Handler createAsync(Looper looper) {
            Handler handler = Handler.createAsync(looper);

            return handler;
        }

        public static boolean postDelayed(Handler handler,
                                          Runnable runnable, Object token, long delayInMillis) {
            return handler.postDelayed(runnable, token, delayInMillis);
        }

    }
}
