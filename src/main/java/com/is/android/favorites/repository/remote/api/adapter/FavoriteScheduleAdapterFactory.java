/*
 * Gson factory that logs each type request and returns a new FavoriteScheduleAdapter for matching
 * types, or null otherwise.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.local.db.entity.FavoriteSchedule;

import logging.Logger2;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class FavoriteScheduleAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Logger2.d("custom type: " + type.getType() + " >>> " + type.getRawType().isAssignableFrom(FavoriteSchedule.class));
        // The check asks whether the requested type can hold a FavoriteSchedule, so
        // FavoriteSchedule and any of its supertypes, Object included, match.
        if (type.getRawType().isAssignableFrom(FavoriteSchedule.class))
            return (TypeAdapter<T>) new FavoriteScheduleAdapter(gson);
        else return null;
    }
}
