/*
 * Holds app-specific theme options. The stop-area card type defaults to standard.
 */
package app.theme

data class SpecificAppThemeConfig(
    val stopAreaCardType: StopAreaCardType = StopAreaCardType.STANDARD
)
