/*
 * Success means error == NONE. The list constructor sets NONE; the error constructor leaves
 * responses null. So a response built from any other error, null included, is unsuccessful and has
 * no responses.
 */
package com.melrodex.nfclib.response;

import java.util.List;

/** The APDU responses of a synchronous send, or the error that stopped it. */
public class ApduResponse {

    public final MelrodexError error;
    public final List<byte[]> responses;

    public ApduResponse(MelrodexError error) {
        this.error = error;
        this.responses = null;
    }

    public ApduResponse(List<byte[]> responses) {
        this.error = MelrodexError.NONE;
        this.responses = responses;
    }

    public boolean isSuccessful() {
        return error == MelrodexError.NONE;
    }

    public MelrodexError getError() {
        return error;
    }

    public List<byte[]> getResponses() {
        return responses;
    }
}
