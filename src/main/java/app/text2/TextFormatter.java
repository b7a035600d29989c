package app.text2;

/**
 * Represents a utility for transforming raw text into a presentation-ready version.
 */
public interface TextFormatter {
    /**
     * Formats the provided text for display.
     *
     * @param label The label associated with the text.
     * @param text The original text content.
     * @return A formatted version of the input text.
     */
    CharSequence format(String label, String text);
}
