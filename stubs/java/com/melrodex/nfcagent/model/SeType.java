// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent.model;

public enum SeType {
    SIM, ESE;

    /** The type named by name, or null for an unknown or null name. */
    public static SeType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (SeType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
