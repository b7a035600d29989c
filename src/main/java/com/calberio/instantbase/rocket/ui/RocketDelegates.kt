/*
 * Turns hub feed items into list rows and assembles the delegates for them into one asynchronously
 * diffing adapter. createDelegates is the public entry point. It passes the click callback to the
 * clickable delegates and the all-caps flag to the header and footer delegates, then appends any
 * caller-supplied delegates. Carousel items hold a nested adapter built from the icon and badge
 * delegates, so taps inside a carousel reach the same callback. Click listeners are attached once
 * when a holder is created, and bind blocks reapply every visual property because holders are
 * recycled.
 */
package com.calberio.instantbase.rocket.ui

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.view.isVisible
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.BadgeItemBinding
import databinding.CarouselItemBinding
import databinding.FooterItemBinding
import databinding.HeaderItemBinding
import databinding.IconItemBinding
import databinding.RowItemBinding
import databinding.TextItemBinding
import decoration.SpacingItemDecoration
import app.feature.modules.MaasProFeature
import feature.isFeatureEnabled
import app.feed.items2.DefaultItem
import app.feed.items2.FeedItem
import app.feed.items2.HeaderItem
import app.feed.items2.HorizontalRecyclerItem
import app.feed.items2.HubItem
import app.resources4.ColorIds
import rocket.RocketDimens
import util.capitalizeFirst
import util.dpToPx
import util.getColorCompat
import util.getColorStateListCompat

private fun createIconItemDelegate(
    onClickListener: (HubItem) -> Unit,
) = adapterDelegateViewBinding<FeedItem.AverageItem, HubItem, IconItemBinding>({ inflater, root ->
    IconItemBinding.inflate(
        inflater,
        root,
        false,
    )
}) {

    // The lambda reads item when the tap happens, so it reports whichever item is currently bound
    // to this recycled holder.
    binding.card.setOnClickListener { onClickListener(item) }

    // Square icon size derived from the screen width
    val iconSize by lazy {
        // This runs once per holder, on the first bind that reads iconSize. For example, a 1080 px
        // wide display gives 1080 / 2.5 = 432, and if dpToPx(7) returns 21 the side becomes 411
        // px.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point().apply { display.getSize(this) }
        (size.x / 2.5).toInt() - context.dpToPx(7)
    }

    bind {
        with(binding) {
            // The square size is forced only when the feature is off. Otherwise the container
            // keeps whatever layout params it already has.
            if (!context.isFeatureEnabled(MaasProFeature)) {
                val layoutParams = container.layoutParams
                layoutParams.width = iconSize
                layoutParams.height = iconSize
            }
            val item = item
            title.text = item.title.capitalizeFirst()
            // A remote icon clears the tint and the background and overlay images, because a
            // recycled holder may still carry them from an earlier resource-based item.
            item.iconUrl?.let { url ->
                icon.imageTintList = null
                iconBackground.setImageDrawable(null)
                iconOverlay.setImageDrawable(null)
                icon.load(data = url) {
                    crossfade(true)
                }
            } ?: run {
                // Without a URL, the same resource drives all three image layers, and the icon
                // takes the theme tint.
                icon.setImageResource(item.iconRes)
                icon.imageTintList = context.getColorStateListCompat(ColorIds.iconTint)
                iconBackground.setImageResource(item.iconRes)
                iconOverlay.setImageResource(item.iconRes)
            }

            val color = card.context.getColorCompat(item.color)
            card.outlineAmbientShadowColor = color
            card.outlineSpotShadowColor = color
            card.setCardBackgroundColor(color)

            // Items without actions are not clickable and get the inactive background. Items with
            // actions have their background removed so an earlier inactive state does not persist.
            card.isClickable = item.actions.isNotEmpty()

            if (item.actions.isEmpty()) {
                container.setBackgroundResource(ColorIds.inactiveBackground)
            } else {
                container.background = null
            }
        }
    }
}

/**
 * This mirrors the icon delegate but never resizes the container. On the URL path it also leaves
 * the tint and background layers as they are.
 */
private fun createBadgeItemDelegate(
    onClickListener: (HubItem) -> Unit,
) = adapterDelegateViewBinding<FeedItem.BigItem, HubItem, BadgeItemBinding>({ inflater, root ->
    BadgeItemBinding.inflate(
        inflater,
        root,
        false,
    )
}) {

    binding.card.setOnClickListener { onClickListener(item) }

    bind {
        with(binding) {
            val item = item
            title.text = item.title.capitalizeFirst()
            item.iconUrl?.let { url ->
                icon.load(data = url) {
                    crossfade(true)
                }
            } ?: run {
                icon.setImageResource(item.iconRes)
                icon.imageTintList = context.getColorStateListCompat(ColorIds.iconTint)
                iconBackground.setImageResource(item.iconRes)
                iconOverlay.setImageResource(item.iconRes)
            }

            val color = card.context.getColorCompat(item.color)
            card.outlineAmbientShadowColor = color
            card.outlineSpotShadowColor = color
            card.setCardBackgroundColor(color)

            card.isClickable = item.actions.isNotEmpty()

            if (item.actions.isEmpty()) {
                container.setBackgroundResource(ColorIds.inactiveBackground)
            } else {
                container.background = null
            }

        }
    }
}

private fun createRowItemDelegate(
    onClickListener: (HubItem) -> Unit,
) = adapterDelegateViewBinding<FeedItem.SmallItem, HubItem, RowItemBinding>({ inflater, root ->
    RowItemBinding.inflate(
        inflater,
        root,
        false,
    )
}) {

    // The whole row's click area reports the bound item.
    binding.click.setOnClickListener { onClickListener(item) }

    bind {
        with(binding) {
            label.text = item.label.capitalizeFirst()
            // Both branches load through coil. Only the resource branch is tinted, so remote
            // images keep their own colors.
            item.iconUrl?.let { url ->
                icon.load(data = url)
                icon.imageTintList = null
            } ?: run {
                icon.load(data = item.iconRes)
                icon.imageTintList = context.getColorStateListCompat(ColorIds.iconTint)
            }
            // The item's color is applied as a tint over the existing background drawable, not as
            // a replacement drawable.
            background.backgroundTintList = root.context.getColorStateListCompat(item.color)
        }
    }
}

private fun createTextItemDelegate(onClickListener: (HubItem) -> Unit) = adapterDelegateViewBinding<DefaultItem, HubItem, TextItemBinding>({ inflater, root ->
    TextItemBinding.inflate(
        inflater,
        root,
        false,
    )
}) {

    binding.click.setOnClickListener { onClickListener(item) }

    bind {
        with(binding) {
            // The text item always uses a resource icon, and its color tints the icon's
            // background.
            label.text = item.text.capitalizeFirst()
            icon.setImageResource(item.iconRes)
            icon.backgroundTintList = root.context.getColorStateListCompat(item.color)
        }
    }
}

private fun createHeaderItemDelegate(headerTextAllCaps: Boolean) = adapterDelegateViewBinding<HeaderItem, HubItem, HeaderItemBinding>({ inflater, root ->
    HeaderItemBinding.inflate(
        inflater,
        root,
        false,
    )
}) {
    bind {
        with(binding) {
            // Only all-caps headers get a 56 dp minimum height. Otherwise the height falls back to
            // the content.
            container.minHeight = if (headerTextAllCaps) container.context.dpToPx(56) else 0
            title.text = item.title
            title.isAllCaps = headerTextAllCaps
            // The dimension is already resolved to pixels, so passing COMPLEX_UNIT_PX keeps it
            // from being scaled a second time.
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                container.context.resources.getDimensionPixelSize(
                    when (headerTextAllCaps) {
                        false -> RocketDimens.headerTextSize
                        true -> RocketDimens.headerTextSizeAllCaps
                    },
                ).toFloat(),
            )
            description.text = item.description
            // A null description hides its view entirely instead of leaving empty space.
            description.isVisible = item.description != null
        }
    }
}

/**
 * The nested adapter for carousels registers only the icon and badge delegates.
 */
private fun createSectionAdapter(onClickListener: (HubItem) -> Unit) = AsyncListDifferDelegationAdapter<HubItem>(
    RocketItemDiffCallback,
    createIconItemDelegate(onClickListener),
    createBadgeItemDelegate(onClickListener),
)

private fun createCarouselItemDelegate(
    onClickListener: (HubItem) -> Unit,
) = adapterDelegateViewBinding<HorizontalRecyclerItem, HubItem, CarouselItemBinding>({ inflater, root ->
    CarouselItemBinding.inflate(
        inflater,
        root,
        false,
    )
}) {

    // Each carousel holder creates its nested adapter once and reuses it across binds, so a rebind
    // diffs the new carousel contents against the previous list.
    val sectionAdapter = createSectionAdapter(onClickListener)

    bind {
        with(binding) {
            recycler.adapter = sectionAdapter
            sectionAdapter.setItems(item.items)
            // Binds repeat on recycled holders, so this check keeps the 8 dp start and end spacing
            // from being added more than once.
            if (recycler.itemDecorationCount == 0) {
                recycler.addItemDecoration(
                    SpacingItemDecoration(start = context.dpToPx(8), end = context.dpToPx(8)),
                )
            }
        }
    }
}

private fun createFooterItemDelegate(headerTextAllCaps: Boolean) = adapterDelegateViewBinding<HeaderItem, HubItem, FooterItemBinding>({ inflater, root ->
    FooterItemBinding.inflate(inflater, root, false)
}) {
    // The footer shares the header's item type and caps flag but sets neither a text size nor a
    // minimum height.
    bind {
        with(binding) {
            title.text = item.title
            description.text = item.description
            description.isVisible = item.description != null
            title.isAllCaps = headerTextAllCaps
        }
    }
}

/**
 * Built-in delegates are registered first, and customDelegates follow in the order the caller
 * passes them.
 */
fun createDelegates(
    onClickListener: (HubItem) -> Unit,
    headerTextAllCaps: Boolean,
    vararg customDelegates: AdapterDelegate<List<HubItem>>,
) = AsyncListDifferDelegationAdapter<HubItem>(
    RocketItemDiffCallback,
    createHeaderItemDelegate(headerTextAllCaps),
    createTextItemDelegate(onClickListener),
    createIconItemDelegate(onClickListener = onClickListener),
    createBadgeItemDelegate(onClickListener = onClickListener),
    createCarouselItemDelegate(onClickListener = onClickListener),
    createRowItemDelegate(onClickListener = onClickListener),
    createFooterItemDelegate(headerTextAllCaps),
    *customDelegates,
)
