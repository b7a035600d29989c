/*
 * Static holders for four string resource ids read from R. The fields are not final, so any code
 * can reassign them.
 */
package widget;

/**
 * String resource ids.
 */
public final class StringIds {
    public static int actionLabel = R.string.action_label;
    public static int cancelLabel = R.string.cancel_label;
    public static int messageLabel = R.string.message_label;
    public static int titleLabel = R.string.title_label;
}
