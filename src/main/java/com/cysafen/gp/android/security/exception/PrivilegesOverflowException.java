/*
 * Checked exception whose message is always "device rooted"; the RootCause passed in is kept in
 * the public cause field.
 */
package com.cysafen.gp.android.security.exception;

import detection.RootCause;

public class PrivilegesOverflowException extends Exception {

    public RootCause cause;

    public PrivilegesOverflowException(RootCause cause) {
        super("device rooted");
        this.cause = cause;
    }

}
