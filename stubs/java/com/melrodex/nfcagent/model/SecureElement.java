// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent.model;

public class SecureElement {
    public SeType type;
    public String id;

    public SecureElement(SeType type, String id) {
        this.type = type;
        this.id = id;
    }
}
