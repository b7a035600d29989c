/*
 * Builds a new WayTapManager from the application context, the installation manager's service NFC
 * id and the preprod config flag. It stores the manager in UICCService.melrodex, then writes the
 * manager's agent version into the shared Ref.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.configure.model.Config
import com.melrodex.nfclib.WayTapManager
import kotlin.jvm.internal.Ref

/**
 * The Ref lets the caller read the version after invoke returns, since invoke itself returns
 * nothing.
 */
internal class MelrodexAgentVersionInitializer(
    private val melrodexAgentVersion: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {
        // Replaces any existing UICCService.melrodex; throws if the application context is not set.
        UICCService.melrodex = WayTapManager(
            ContextProvider.applicationContext!!,
            MelrodexInstallationManager.serviceNfcId,
            Config.getBoolean(Config.ConfigName.MELRODEX_PREPROD)
        )
        melrodexAgentVersion.element = UICCService.melrodex!!.nfcAgentVersion
    }
}
