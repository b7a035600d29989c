/*
 * Holds an empty final class that has no fields or methods.
 */
package com.melrodex.nfclib;

public final class PermissionHelper {
}
