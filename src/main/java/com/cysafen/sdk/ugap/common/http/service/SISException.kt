/*
 * Exception without message or cause, meaningful only through its type.
 */
package com.cysafen.sdk.ugap.common.http.service

class SISException : Exception()
