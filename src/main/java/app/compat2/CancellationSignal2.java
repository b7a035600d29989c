package app.compat2;

import android.os.CancellationSignal;

@Deprecated
public final class CancellationSignal2 {
    public boolean canceled;

    public CancellationSignal2.OnCancelListener listener = null;

    public Object cancellationSignalObj;

    public boolean waitingForCancel;

    /**
     * Creates a cancellation signal, initially not canceled.
     */
    public CancellationSignal2() {

    }

    /**
     * Cancels the operation and signals the cancellation listener and the wrapped
     * {@link CancellationSignal}, if any. Does nothing if already canceled.
     */
    public void cancel2() {
        CancellationSignal2.OnCancelListener listener;
        Object cancellationSignalObj;
        // The listener and the wrapped signal are read under the lock but invoked outside it, so
        // callbacks never run while holding this monitor.
        synchronized (this) {
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            // Makes setOnCancelListener wait until the callbacks below have finished.
            this.waitingForCancel = true;
            listener = this.listener;
            cancellationSignalObj = this.cancellationSignalObj;
        }

        try {
            if (listener != null) {
                listener.onCancel();
            }
            // cancellationSignalObj must hold an android.os.CancellationSignal, or this cast
            // throws.
            if (cancellationSignalObj != null) {
                ((android.os.CancellationSignal) cancellationSignalObj).cancel();
            }
        } finally {
            // Runs even if a callback throws, so waiting threads are always released.
            synchronized (this) {
                this.waitingForCancel = false;
                ((Object) this).notifyAll();

            }
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * <p>
     * If the signal is already canceled, the new listener is called at once.
     * </p>
     *
     * @param listener The cancellation listener, or null to remove the current listener.
     */
    public void setOnCancelListener(CancellationSignal2.OnCancelListener listener) {
        synchronized (this) {
            // Blocks while a cancel2 call is still running its callbacks, so the listener is not
            // swapped in the middle of one.
            this.waitForCancelFinish();
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            // If the signal is already canceled, the new listener is called once, outside the
            // lock.
            if (!this.canceled || listener == null) {
                return;
            }
        }

        listener.onCancel();
    }

    public final void waitForCancelFinish() {
        // The caller must hold this monitor, which wait releases. Interrupts are ignored and the
        // wait continues.
        while (this.waitingForCancel) {
            try {
                ((Object) this).wait();
            } catch (InterruptedException ignore) {
            }
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when the signal is canceled.
         */
        void onCancel();
    }
}
