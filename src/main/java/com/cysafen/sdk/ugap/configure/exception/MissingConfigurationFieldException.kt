/*
 * Exception without message or cause, meaningful only through its type.
 */
package com.cysafen.sdk.ugap.configure.exception

class MissingConfigurationFieldException : Exception()
