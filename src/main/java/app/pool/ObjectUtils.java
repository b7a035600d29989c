/*
 * Null-aware helpers over java.util.Objects: equality and hashing that accept nulls, two null
 * checks that throw NullPointerException, and a toString with a fallback for null.
 */
package app.pool;

import java.util.Objects;

public class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Order of arguments changes the result, and a call with no arguments gives 1.
     */
    public static int hashAll(Object... values) {
        return Objects.hash(values);
    }

    public static <T> T requireNonNullClass(T value) {
        // dereferencing makes a null value throw a NullPointerException
        value.getClass();
        return value;
    }

	public static <T> T requireNonNullWithMessage(T value, String message) {
		if (value == null){
            throw new NullPointerException(message);
        }

		return value;
	}

	/**
	 * Only null uses the default; an object whose toString returns null still yields null.
	 */
	public static String toStringOrDefault(Object value, String defaultValue) {
		return value != null ? value.toString() : defaultValue;
	}
}
