package map.marker

import app.aroundme.detail.AroundMeDetailViewBinding
import app.ui.binding2.TransportCardBinding

/**
 * Delegates to toCardModel, so both entry points build the same binding.
 */
internal fun mapToCardModel(binding: TransportCardBinding): AroundMeDetailViewBinding {
    return binding.toCardModel()
}

/**
 * Pairing is by field, not by name: title fills subtitleText, address fills titleText, and
 * cardView fills both cardView and root.
 */
internal fun TransportCardBinding.toCardModel() : AroundMeDetailViewBinding {
    val binding = this
    return with(binding) {
        // Named arguments make order irrelevant; renaming a view field requires updating here.
        AroundMeDetailViewBinding(
            cardView = cardView,
            contentLayout = constraintLayout,
            progressBar = progress,
            modeView = icon,
            overlayView = moreInfoClickZone,
            subtitleText = title,
            footnoteText = type,
            dividerView = headerDivider,
            arrowImage = moreInfoButton,
            valueText = distance,
            iconImage = addAsFavoriteButton,
            titleText = address,
            actionButton = copyAddress,
            labelText = description,
            tagsFlow = flowLayoutBlocks,
            recyclerView = lineDetailRecycler,
            chipsFlow = flowLayoutLines,
            separatorView = secondaryButtonsDivider,
            bottomLayout = secondaryButtonsLayout,
            root = cardView
        )
    }
}
