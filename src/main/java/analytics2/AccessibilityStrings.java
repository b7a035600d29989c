package analytics2;

/**
 * Accessibility strings of the banner cards, each the id of the string of the same name.
 */
public final class AccessibilityStrings {
    public static int cardActionLabel = com.is.android.R.string.card_action_label;
}
