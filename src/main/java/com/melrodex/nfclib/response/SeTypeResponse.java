package com.melrodex.nfclib.response;

import com.melrodex.nfcagent.model.SeType;

/** The type of the secure element the service was initialised on; null when it has no instance. */
public class SeTypeResponse {

    public final SeType seType;

    public SeTypeResponse(SeType seType) {
        this.seType = seType;
    }
}
