/*
 * Small string helpers: capitalizing the first letter of each whitespace-separated word, blank
 * checks that treat null and whitespace-only text alike, and a display name for the device built
 * from Build fields.
 */
package app.util.ui;

import android.os.Build;
import android.text.TextUtils;

public class TextHelper {

    public static String capitalizeWords(String string) {
        // Null and empty input are returned as they are, so the result can be null.
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        final char[] buffer = string.toCharArray();
        boolean capitalizeNext = true;
        final StringBuilder builder = new StringBuilder();
        for (char ch : buffer) {
            // The flag stays set across non-letters, so "1st place" becomes "1St Place". Only the
            // first letter changes, so "hELLO" becomes "HELLO".
            if (capitalizeNext && Character.isLetter(ch)) {
                ch = Character.toUpperCase(ch);
                capitalizeNext = false;
                builder.append(ch);
            } else {
                if (Character.isWhitespace(ch)) {
                    capitalizeNext = true;
                }
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    public static boolean isBlank(final String string) {
        // trim strips all characters up to space, so "  \t" counts as blank.
        return string == null || string.trim().length() == 0;
    }

    public static boolean isNotBlank(final String string) {
        return !isBlank(string);
    }

    public static String deviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // The prefix check is case-sensitive. With manufacturer "acme" and model "acme X1" the
        // result is "Acme X1"; with model "X1" it is "Acme X1", built from the capitalized
        // manufacturer and the model as-is.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }
}
