/*
 * Parses one flat JSON object into a FavoriteLine that wraps a TransportLine, and writes a
 * FavoriteLine back out as only its TransportLine. The object's 'favoriteId' and 'order' keys go
 * on the favorite, 'sName' goes on both, and the other known keys fill the line. Nested objects
 * and list items are read by delegate adapters that this instance obtains from the shared Gson by
 * passing itself to getDelegateAdapter. FavoriteLineAdapterFactory in this package creates a new
 * instance on each matching type request.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.local.db.entity.FavoriteLine;

import app.transit3.Accessibility;
import app.transit3.Code;
import app.transit3.Destination;
import app.transit3.MediaFile;
import app.transit3.Network;
import app.transit3.TransportLine;
import app.line3.TransportMode;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class FavoriteLineAdapter extends TypeAdapter<FavoriteLine> implements TypeAdapterFactory {

    /**
     * Shared Gson, used to look up the nested-type adapters and, in write, to serialize the
     * wrapped line.
     */
    public final Gson gson;
    public TypeAdapter<Network> subNetworkAdapter;
    public TypeAdapter<Accessibility> mobilityFacilitiesAdapter;

    /**
     * Fetches the two reusable delegates once; the list element adapters in read are fetched again
     * each time their key appears.
     */
    public FavoriteLineAdapter(Gson gson) {
        this.gson = gson;
        subNetworkAdapter = gson.getDelegateAdapter(this, new TypeToken<Network>() {
        });
        mobilityFacilitiesAdapter = gson.getDelegateAdapter(this, new TypeToken<Accessibility>() {
        });
    }

    // Only serves as the skip-past factory for the delegate adapter lookups.
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }

    @Override
    public FavoriteLine read(JsonReader reader) throws IOException {
        // The line is attached before parsing starts, so every line setter below fills the object
        // the favorite already holds, and input with none of the line keys still yields a favorite
        // carrying an empty line.
        FavoriteLine fl = new FavoriteLine();
        TransportLine l = new TransportLine();
        fl.setData(l);
        reader.beginObject();
        String fieldname = null;
        // Each pass starts from one token: a name is stored in fieldname and, if known, its value
        // is consumed at once by the matching branch; an unknown key's value is left for the next
        // pass, which sees a non-name token and skips it. For {"x":1,"order":2}, pass 1 stores
        // "x", pass 2 skips 1, and pass 3 stores "order" and reads 2.
        while (reader.hasNext()) {
            JsonToken token = reader.peek();

            if (token.equals(JsonToken.NAME)) {
                fieldname = reader.nextName();
            } else {
                reader.skipValue();
            }
            // Each value must match its reader call: nextString takes a string or number token,
            // and any other token, null included, makes JsonReader throw IllegalStateException and
            // ends the read.
            if ("favoriteId".equals(fieldname)) {
                token = reader.peek();
                fl.setFavoriteId(reader.nextString());
            }
            if ("order".equals(fieldname)) {
                token = reader.peek();
                // nextInt also accepts a numeric string such as "3", but a value like 3.5 throws
                // NumberFormatException.
                fl.setOrder(reader.nextInt());
            }
            if ("id".equals(fieldname)) {
                token = reader.peek();
                l.setId(reader.nextString());
            }
            if ("operatorId".equals(fieldname)) {
                token = reader.peek();
                l.setOperatorId(reader.nextString());
            }
            if ("lName".equals(fieldname)) {
                token = reader.peek();
                l.setLongName(reader.nextString());
            }
            if ("sName".equals(fieldname)) {
                token = reader.peek();
                l.setShortName(reader.nextString());
                // The favorite's label comes only from the short name, so it stays unset when
                // 'sName' is absent.
                fl.setLabel(l.getShortName());
            }
            if ("ttsName".equals(fieldname)) {
                token = reader.peek();
                l.setTtsName(reader.nextString());
            }
            if ("mode".equals(fieldname)) {
                token = reader.peek();
                // valueOf needs the exact enum constant name, case included; any other text throws
                // IllegalArgumentException.
                l.setMode(TransportMode.valueOf(reader.nextString()));
            }
            if ("color".equals(fieldname)) {
                token = reader.peek();
                l.setColor(reader.nextString());
            }
            if ("textColor".equals(fieldname)) {
                token = reader.peek();
                l.setTextColor(reader.nextString());
            }
            if ("scheduleSearchMode".equals(fieldname)) {
                token = reader.peek();
                l.setScheduleSearchMode(reader.nextString());
            }
            if ("extId1".equals(fieldname)) {
                token = reader.peek();
                l.setExtId1(reader.nextString());
            }
            if ("favoriteModes".equals(fieldname)) {
                // Expects an array of strings; an empty array gives an empty list, not null.
                final List<String> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(reader.nextString());
                }
                reader.endArray();
                l.setFavoriteModes(list);
            }
            if ("subNetwork".equals(fieldname)) {
                token = reader.peek();
                l.setSubNetwork(subNetworkAdapter.read(reader));
            }
            if ("imageTimestamp".equals(fieldname)) {
                token = reader.peek();
                l.setImageTimestamp(reader.nextString());
            }
            if ("imageName".equals(fieldname)) {
                token = reader.peek();
                l.setImageName(reader.nextString());
            }
            if ("mobilityFacilities".equals(fieldname)) {
                token = reader.peek();
                l.setMobilityFacilities(mobilityFacilitiesAdapter.read(reader));
            }
            if ("destinations".equals(fieldname)) {
                // Looked up on every occurrence of the key, unlike the constructor's delegates;
                // items are read one at a time, so an empty array is accepted.
                TypeAdapter<Destination> destinationsAdapter = gson.getDelegateAdapter(this, new TypeToken<Destination>() {});
                final List<Destination> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(destinationsAdapter.read(reader));
                }
                reader.endArray();
                l.setDestinations(list);
            }
            if ("codes".equals(fieldname)) {
                TypeAdapter<Code> codesAdapter = gson.getDelegateAdapter(this, new TypeToken<Code>() {});
                final List<Code> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(codesAdapter.read(reader));
                }
                reader.endArray();
                l.setCodes(list);
            }
            // 'maps', 'mapFiles' and 'scheduleFiles' share the MediaFile element type but fill
            // three separate line properties.
            if ("maps".equals(fieldname)) {
                TypeAdapter<MediaFile> mediaAdapter = gson.getDelegateAdapter(this, new TypeToken<MediaFile>() {});
                final List<MediaFile> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(mediaAdapter.read(reader));
                }
                reader.endArray();
                l.setMaps(list);
            }
            if ("mapFiles".equals(fieldname)) {
                final List<MediaFile> list = new ArrayList<>();
                TypeAdapter<MediaFile> mediaAdapter = gson.getDelegateAdapter(this, new TypeToken<MediaFile>() {});
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(mediaAdapter.read(reader));
                }
                reader.endArray();
                l.setMapFiles(list);
            }
            if ("scheduleFiles".equals(fieldname)) {
                final List<MediaFile> list = new ArrayList<>();
                TypeAdapter<MediaFile> mediaAdapter = gson.getDelegateAdapter(this, new TypeToken<MediaFile>() {});
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(mediaAdapter.read(reader));
                }
                reader.endArray();
                l.setScheduleFiles(list);
            }
            if ("hasTwitter".equals(fieldname)) {
                token = reader.peek();
                // nextBoolean takes only a literal true or false; a quoted "true" throws.
                l.setHasTwitter(reader.nextBoolean());
            }
            if ("xAccount".equals(fieldname)) {
                token = reader.peek();
                l.setXAccount(reader.nextString());
            }
            if ("xUrl".equals(fieldname)) {
                token = reader.peek();
                l.setXUrl(reader.nextString());
            }
        }
        // Reached only after hasNext reports no more members, so the closing brace is the next
        // token.
        reader.endObject();

        return fl;
    }

    @Override
    public void write(JsonWriter out, FavoriteLine value) {
        // Only the wrapped line is serialized, so favoriteId, order and label are not written;
        // Gson's JsonIOException is unchecked, which is why no IOException is declared.
        gson.toJson(value.getData(), TransportLine.class, out);
    }
}
