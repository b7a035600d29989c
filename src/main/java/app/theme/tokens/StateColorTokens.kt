/*
 * Maps text roles to ColorRole values; Title through Footnote alias earlier entries and resolve to
 * OnSurfaceVariant, while Pressed and Focus both hold 0.38f.
 */
package app.theme.tokens

object StateColorTokens {
    val Icon = ColorRole.OnSurface
    const val Hover = 0.1f
    val Headline = ColorRole.OnSurfaceVariant
    val Title = Headline
    val Pressed = 0.38f
    val Label = Title
    const val Focus = 0.38f
    val Body = Label
    val Supporting = Body
    val Caption = Supporting
    val Trailing = ColorRole.OnSurfaceVariant
    val Overline = Trailing
    val Subhead = Overline
    val Footnote = Subhead
}
