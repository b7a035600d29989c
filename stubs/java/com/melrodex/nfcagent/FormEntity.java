// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent;

import java.util.Map;

public class FormEntity {
    private final Map fields;

    public FormEntity(Map fields) {
        this.fields = fields;
    }

    public Map getFields() {
        return fields;
    }
}
