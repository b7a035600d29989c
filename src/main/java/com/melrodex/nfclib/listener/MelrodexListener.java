package com.melrodex.nfclib.listener;

import com.melrodex.nfclib.response.MelrodexError;

/** Told when the NFC agent binds, unbinds or fails. */
public interface MelrodexListener {

    void onMelrodexConnected(boolean connected);

    void onMelrodexDisconnected();

    void onMelrodexError(MelrodexError error);
}
