/*
 * Builds a StaticLayout from a parameter object, copying each field onto StaticLayout.Builder and
 * adding options only on the API levels that provide them. It also reports whether a built layout
 * uses fallback line spacing. On API 33 and later it reads this from the layout, and otherwise it
 * returns the caller's flag.
 */
package text.layout

import android.os.Build
import android.text.StaticLayout

internal class StaticLayoutBuilder : StaticLayoutProvider {

    /**
     * obtain takes the text range, paint and width, so start and end must lie within text.
     */
    override fun createStaticLayout(params: GetPassesStoreKey): StaticLayout = StaticLayout.Builder
        .obtain(params.text, params.start, params.end, params.paint, params.width).apply {
            setTextDirection(params.textDirection)
            setAlignment(params.alignment)
            setMaxLines(params.maxLines)
            setEllipsize(params.ellipsize)
            setEllipsizedWidth(params.ellipsizedWidth)
            setLineSpacing(params.lineSpacingExtra, params.lineSpacingMultiplier)
            setIncludePad(params.includePadding)
            setBreakStrategy(params.breakStrategy)
            setHyphenationFrequency(params.hyphenationFrequency)
            setIndents(params.leftIndents, params.rightIndents)

            // The version gates are independent, so on API 35 all four helpers run, in ascending
            // API order.
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26) {
                JustificationHelper.setJustificationMode(this, params.justificationMode)
            }
            if (sdkInt >= 28) {
                FallbackLineSpacingHelper.setUseLineSpacingFromFallbacks(this, params.useFallbackLineSpacing)
            }

            if (sdkInt >= 33) {
                Api33Helper.setLineBreakConfig(
                    this,
                    params.lineBreakStyle,
                    params.lineBreakWordStyle
                )
            }

            if (sdkInt >= 35) {
                Api35Helper.configure(this)
            }
        }.build()

    override fun isFallbackLineSpacing(
        layout: StaticLayout,
        useFallback: Boolean
    ): Boolean {
        if (Build.VERSION.SDK_INT >= 33) {
            return Api33Helper.isFallbackLineSpacingEnabled(layout)
        }
        // Below API 33 the requested flag is returned as is.
        return useFallback
    }
}
