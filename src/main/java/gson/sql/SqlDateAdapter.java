/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern, and maps JSON null
 * to Java null in both directions. FACTORY creates a new adapter, with its own format, whenever
 * Gson asks for exactly java.sql.Date. Reads take the string from the reader before entering the
 * lock. Writes release the lock before writing to the output.
 */
package gson.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Adapts {@link java.sql.Date}. The {@code DateFormat} it holds is not
 * thread-safe, so every use of it is synchronized on the adapter.
 */
public final class SqlDateAdapter extends TypeAdapter<Date> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Matches only this exact raw type. Subclasses and all other types get null, which
            // tells Gson to try other factories.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };

    /**
     * No locale or zone is given, so the JVM defaults apply, and month names follow the default
     * locale.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        synchronized (this) {
            // The zone is saved and restored in finally, so any zone change made while parsing
            // cannot carry into later calls, even when parsing fails.
            TimeZone originalTimeZone = format.getTimeZone();
            try {
                java.util.Date date = format.parse(s);
                // Keeps only the millisecond instant. For example, "Jan 2, 2020" becomes midnight
                // of that day in the format's zone.
                return new Date(date.getTime());
            } catch (ParseException e) {
                // Rethrown with the input text and the reader path, keeping the ParseException as
                // the cause.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
            } finally {
                format.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String dateString;
        synchronized (this) {
            dateString = format.format(value);
        }
        out.value(dateString);
    }
}
