/*
 * Adapts a TransportCardBinding into an AroundMeDetailViewBinding, so code written for the detail
 * view can drive a transport card's views. mapToCardModel only delegates to the toCardModel
 * extension, which builds the target by passing each view reference across.
 */
package map.marker

import app.aroundme.detail.AroundMeDetailViewBinding
import app.ui.binding2.TransportCardBinding

internal fun mapToCardModel(binding: TransportCardBinding): AroundMeDetailViewBinding {
    return binding.toCardModel()
}

/**
 * Pairing is by field, not by name: title takes subtitleText, address takes titleText, and
 * cardView fills both cardView and root.
 */
internal fun TransportCardBinding.toCardModel() : AroundMeDetailViewBinding {
    val binding = this
    // Inside with, the right-hand names resolve to this binding's properties, so the result holds
    // the same view objects and creates no new views.
    return with(binding) {
        AroundMeDetailViewBinding(
            cardView = cardView,
            constraintLayout = contentLayout,
            progress = progressBar,
            icon = modeView,
            moreInfoClickZone = overlayView,
            title = subtitleText,
            type = footnoteText,
            headerDivider = dividerView,
            moreInfoButton = arrowImage,
            addAsAFavoriteButton = iconImage,
            distance = valueText,
            address = titleText,
            copyAddress = actionButton,
            description = labelText,
            flowLayoutBlocks = tagsFlow,
            lineDetailRecycler = recyclerView,
            flowLayoutLines = chipsFlow,
            secondaryButtonsDivider = separatorView,
            secondaryButtonsLayout = bottomLayout,
            root = cardView
        )
    }
}
