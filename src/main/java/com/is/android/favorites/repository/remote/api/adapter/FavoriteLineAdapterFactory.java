/*
 * Gson factory that logs each type request and returns a new FavoriteLineAdapter for matching
 * types, or null otherwise.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.local.db.entity.FavoriteLine;

import logging.Logger2;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class FavoriteLineAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Logger2.d("custom type: " + type.getType() + " >>> " + type.getRawType().isAssignableFrom(FavoriteLine.class));
        // The check asks whether the requested type can hold a FavoriteLine, so it matches
        // FavoriteLine and any of its supertypes, Object included.
        if (type.getRawType().isAssignableFrom(FavoriteLine.class))
            return (TypeAdapter<T>) new FavoriteLineAdapter(gson);
        else return null;
    }
}
