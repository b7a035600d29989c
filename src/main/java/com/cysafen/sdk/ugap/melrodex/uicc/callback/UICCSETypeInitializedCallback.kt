/*
 * Delivers a resolved SEType through a single method, with no failure path.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.callback

import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType

internal interface UICCSETypeInitializedCallback {
    fun isType(seType: SEType)
}
