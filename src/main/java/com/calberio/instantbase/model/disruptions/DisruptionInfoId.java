package com.calberio.instantbase.model.disruptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The id of one disruption listed on a line.
 */
public class DisruptionInfoId implements Serializable {

    @SerializedName("id")
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
