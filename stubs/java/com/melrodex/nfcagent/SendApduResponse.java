// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent;

import java.util.List;

public class SendApduResponse {
    private final int error;
    private final List<Apdu> apdus;

    public SendApduResponse(int error, List<Apdu> apdus) {
        this.error = error;
        this.apdus = apdus;
    }

    public int getError() {
        return error;
    }

    public List<Apdu> getApdus() {
        return apdus;
    }
}
