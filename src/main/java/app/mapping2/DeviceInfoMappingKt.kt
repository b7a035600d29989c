/*
 * Builds the app's DeviceInfo from the SDK Info by copying each identifier and version field,
 * several of them into properties with different names. It also translates the optional technology
 * priority into an NfcTechnology.
 */
package app.mapping2

import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.TechnologyPriority
import app.sdk.DeviceInfo
import app.sdk.NfcTechnology

fun Info.toDeviceInfo(): DeviceInfo = DeviceInfo(
    eseId = eseId,
    uicc = uiccId,
    hceId = hceId,
    hceLibVersion = hceLibVersion,
    hceSdkVersion = hceSdkVersion,
    hceWalletVersion = hceWalletVersion,
    lumiPlusSdkVersion = sdkVersion,
    lumiPlusWalletVersion = nfcLibVersion,
    nfcLibVersion = melrodexAgentVersion,
    pushToken = androidId,
    osVersion = deviceId,
    appId = melrodexServiceId,
    aomDataFileVersionId = aomDataFileVersionId,
    // No priority set defaults to the secure element
    technology = when (technologyPriority) {
        // Every priority constant maps to the NfcTechnology constant of the same name, so only a
        // missing priority is reinterpreted.
        TechnologyPriority.HCE -> NfcTechnology.HCE
        TechnologyPriority.SE -> NfcTechnology.SE
        TechnologyPriority.FORCED_SE -> NfcTechnology.FORCED_SE
        TechnologyPriority.FORCED_HCE -> NfcTechnology.FORCED_HCE
        null -> NfcTechnology.SE
    }
)
