/*
 * Never returns Inherit, so it always settles the decision. It reads
 * SESSION_REPLAY_DEFAULT_MASKING, treating an unset preference as true, and masks or unmasks with
 * source "DefaultMask".
 */
package app.norlavo.masking2

import config.SdkConfiguration
import preferences.PreferenceKey

internal class DefaultMaskRule(private val config: SdkConfiguration) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val mask =
            config.preferences.getBoolean(PreferenceKey.SESSION_REPLAY_DEFAULT_MASKING, true)
        return if (mask) {
            MaskDecision.Mask("DefaultMask")
        } else {
            MaskDecision.UnMask("DefaultMask")
        }
    }
}
