package gson.sql;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Type adapters for {@link java.sql} types.
 */
public final class SqlTypes {

    /**
     * This is true only if java.sql.Date can be loaded. When it is false, all five fields below
     * are null.
     */
    public static final boolean SQL_AVAILABLE;

    /**
     * {@code DateType<Date>} for {@link java.sql.Date} if that type is
     * available on the current platform, otherwise {@code null}.
     */
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> dateFactory;

    /**
     * {@code DateType<Timestamp>} for {@link java.sql.Timestamp} if that type
     * is available on the current platform, otherwise {@code null}.
     */
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> timestampFactory;

    /**
     * {@code TypeAdapterFactory} for {@link java.sql.Date} or {@code null} if
     * that type is not available on the current platform.
     */
    public static TypeAdapterFactory dateAdapterFactory;

    /**
     * {@code TypeAdapterFactory} for {@link java.sql.Time} or {@code null} if
     * that type is not available on the current platform.
     */
    public static TypeAdapterFactory timeAdapterFactory;

    /**
     * {@code TypeAdapterFactory} for {@link java.sql.Timestamp} or {@code null}
     * if that type is not available on the current platform.
     */
    public static TypeAdapterFactory timestampAdapterFactory;

    static {
        // A local is needed because a final field cannot be assigned in both the try and the
        // catch.
        boolean sqlAvailable;
        try {
            // Probe whether the java.sql classes exist on this platform.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException ignored) {
            sqlAvailable = false;
        }
        SQL_AVAILABLE = sqlAvailable;

        if (SQL_AVAILABLE) {
            // This converts a parsed java.util.Date into java.sql.Date by its millisecond value.
            dateFactory = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override public Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            // This converts a parsed java.util.Date into Timestamp by milliseconds, so nanos start
            // at zero.
            timestampFactory = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override public Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            // These point at the same shared factory instances, which are not copies.
            dateAdapterFactory = SqlDateAdapter.FACTORY;
            timeAdapterFactory = SqlTimeAdapter.FACTORY;
            timestampAdapterFactory = SqlTimestampAdapter.FACTORY;
        } else {
            dateFactory = null;
            timestampFactory = null;
            dateAdapterFactory = null;
            timeAdapterFactory = null;
            timestampAdapterFactory = null;
        }
    }
}
