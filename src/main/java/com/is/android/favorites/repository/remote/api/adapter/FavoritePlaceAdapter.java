/*
 * Parses one flat JSON object into a FavoritePlace wrapping a Place, splitting keys between the
 * favorite ('favoriteId', 'order', 'picto', 'canBeDeleted') and the place (id, coordinates,
 * address and site objects), with 'type' copied to both and 'label' becoming the address name.
 * Nested objects are read by delegate adapters obtained from the shared Gson by passing this
 * instance to getDelegateAdapter; the address delegate is fetched once, the site ones per key.
 * Writing emits only the wrapped Place.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import app.transit3.Park;
import app.transit3.ParkAndRide;
import app.transit3.Place;
import app.transit3.PlaceAddress;
import app.transit3.RideSharingPark;
import app.transit3.StopArea;
import app.transit3.CompanyPlace;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class FavoritePlaceAdapter extends TypeAdapter<FavoritePlace> implements TypeAdapterFactory {
    public final Gson gson;
    /**
     * Reused for every 'address' value; the site-object adapters in read are looked up per key
     * instead.
     */
    public TypeAdapter<PlaceAddress> addressAdapter;

    public FavoritePlaceAdapter(Gson gson) {
        this.gson = gson;
        addressAdapter = gson.getDelegateAdapter(this, new TypeToken<PlaceAddress>() {
        });

    }

    // Only serves as the skip-past factory for the delegate adapter lookups.
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }

    @Override
    public FavoritePlace read(JsonReader reader) throws IOException {
        FavoritePlace fp = new FavoritePlace();
        Place p = new Place();
        // This default address means the Place always has one, even without an "address" field,
        // and "label" writes its name into it. If "address" comes after "label", the parsed
        // address replaces this one and takes over the label as its name.
        PlaceAddress address = new PlaceAddress();
        p.setAddress(address);
        reader.beginObject();
        String fieldname = null;
        // A known key's value is read in the same pass as its name; an unknown key's value is
        // skipped on the following pass, while fieldname still holds that key.
        while (reader.hasNext()) {
            JsonToken token = reader.peek();

            if (token.equals(JsonToken.NAME)) {
                fieldname = reader.nextName();
            } else {
                reader.skipValue();
            }
            if ("id".equals(fieldname)) {
                token = reader.peek();
                p.setId(reader.nextString());
            }
            if ("lat".equals(fieldname)) {
                token = reader.peek();
                // nextDouble accepts a number or numeric string; other tokens throw.
                p.setLat(reader.nextDouble());
            }
            if ("lon".equals(fieldname)) {
                token = reader.peek();
                p.setLon(reader.nextDouble());
            }
            if ("label".equals(fieldname)) {
                token = reader.peek();
                address.setName(reader.nextString());
                // The city is copied from the Place at the moment 'label' is read, and nothing
                // later refreshes it, so keys read after 'label' don't change it.
                fp.setCity(p.getCity());
            }
            if ("favoriteId".equals(fieldname)) {
                token = reader.peek();
                fp.setFavoriteId(reader.nextString());
            }
            if ("type".equals(fieldname)) {
                token = reader.peek();
                // valueOf needs the exact constant name; other text throws
                // IllegalArgumentException. The parsed type is then mirrored onto the favorite.
                p.setType(Place.PlaceType.valueOf(reader.nextString()));
                fp.setType(p.getType());
            }
            if ("order".equals(fieldname)) {
                token = reader.peek();
                fp.setOrder(reader.nextInt());
            }
            if ("picto".equals(fieldname)) {
                token = reader.peek();
                // Same exact-name rule for the pictogram enum.
                fp.setPicto(FavoritePlace.Picto.valueOf(reader.nextString()));
            }
            if ("address".equals(fieldname)) {
                token = reader.peek();
                PlaceAddress parsedAddress = addressAdapter.read(reader);
                // A null result from the delegate skips the name carry-over and leaves the local
                // address unchanged.
                if (parsedAddress != null) {
                    if (address.getName() != null) {
                        parsedAddress.setName(address.getName());
                    }
                    address = parsedAddress;
                }
                p.setAddress(parsedAddress);
            }
            if ("stopArea".equals(fieldname)) {
                token = reader.peek();
                // Each site object's delegate is looked up anew on every occurrence of its key.
                p.setStopArea(gson.getDelegateAdapter(this, new TypeToken<StopArea>() {
                }).read(reader));
            }
            if ("park".equals(fieldname)) {
                token = reader.peek();
                p.setPark(gson.getDelegateAdapter(this, new TypeToken<Park>() {
                }).read(reader));
            }
            if ("parkAndRide".equals(fieldname)) {
                token = reader.peek();
                p.setParkAndRide(gson.getDelegateAdapter(this, new TypeToken<ParkAndRide>() {
                }).read(reader));
            }
            if ("rideSharingPark".equals(fieldname)) {
                token = reader.peek();
                p.setRideSharingPark(gson.getDelegateAdapter(this, new TypeToken<RideSharingPark>() {
                }).read(reader));
            }
            if ("companyPlace".equals(fieldname)) {
                token = reader.peek();
                p.setCompanyPlace(gson.getDelegateAdapter(this, new TypeToken<CompanyPlace>() {
                }).read(reader));
            }
            if ("canBeDeleted".equals(fieldname)) {
                token = reader.peek();
                // Needs a literal true or false; a quoted value throws.
                fp.setCanBeDeleted(reader.nextBoolean());
            }
        }
        // The Place is attached only after every member has been read.
        fp.setData(p);

        reader.endObject();

        return fp;
    }

    @Override
    public void write(JsonWriter out, FavoritePlace value) throws IOException {
        // Emits only the wrapped Place; favorite-level values such as favoriteId, order, picto and
        // canBeDeleted are not written.
        gson.toJson(value.getData(), Place.class, out);
    }
}
