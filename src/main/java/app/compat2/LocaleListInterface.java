/*
 * Read-only view of an ordered locale list; unwrap returns the underlying platform object as
 * Object.
 */
package app.compat2;

import java.util.Locale;

public interface LocaleListInterface {

    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();

    Object unwrap();

}
