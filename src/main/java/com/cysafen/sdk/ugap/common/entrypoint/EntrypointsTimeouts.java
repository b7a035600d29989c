package com.cysafen.sdk.ugap.common.entrypoint;

/**
 * The default time out, in seconds, of each SDK entry point; parameters copy it at construction
 * and the flow services fire their time out after it.
 */
public enum EntrypointsTimeouts {

    READ(30),
    START_OPERATION(60),
    CHECK_ELIGIBILITY(30),
    GET_STATUS(30),
    INITIALIZE_SDK(120),
    GET_VERSIONS(30);

    public final int timeOut;

    EntrypointsTimeouts(int timeOut) {
        this.timeOut = timeOut;
    }

    public int timeOut() {
        return timeOut;
    }
}
