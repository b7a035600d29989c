package app.text2;

/**
 * Default {@link TextFormatter} that returns the string exactly as received.
 */
public class PassThroughTextFormatter implements TextFormatter {

    @Override
    public CharSequence format(String label, String text) {
        // label is ignored and text is returned as received, including when it is null.
        return text;
    }
}
