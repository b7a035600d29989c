/*
 * IOException subtype with no message or cause, so callers can catch it separately.
 */
package com.cysafen.gp.android.security.intrusion.rootcommands.util;

import java.io.IOException;

public class BrokenBusyboxException extends IOException {
    public BrokenBusyboxException(){
        super();
    }
}
