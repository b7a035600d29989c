/*
 * A list of parse errors capped at maxSize; hasRoom is true only below the cap, so a list from
 * create, with a cap of zero, never has room.
 */
package app.html.parser;

import java.util.ArrayList;

public class ErrorList extends ArrayList<ParseError> {
    public final int maxSize;

    public ErrorList(int initialCapacity, int maxSize) {
        super(initialCapacity);
        this.maxSize = maxSize;
    }

    public boolean hasRoom() {
        return this.size() < this.maxSize;
    }

    public static ErrorList create() {
        return new ErrorList(0, 0);
    }

}
