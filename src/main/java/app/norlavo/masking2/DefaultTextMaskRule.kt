/*
 * Never returns Inherit: remote textMasking, when present, decides; otherwise the
 * SESSION_REPLAY_DEFAULT_MASKING preference decides, defaulting to true.
 */
package app.norlavo.masking2

import config.SdkConfiguration
import preferences.PreferenceKey

internal class DefaultTextMaskRule(private val config: SdkConfiguration) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val textMasking = config.maskingConfig?.textMasking
        // Masks unless c() is false and d() is set; for example, c()=false with d() present
        // unmasks, while c()=true or c()=null masks.
        val maskAllText = textMasking?.let { it.c() == false && it.d() != null }
            ?.let { !it }
            ?: (config.preferences.getBoolean(
                PreferenceKey.SESSION_REPLAY_DEFAULT_MASKING,
                true
            ))

        return if (maskAllText) {
            MaskDecision.Mask("DefaultTextMask")
        } else {
            MaskDecision.UnMask("DefaultTextMask")
        }
    }
}
