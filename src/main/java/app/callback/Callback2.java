/*
 * Callback interface for status changes, card-read results carrying a stop reason, and completion.
 */
package app.callback;

import app.analytics.startstop.StopReason;
import app.status.StatusInfo;

public interface Callback2 {
    void onStatusChanged(StatusInfo status);

    void onCardRead(StopReason reason);

    void onFinished(boolean finished);
}
