package com.cysafen.sdk.ugap.get.aom.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An id and its label as the AOM data gives them (ids are hexadecimal strings); parsed into
 * TranslatorModelParsed.
 */
public class TranslatorModel implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("value")
    private String value;

    public TranslatorModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
