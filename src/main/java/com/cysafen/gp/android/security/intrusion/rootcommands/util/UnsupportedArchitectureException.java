/*
 * Checked exception with no message that extends Exception directly, so IOException handlers do
 * not catch it.
 */
package com.cysafen.gp.android.security.intrusion.rootcommands.util;

public class UnsupportedArchitectureException extends Exception {

    public UnsupportedArchitectureException() {
        super();
    }
}
