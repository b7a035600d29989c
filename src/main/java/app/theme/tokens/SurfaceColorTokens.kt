/*
 * Names color roles for category cards, detail rows and media references. Most entries alias one
 * declared above, so DetailLabel's OnSurfaceVariant passes through DetailMetadata to
 * MediaRefTrackAlt, and MediaRefAccent's Primary reaches MediaRefIconRing.
 */
package app.theme.tokens

object SurfaceColorTokens {
    val CategoryCardActive = ColorRole.OnSurface
    /**
     * A plain Float opacity, not a ColorRole, unlike its neighbors.
     */
    val CategoryCardDisabledOpacity = 0.38f
    val CategoryCardInactive = ColorRole.OnSurfaceVariant
    val DetailLabel = ColorRole.OnSurfaceVariant
    val DetailMetadata = DetailLabel
    val DetailValue = DetailMetadata
    val MediaRefAccent = ColorRole.Primary
    val MediaRefBadge = MediaRefAccent
    val MediaRefIcon = MediaRefBadge
    val MediaRefIconRing = MediaRefIcon
    val MediaRefValueLabel = DetailValue
    val MediaRefValueText = MediaRefValueLabel
    val MediaRefTrack = MediaRefValueText
    val MediaRefTrackAlt = MediaRefTrack
}
