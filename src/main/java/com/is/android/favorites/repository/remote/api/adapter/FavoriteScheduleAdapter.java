/*
 * Parses one flat JSON object into a FavoriteSchedule and a ScheduleData: 'id', 'order' and
 * 'favoriteType' go on the schedule, while the line, stop, direction and 'destinationName' keys
 * fill the data, which is attached once the object is closed. Nested values go through five
 * delegate adapters fetched in the constructor from the shared Gson, with this instance passed to
 * getDelegateAdapter. Writing emits only the ScheduleData.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.local.db.entity.FavoriteSchedule;

import app.favorites.mapper.LookupType;
import app.transit3.DirectionRef;
import app.transit3.StopArea;
import app.transit3.StopPoint;
import app.transit3.TransportLine;

import model.ScheduleData;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class FavoriteScheduleAdapter extends TypeAdapter<FavoriteSchedule> implements TypeAdapterFactory {

    public final Gson gson;
    public TypeAdapter<LookupType> favoriteTypeAdapter;
    /**
     * Serves three keys: 'stopArea', 'fromStopArea' and 'toStopArea'.
     */
    public TypeAdapter<StopArea> stopAreaAdapter;
    public TypeAdapter<TransportLine> lineAdapter;
    public TypeAdapter<StopPoint> stopPointAdapter;
    public TypeAdapter<DirectionRef> directionAdapter;

    public FavoriteScheduleAdapter(Gson gson) {
        this.gson = gson;
        favoriteTypeAdapter = gson.getDelegateAdapter(this, new TypeToken<LookupType>() {
        });
        stopAreaAdapter = gson.getDelegateAdapter(this, new TypeToken<StopArea>() {
        });
        lineAdapter = gson.getDelegateAdapter(this, new TypeToken<TransportLine>() {
        });
        stopPointAdapter = gson.getDelegateAdapter(this, new TypeToken<StopPoint>() {
        });
        directionAdapter = gson.getDelegateAdapter(this, new TypeToken<DirectionRef>() {
        });

    }

    // Only serves as the skip-past factory for the delegate adapter lookups.
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }

    @Override
    public FavoriteSchedule read(JsonReader reader) throws IOException {
        FavoriteSchedule schedule = new FavoriteSchedule();
        ScheduleData data = new ScheduleData();
        reader.beginObject();
        String fieldname = null;
        // A known key consumes its value in the same pass as its name; an unknown key's value is
        // skipped on the next pass, while fieldname still holds that key.
        while (reader.hasNext()) {
            JsonToken token = reader.peek();

            if (token.equals(JsonToken.NAME)) {
                fieldname = reader.nextName();
            } else {
                reader.skipValue();
            }
            if ("id".equals(fieldname)) {
                token = reader.peek();
                // nextString takes a string or number token; anything else, null included, throws.
                schedule.setId(reader.nextString());
            }
            if ("order".equals(fieldname)) {
                token = reader.peek();
                schedule.setOrder(reader.nextInt());
            }
            if ("favoriteType".equals(fieldname)) {
                token = reader.peek();
                // Read through its delegate adapter rather than parsed from a string here.
                schedule.setFavoriteType(favoriteTypeAdapter.read(reader));
            }
            if ("line".equals(fieldname)) {
                token = reader.peek();
                data.setLine(lineAdapter.read(reader));
            }
            if ("stopArea".equals(fieldname)) {
                token = reader.peek();
                data.setStopArea(stopAreaAdapter.read(reader));
            }
            if ("stopPoint".equals(fieldname)) {
                token = reader.peek();
                data.setStopPoint(stopPointAdapter.read(reader));
            }
            if ("fromStopArea".equals(fieldname)) {
                token = reader.peek();
                data.setFromStopArea(stopAreaAdapter.read(reader));
            }
            if ("toStopArea".equals(fieldname)) {
                token = reader.peek();
                data.setToStopArea(stopAreaAdapter.read(reader));
            }
            if ("direction".equals(fieldname)) {
                token = reader.peek();
                data.setDirection(directionAdapter.read(reader));
            }
            if ("destinationName".equals(fieldname)) {
                token = reader.peek();
                // Must be a string or number token; a null or nested value throws.
                data.setDestinationName(reader.nextString());
            }
        }
        reader.endObject();

        // The data is attached only after the closing brace has been consumed.
        schedule.setData(data);

        return schedule;
    }

    @Override
    public void write(JsonWriter out, FavoriteSchedule value) {
        // Only the ScheduleData is written; the schedule's id, order and favoriteType are left
        // out.
        gson.toJson(value.getData(), ScheduleData.class, out);
    }
}
