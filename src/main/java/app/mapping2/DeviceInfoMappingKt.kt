package app.mapping2

import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.e0_2
import app.sdk.DeviceInfo
import app.sdk.NfcTechnology

/**
 * Fields are copied as given; only technology is translated.
 */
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
        // Each priority maps to its same-named NfcTechnology; there is no fallback except for
        // null.
        e0_2.HCE -> NfcTechnology.HCE
        e0_2.SE -> NfcTechnology.SE
        e0_2.FORCED_SE -> NfcTechnology.FORCED_SE
        e0_2.FORCED_HCE -> NfcTechnology.FORCED_HCE
        null -> NfcTechnology.SE
    }
)
