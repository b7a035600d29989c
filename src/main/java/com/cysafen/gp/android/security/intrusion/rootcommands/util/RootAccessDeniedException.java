/*
 * IOException subtype, so any handler for IOException also catches it; it can be built with or
 * without a message.
 */
package com.cysafen.gp.android.security.intrusion.rootcommands.util;

import java.io.IOException;

// Thrown when ROOT access is denied

public class RootAccessDeniedException extends IOException {
    public RootAccessDeniedException() {
        super();
    }

    public RootAccessDeniedException(String message) {
        super(message);
    }
}
