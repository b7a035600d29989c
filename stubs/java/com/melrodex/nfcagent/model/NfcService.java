// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent.model;

/** The NFC service an instance belongs to. */
public class NfcService {
    public int id;

    public NfcService(int id) {
        this.id = id;
    }
}
