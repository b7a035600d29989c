/*
 * Holds one favourite schedule and exposes it both as the local schedule type and as a
 * FavoriteItem. The stored fields are plain getter and setter pairs. The line, stop and direction
 * getters have no field of their own: they read through data and return null while it is unset.
 * Equality covers every stored field except id, while the hash uses favoriteId alone.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

import java.util.Objects;
import java.util.UUID;

import app.favorites.mapper.LookupType;
import app.favorites.model.FavoriteItem;
import app.transit3.DirectionRef;
import app.transit3.StopArea;
import app.transit3.StopPoint;
import app.transit3.TransportLine;
import model.ScheduleData;

/**
 * A favourite schedule as stored in the `schedules` table (columns favoriteType, favoriteId,
 * localId, label, order, data); data holds the line, stops and direction as JSON, and the
 * FavoriteItem getters read them from it (null while there is no data).
 */
public class FavoriteSchedule implements IFavoriteSchedule<ScheduleData>, FavoriteItem<ScheduleData> {
    /**
     * Unlike favoriteId, the id takes no part in equals or hashCode.
     */
    @Nullable
    private String id;
    @Nullable
    private LookupType favoriteType;
    @NonNull
    private String favoriteId = "";
    /**
     * Each new instance gets a fresh random UUID, so two objects built separately for the same
     * favourite are not equal until localId is copied from one to the other.
     */
    @NonNull
    private String localId = UUID.randomUUID().toString();
    @Nullable
    private String label;
    private int order;
    @Nullable
    private ScheduleData data;

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    @Override
    public LookupType getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(@Nullable LookupType favoriteType) {
        this.favoriteType = favoriteType;
    }

    @NonNull
    @Override
    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(@NonNull String favoriteId) {
        this.favoriteId = favoriteId;
    }

    @NonNull
    public String getLocalId() {
        return localId;
    }

    public void setLocalId(@NonNull String localId) {
        this.localId = localId;
    }

    @Nullable
    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Nullable
    @Override
    public ScheduleData getData() {
        return data;
    }

    public void setData(@Nullable ScheduleData data) {
        this.data = data;
    }

    @Nullable
    @Override
    public TransportLine getLine() {
        // Like the other data-backed getters below, this returns null while data is unset instead
        // of reading through it.
        return data == null ? null : data.getLine();
    }

    @Nullable
    @Override
    public StopArea getStopArea() {
        return data == null ? null : data.getStopArea();
    }

    @Nullable
    @Override
    public StopPoint getStopPoint() {
        return data == null ? null : data.getStopPoint();
    }

    @Nullable
    @Override
    public StopArea getFromStopArea() {
        return data == null ? null : data.getFromStopArea();
    }

    @Nullable
    @Override
    public StopArea getToStopArea() {
        return data == null ? null : data.getToStopArea();
    }

    @Nullable
    @Override
    public DirectionRef getDirection() {
        return data == null ? null : data.getDirection();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FavoriteSchedule)) return false;
        FavoriteSchedule that = (FavoriteSchedule) other;
        // favoriteId and localId are declared non-null and compared with equals directly; the
        // nullable fields go through Objects.equals.
        return order == that.order && Objects.equals(favoriteType, that.favoriteType)
                && favoriteId.equals(that.favoriteId) && localId.equals(that.localId)
                && Objects.equals(label, that.label) && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Hashes favoriteId only, which equal objects always share; two schedules with the same
        // favoriteId but different labels get the same hash yet are not equal.
        return favoriteId.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out id, localId and data, so the text stays short whatever the schedule holds.
        return "FavoriteSchedule(favoriteId=" + favoriteId + ", favoriteType=" + favoriteType
                + ", label=" + label + ", order=" + order + ")";
    }
}
