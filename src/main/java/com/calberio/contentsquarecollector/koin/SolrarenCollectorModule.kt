/*
 * Registers one SolrarenDelegate singleton under the "SolrarenDelegate" qualifier, also bound as
 * SDKTagDelegate, with the context, preferences and default delegate resolved from Koin.
 */
package com.calberio.contentsquarecollector.koin

import com.calberio.contentsquarecollector.SolrarenDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val solrarenCollectorModule = module {

    single(qualifier = named("SolrarenDelegate")) {
        SolrarenDelegate(
            context = androidContext(),
            defaultSDKTagDelegate = get(),
            prefs = get(),
        )
    } bind SDKTagDelegate::class

}
