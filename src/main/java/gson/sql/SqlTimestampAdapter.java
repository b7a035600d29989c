/*
 * Serializes java.sql.Timestamp by delegating to whatever adapter the requesting Gson instance has
 * for java.util.Date, so the JSON form follows that instance's date settings. On read, the Date
 * result becomes a Timestamp built from its millisecond value.
 */
package gson.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Adapts {@link java.sql.Timestamp}.
 */
public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() != Timestamp.class) {
                return null;
            }

            // Looked up once for each adapter created, from the Gson instance that asked.
            final TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
            return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
        }
    };

    public final TypeAdapter<Date> dateTypeAdapter;

    public SqlTimestampAdapter(TypeAdapter<Date> dateTypeAdapter) {
        this.dateTypeAdapter = dateTypeAdapter;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // A Timestamp is a java.util.Date, so it is passed as is, and null handling is left to the
        // Date adapter.
        dateTypeAdapter.write(out, value);
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        // A null Date from the delegate stays null. Otherwise only getTime() is used, so precision
        // finer than a millisecond is not restored.
        Date date = dateTypeAdapter.read(in);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }
}
