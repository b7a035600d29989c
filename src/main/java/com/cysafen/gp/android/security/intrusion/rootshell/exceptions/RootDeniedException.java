package com.cysafen.gp.android.security.intrusion.rootshell.exceptions;

/**
 * When root is denied, this exception is used
 */


public class RootDeniedException extends Exception {

    /**
     * @param error - error message
     */

    public RootDeniedException(String error) {
        // The error text is passed through unchanged as the exception message.
        super(error);
    }
}
