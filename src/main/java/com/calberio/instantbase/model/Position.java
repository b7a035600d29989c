package com.calberio.instantbase.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle's position as the timetable JSON carries it. Either field is null when absent.
 */
public class Position {

    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;
}
