// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent;

public class Apdu {
    private final byte[] byteArray;

    public Apdu(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    public byte[] getByteArray() {
        return byteArray;
    }
}
