/*
 * Thrown when a required init data field is absent; GetAomDataService reports it as
 * SDK_NOT_INITIALIZED.
 */
package com.cysafen.sdk.ugap.get.aom.data.service

internal class AomDataException(message: String) : Exception(message)
