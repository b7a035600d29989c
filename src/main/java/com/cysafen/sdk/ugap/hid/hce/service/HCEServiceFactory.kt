/*
 * Exposes HCEService construction as a plain (Context) -> HCEService function value.
 */
package com.cysafen.sdk.ugap.hid.hce.service

import android.content.Context

internal object HCEServiceFactory : (Context) -> HCEService {
    override fun invoke(context: Context): HCEService = HCEService(context)
}
