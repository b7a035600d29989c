/*
 * Status callback that discards every status; ListenerRegistry.onPostInit uses it.
 */
package wearable;

import com.google.android.gms.common.api.Status;

public final class EmptyStatusCallback extends StatusCallbackBase {
    @Override
    public final void onStatus(Status status) {
    }
}
