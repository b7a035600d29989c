package com.calberio.instantbase.model.disruptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The disruption ids a line carries: those in force now and those to come.
 */
public class DisruptionInfo implements Serializable {

    @SerializedName("currents")
    private List<DisruptionInfoId> currents;
    @SerializedName("futures")
    private List<DisruptionInfoId> futures;

    public List<DisruptionInfoId> getCurrents() { return currents; }
    public void setCurrents(List<DisruptionInfoId> currents) { this.currents = currents; }
    public List<DisruptionInfoId> getFutures() { return futures; }
    public void setFutures(List<DisruptionInfoId> futures) { this.futures = futures; }
}
