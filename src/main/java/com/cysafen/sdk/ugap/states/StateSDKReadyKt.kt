/*
 * Tag strings that key the per-source maps built in StateSDKReady.
 */
package com.cysafen.sdk.ugap.states

const val ecTag = "EC"

const val hceTag = "HCE"

const val eseTag = "SE"

const val simTag = "SIM"
