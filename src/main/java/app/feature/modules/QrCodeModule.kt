/*
 * Descriptor for the qrcode module, whose class name points at a recognizer module. prefKey is
 * null.
 */
package app.feature.modules

object QrCodeModule : AppModule {
    const val NAME = "qrcode"
    const val MODULE_CLASS_NAME = "com.calberio.feature.recognizer.koin.RecognizerModule"

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName = MODULE_CLASS_NAME
}
