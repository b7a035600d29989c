/*
 * Converts java.sql.Time to and from JSON strings in the "hh:mm:ss a" pattern, a 12-hour clock
 * with an AM/PM marker, and passes JSON null through as Java null. FACTORY creates a new adapter,
 * with its own format, only when Gson requests exactly java.sql.Time. Parsing and formatting run
 * inside the lock, while reading and writing the JSON token happen outside it.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Adapts {@link java.sql.Time}. The {@code DateFormat} it holds is not
 * thread-safe, so every use of it is synchronized on the adapter.
 */
public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // An exact raw-type match is required. Any other type gets null, so Gson moves on to
            // its next factory.
            return typeToken.getRawType() == Time.class
                    ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };

    /**
     * The pattern has no date fields, so a parsed time falls on 1 January 1970 in the default
     * zone. For example, "01:30:00 PM" becomes 13:30 on that day. Marker text follows the default
     * locale.
     */
    public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        synchronized (this) {
            // Restored in finally, so a zone change made during parsing, successful or not, cannot
            // affect the next call.
            TimeZone originalTimeZone = format.getTimeZone();
            try {
                Date date = format.parse(s);
                return new Time(date.getTime());
            } catch (ParseException e) {
                // Reports the input text and the reader path, and keeps the ParseException as the
                // cause.
                throw new JsonSyntaxException(
                        "Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
            } finally {
                format.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String timeString;
        synchronized (this) {
            // Writes the hour on the 12-hour clock, so 13:30 is written as "01:30:00 PM" with the
            // default locale's marker.
            timeString = format.format(value);
        }
        out.value(timeString);
    }
}
