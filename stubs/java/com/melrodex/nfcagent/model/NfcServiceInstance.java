// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent.model;

/** One installed instance of an NFC service on a secure element (or HCE). */
public class NfcServiceInstance {
    public NfcService service;
    public SecureElement se;
    /** The instance's status code, as the agent reports it. */
    public int statusCode;
    /** AID of the package (applet load file) the instance was created from. */
    public String packageAid;
    protected boolean hce;

    public NfcServiceInstance(NfcService service, SecureElement se, int statusCode, boolean hce) {
        this.service = service;
        this.se = se;
        this.statusCode = statusCode;
        this.hce = hce;
    }

    public NfcServiceInstance(NfcServiceInstance other) {
        this(other.service, other.se, other.statusCode, other.hce);
        this.packageAid = other.packageAid;
    }

    public boolean isHce() {
        return hce;
    }

    /** True when the agent reports the instance as active (status code 2002). */
    public boolean isActive() {
        return statusCode == 2002;
    }
}
