package app.sdk

/** The device's card SDK versions and secure element ids, as the ticketing logs report them (see toDeviceInfo). */
data class DeviceInfo(
    val eseId: String?,
    val uicc: String?,
    val hceId: String?,
    val hceLibVersion: String?,
    val hceSdkVersion: String?,
    val hceWalletVersion: String?,
    val lumiPlusSdkVersion: String?,
    val lumiPlusWalletVersion: String?,
    val nfcLibVersion: String?,
    val pushToken: String?,
    val osVersion: String?,
    val appId: String?,
    val aomDataFileVersionId: String?,
    val technology: NfcTechnology
)
