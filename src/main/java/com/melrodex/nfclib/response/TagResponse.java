package com.melrodex.nfclib.response;

/** A tag's content, or the error that kept it from being read. */
public class TagResponse {

    public final MelrodexError melrodexError;
    public final byte[] data;

    public TagResponse(MelrodexError melrodexError) {
        this.melrodexError = melrodexError;
        this.data = null;
    }

    public TagResponse(byte[] data) {
        this.melrodexError = null;
        this.data = data;
    }

    public boolean isSuccessful() {
        return melrodexError == null;
    }
}
