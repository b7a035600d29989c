/*
 * Records one parse error as a line number and a message; the varargs constructor builds the
 * message with String.format, and toString renders it as the line, a colon and the message.
 */
package app.html.parser;

public class ParseError {
    public int lineNumber;
    public String message;

    public ParseError(int lineNumber, String message) {
        this.lineNumber = lineNumber;
        this.message = message;
    }

    public ParseError(int lineNumber, String format, Object... args) {
        this.message = String.format(format, args);
        this.lineNumber = lineNumber;
    }

    @Override
    public String toString() {
        return this.lineNumber + ": " + this.message;
    }
}
