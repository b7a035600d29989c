/*
 * Gson factory that logs each type request and returns a new FavoritePlaceAdapter for matching
 * types, or null otherwise.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import logging.Logger2;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class FavoritePlaceAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Logger2.d("custom type: " + type.getType() + " >>> " + type.getRawType().isAssignableFrom(FavoritePlace.class));
        // The check asks whether the requested type can hold a FavoritePlace, so FavoritePlace and
        // any of its supertypes, Object included, match.
        if (type.getRawType().isAssignableFrom(FavoritePlace.class)) {
            return (TypeAdapter<T>) new FavoritePlaceAdapter(gson);
        } else {
            return null;
        }

    }
}
