/*
 * One-method callback that receives a SessionState through onStateChanged.
 */
package app.session;

public interface SessionStateListener {
    void onStateChanged(SessionState sessionState);
}
