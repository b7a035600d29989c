/*
 * Maps reason 1 to "SCREEN_NUMBER_CHANGED" and any other number to "null".
 */
package app.session;

public final class ChangeReasonNames {
    public static String nameOf(int reason) {
        if (reason != 1) {
            return "null";
        }
        return "SCREEN_NUMBER_CHANGED";
    }
}
