/*
 * Decides masking for one node's text from the remote textMasking config. A missing config
 * inherits, and c() true masks. Otherwise each pattern entry in d()'s c() list is tried in order,
 * and the first that matches masks. This rule never returns UnMask.
 */
package app.norlavo.masking2

import config.SdkConfiguration
import masking.ViewLight

internal class TextRemoteRule(
    private val config: SdkConfiguration,
    private val node: ViewLight
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val text = node.text.toString()
        val maskingConfig = config.maskingConfig ?: return MaskDecision.Inherit
        val textMasking = maskingConfig.textMasking ?: return MaskDecision.Inherit

        if (textMasking.c() == true) {
            return MaskDecision.Mask("TextRemote")
        }

        // This only warns; evaluation goes on, and with d() null it ends in Inherit.
        if (textMasking.c() == false && textMasking.d() == null) {
            config.errorReporter.warn("Text masking rule with maskAllText set to false is missing the maskOnly field")
        }

        // firstNotNullOfOrNull stops at the first matching entry. Entries that fail give null, so
        // an empty list, a null list or no match yields null, which leads to Inherit.
        return textMasking.d()?.let { maskOnly ->
            maskOnly.c().orEmpty().firstNotNullOfOrNull { maskOnlyPattern ->
                val matcher1 = maskingConfig.compilePattern(
                    maskOnlyPattern.a()
                )
                // If compilePattern returns null for b(), that entry can never match.
                val matcher2 = maskingConfig.compilePattern(
                    maskOnlyPattern.b()
                )
                // The first pattern is optional, the second is required; every present one has to match the text
                if ((matcher1 == null || matcher1.b(text)) &&
                    matcher2 != null && matcher2.b(text)
                ) {
                    true
                } else {
                    null
                }
            }
        }.let { shouldMask ->
            when {
                shouldMask == true -> MaskDecision.Mask("TextRemote")
                else -> MaskDecision.Inherit
            }
        }
    }
}
