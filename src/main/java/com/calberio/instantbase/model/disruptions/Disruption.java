package com.calberio.instantbase.model.disruptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A disruption as the boards show it: category and criticity are names of
 * DisruptionCategory and DisruptionCriticity values.
 */
public class Disruption implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("category")
    private String category;
    @SerializedName("criticity")
    private String criticity;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCriticity() { return criticity; }
    public void setCriticity(String criticity) { this.criticity = criticity; }
}
