package com.cysafen.sdk.ugap.states.model

/**
 * One result handed to [com.cysafen.sdk.ugap.states.callback.Callback.onResult].
 */
class Result
