/*
 * Aliases string resource ids from design.R as read-only properties of one object, each marked
 * @StringRes so lint flags it when passed as another resource type. In each entry the property
 * name equals its resource name, so a lookup here maps one to one. The strings are resolved
 * against the current locale only when a caller loads them, not here.
 */
package design.compose.common

import androidx.annotation.StringRes
import design.R

/** String ids of labels and descriptions that the screens show, by the name they use. */
object AppStringRes2 {
    @StringRes
    val account_icon_description: Int = R.string.account_icon_description

    @StringRes
    val actionClickLabel: Int = R.string.actionClickLabel

    @StringRes
    val arrivalStationInfo: Int = R.string.arrivalStationInfo

    @StringRes
    val arrivalStopInfo: Int = R.string.arrivalStopInfo

    @StringRes
    val civilityLabel: Int = R.string.civilityLabel

    /**
     * collapsed, collapsedAnnouncement, collapsedButtonLabel and content_description_collapsed are
     * four distinct strings, each with an expanded counterpart below; a toggle that switches one
     * should switch its pair.
     */
    @StringRes
    val collapsed: Int = R.string.collapsed

    @StringRes
    val collapsedAnnouncement: Int = R.string.collapsedAnnouncement

    @StringRes
    val collapsedButtonLabel: Int = R.string.collapsedButtonLabel

    @StringRes
    val content_description_collapsed: Int = R.string.content_description_collapsed

    @StringRes
    val content_description_expanded: Int = R.string.content_description_expanded

    /**
     * Only an id: the label text it names is whatever design.R's strings hold for the current
     * locale.
     */
    @StringRes
    val customActionPrimaryLabel: Int = R.string.customActionPrimaryLabel

    @StringRes
    val departureStationInfo: Int = R.string.departureStationInfo

    @StringRes
    val departureStopInfo: Int = R.string.departureStopInfo

    @StringRes
    val expanded: Int = R.string.expanded

    @StringRes
    val expandedAnnouncement: Int = R.string.expandedAnnouncement

    @StringRes
    val expandedButtonLabel: Int = R.string.expandedButtonLabel

    @StringRes
    val form_hint_required_fields: Int = R.string.form_hint_required_fields

    @StringRes
    val fountainLocation: Int = R.string.fountainLocation

    @StringRes
    val fountainLocationTitle: Int = R.string.fountainLocationTitle

    @StringRes
    val fountainTypeSparklingWater: Int = R.string.fountainTypeSparklingWater

    @StringRes
    val fountainTypeWater: Int = R.string.fountainTypeWater

    @StringRes
    val fountainTypesTitle: Int = R.string.fountainTypesTitle

    @StringRes
    val general_price: Int = R.string.general_price

    @StringRes
    val ic_galaxywords: Int = R.string.ic_galaxywords

    @StringRes
    val onboardingSubtitle: Int = R.string.onboardingSubtitle

    @StringRes
    val onboardingTitle: Int = R.string.onboardingTitle

    @StringRes
    val operator_logo_description: Int = R.string.operator_logo_description

    @StringRes
    val stationLabel: Int = R.string.stationLabel

    /**
     * stepIndexTitle and stepNumberDescription are separate strings, so shown text and spoken
     * description can differ.
     */
    @StringRes
    val stepIndexTitle: Int = R.string.stepIndexTitle

    @StringRes
    val stepNumberDescription: Int = R.string.stepNumberDescription

    /**
     * Points at R.string.stopLabel, while AppStringRes has a property with the same name pointing
     * at journey_card_step_label, so which object a caller imports decides the text shown.
     */
    @StringRes
    val stopLabel: Int = R.string.stopLabel

    @StringRes
    val tripTimeIndicatorDescription: Int = R.string.tripTimeIndicatorDescription

    @StringRes
    val usefulLinksTitle: Int = R.string.usefulLinksTitle

    /**
     * Separate from fountainLocation and fountainLocationTitle; each place label is its own
     * resource.
     */
    @StringRes
    val waterShopLocation: Int = R.string.waterShopLocation
}
