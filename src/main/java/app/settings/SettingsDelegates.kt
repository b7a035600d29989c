/*
 * Binds settings list items to RecyclerView rows: each factory here builds an adapter delegate
 * that claims one ListItem subtype, inflates its view binding and copies the item's fields into
 * the views. createSettingsAdapter gathers the delegates into one AsyncListDifferDelegationAdapter
 * driven by ItemDiffCallback, and the nested-list delegate builds a second adapter inside its row.
 * Click listeners are attached once when a holder is created and read the holder's current item
 * when they fire, so they always act on the most recently bound item. Several delegates also
 * accept partial updates as a Bundle payload and change only the affected views.
 */
package app.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.line3.TransportMode
import app.listitems.ListItem
import app.marker.getModeDrawable
import app.settings.databinding.DefaultItemBinding
import app.settings.databinding.DividerBinding
import app.settings.databinding.LinkItemBinding
import app.settings.databinding.NestedListBinding
import app.settings.databinding.SettingsItemBinding
import app.settings.databinding.SliderItemBinding
import app.settings.databinding.SwitchItemBinding
import app.settings.databinding.SwitchValueItemBinding
import app.settings.databinding.TextItemBinding
import app.settings.databinding.ValueItemBinding
import app.util.dpToPx2
import com.`is`.android.sharedextensions.setAccessibilityAsButton as setAccessibilityDefaults

/**
 * Each item goes to a delegate whose type check matches it, so every ListItem subtype shown in the
 * list needs one matching delegate here. The optional pool is passed only to the nested-list
 * delegate, for its inner lists.
 */
internal fun createSettingsAdapter(recyclerViewPool: RecyclerView.RecycledViewPool? = null): AsyncListDifferDelegationAdapter<ListItem> {
    return AsyncListDifferDelegationAdapter(
        ItemDiffCallback,
        createTextDelegate(),
        createDividerDelegate(),
        createHeaderDelegate(),
        createSwitchDelegate(),
        createRadioDelegate(),
        createLinkDelegate(),
        createProfileDelegate(),
        createSliderDelegate(),
        createSettingsDelegate(),
        createNestedDelegate(recyclerViewPool)
    )
}

internal fun createNestedDelegate(
    recyclerViewPool: RecyclerView.RecycledViewPool?
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.CheckableCircleList, ListItem, NestedListBinding>(
    { layoutInflater, parent -> NestedListBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.CheckableCircleList }
) {

    // A fresh inner adapter holding only the CheckableCircleButton delegate is made on every bind,
    // so the inner items are drawn as circle buttons and laid out in wrapping rows by the flexbox
    // manager.
    bind {
        val adapter = AsyncListDifferDelegationAdapter(ItemDiffCallback, createSettingsDelegate())
        adapter.items = item.items
        binding.list.adapter = adapter
        binding.list.layoutManager = FlexboxLayoutManager(binding.root.context).apply { flexDirection = FlexDirection.ROW }
        binding.list.setRecycledViewPool(recyclerViewPool)
    }
}

internal fun createProfileDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.SwitchValue, ListItem, SwitchValueItemBinding>(
    { layoutInflater, parent -> SwitchValueItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.SwitchValue }
) {
    // The row and the toggle area get separate handlers, so tapping the toggle calls switchAction
    // with the switch view instead of running the row's click action.
    binding.row.setOnClickListener {
        item.clickAction(item)
    }

    binding.toggleRow.setOnClickListener {
        item.switchAction(item, binding.switchValue)
    }

    // An empty payload list means a full bind. Otherwise only the first payload is read, as a
    // Bundle, and SWITCH_VALUE_CHANGED is checked before SWITCH_ENABLED, so a Bundle holding both
    // updates only the checked state.
    bind { payloads ->

        if (payloads.isEmpty()) {

            binding.title.text = item.title

            if (item.valueDescription != null) {
                binding.value.text = item.valueDescription
                binding.value.isVisible = true
            } else {
                binding.value.isVisible = false
            }

            binding.switchValue.isChecked = item.isChecked
            // A full bind always re-enables the switch. A disabled state only comes from a
            // SWITCH_ENABLED payload.
            binding.switchValue.isEnabled = true

            // No URL is passed, so this row shows only a mode icon or a static icon.
            bindIcon(binding.icon, item.icon, item.modeIcon, iconUrl = null)

        } else {

            val payload = payloads.first() as Bundle

            if (payload.containsKey(Payload.SWITCH_VALUE_CHANGED)) {
                val checked = payload.getBoolean(Payload.SWITCH_VALUE_CHANGED)
                binding.switchValue.isChecked = checked
            } else if (payload.containsKey(Payload.SWITCH_ENABLED)) {
                val enabled = payload.getBoolean(Payload.SWITCH_ENABLED)
                binding.switchValue.isEnabled = enabled
            }
        }
    }

}

internal fun createRadioDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.Switch, ListItem, SwitchItemBinding>(
    { layoutInflater, parent -> SwitchItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.Switch }
) {

    // The item's action receives the switch view, so the handler can read or change it directly.
    binding.root.setOnClickListener {
        item.action(item, binding.switchValue)
    }

    bind { payloads ->

        when {
            payloads.isEmpty() -> {

                binding.title.text = item.title
                // Rows with a description get a taller minimum (96 dp instead of 56) to fit the
                // second line of text.
                binding.container.minHeight = dpToPx2(context, if (item.valueDescription != null) 96 else 56)
                if (item.valueDescription != null) {
                    binding.value.text = item.valueDescription
                    binding.value.isVisible = true
                } else {
                    binding.value.isVisible = false
                }

                binding.switchValue.isChecked = item.isChecked
                // A full bind sets the row's clickability from isEnabled and does not change the
                // switch's own enabled state.
                binding.root.isClickable = item.isEnabled
                bindIcon(binding.icon, item.icon, item.modeIcon, item.iconUrl)
            }

            else -> {

                val payload = payloads.first() as Bundle
                when {
                    payload.containsKey(Payload.SWITCH_VALUE_CHANGED) -> {
                        val checked = payload.getBoolean(Payload.SWITCH_VALUE_CHANGED)
                        binding.switchValue.isChecked = checked
                    }
                    // This payload changes both the switch and the row's clickability, so a
                    // disabled item also ignores taps on the row.
                    payload.containsKey(Payload.SWITCH_ENABLED) -> {
                        val enabled = payload.getBoolean(Payload.SWITCH_ENABLED)
                        binding.switchValue.isEnabled = enabled
                        binding.root.isClickable = enabled
                    }

                }

            }
        }
    }

}

internal fun createSwitchDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.Value<*>, ListItem, ValueItemBinding>(
    { layoutInflater, parent -> ValueItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.Value<*> }
) {

    binding.root.setOnClickListener {

        item.action(item)
    }

    bind {

            binding.title.text = item.title
            if (item.valueDescription != null) {
                binding.value.text = item.valueDescription
                binding.value.isVisible = true
            } else {
                binding.value.isVisible = false
            }
            // Joins the title and description for screen readers, for example "Volume, High". When
            // the description is null it is dropped, leaving just "Volume".
            binding.root.contentDescription = listOfNotNull(item.title, item.valueDescription).joinToString(", ")
            binding.root.setAccessibilityDefaults()

    }
}

internal fun createTextDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.Header, ListItem, TextItemBinding>(
    { layoutInflater, parent -> TextItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.Header }
) {

    bind {
        // Header rows have no listener and no payload handling, and every bind simply resets the
        // text.
        binding.text.setText(item.titleRes.resolve(context))
    }
}

internal fun createHeaderDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.Default, ListItem, DefaultItemBinding>(
    { layoutInflater, parent -> DefaultItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.Default }
) {

    // Copying item into a local fixes the item for this click before it is passed to its own
    // action.
    binding.root.setOnClickListener {
        val item = item

            item.action(item)
    }


    // Payloads are ignored here, so every bind, partial or not, rewrites the title and the
    // description.
    bind {

        when {

            else -> {
                binding.title.text = item.title

                if (item.valueDescription != null) {
                    binding.value.text = item.valueDescription
                    binding.value.isVisible = true
                } else {
                    binding.value.isVisible = false
                }

            }
        }
    }
}

internal fun createSettingsDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.CheckableCircleButton, ListItem, SettingsItemBinding>(
    { layoutInflater, parent -> SettingsItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.CheckableCircleButton }
) {

    bind { payloads ->
        val payload: Bundle? = payloads.firstOrNull() as? Bundle

        // A Bundle payload only toggles the checked marker. If the Bundle lacks the key,
        // getBoolean returns false and the marker is hidden. isInvisible keeps the marker's space
        // in the layout, so the row does not shift.
        if (payload != null) {
            binding.settingsActive.isInvisible = !payload.getBoolean(ListItem.CheckableCircleButton.getCheckedKey())
        } else {

            binding.settingsTitle.text = item.title

            // When both a resource icon and a URL are set, the resource shows first and the image
            // loaded from the URL replaces it.
            item.icon?.let { binding.settingsIcon.setImageResource(it.icon) }
            item.iconUrl?.let {
                binding.settingsIcon.context.imageLoader.enqueue(ImageRequest.Builder(binding.settingsIcon.context).data(it).target(binding.settingsIcon).build())
            }


            binding.settingsActive.isInvisible = !item.checked
        }

    }

    binding.root.setOnClickListener {
        val item = item
        item.clickAction(item)

    }

}

/**
 * Bundle keys read by the profile and switch delegates when they receive a partial update.
 */
private object Payload {

    const val SWITCH_VALUE_CHANGED = "SWITCH_VALUE_CHANGED"
    const val SWITCH_ENABLED = "SWITCH_ENABLED"
}

internal fun createSliderDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.SeekBar, ListItem, SliderItemBinding>(
    { layoutInflater, parent -> SliderItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.SeekBar }
) {

    // SeekBar progress counts steps, not values: the value is progress times stepper. Because the
    // listener is attached before the first bind, progress set during bind also refreshes the
    // label. stepper must be non-zero, since every conversion divides or multiplies by it.
    binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            // Values below min are pushed up to the next whole step by ceiling division. With min
            // 10 and stepper 4, progress 2 (value 8) sets the label to "10" and progress to
            // (10+3)/4 = 3. That change fires this method again, and the label then shows 12.
            if (progress * item.stepper < item.min) {
                binding.valueText.text = "${item.min}${item.suffix}"
                seekBar.progress = (item.min + item.stepper - 1) / item.stepper
            } else {
                binding.valueText.text =
                    "${progress * item.stepper}${item.suffix}"
            }

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Only the final position is reported, once the drag ends, converted back to a value.
            item.trackingDone(seekBar.progress * item.stepper)
        }
    })

    bind {

        binding.title.setText(item.title)

        // Integer division drops the remainder. With max 100 and stepper 3 the bar has 33 steps,
        // so the highest reachable value is 99, and a value of 50 is shown as step 16, which is
        // 48.
        binding.seekBar.max = item.max / item.stepper
        binding.seekBar.progress = item.value / item.stepper
    }
}

internal fun createLinkDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.IconValue, ListItem, LinkItemBinding>(
    { layoutInflater, parent -> LinkItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ListItem.IconValue }
) {

    // The primary row runs the click action and the secondary row runs the icon action, each
    // receiving the current item.
    binding.primaryRow.setOnClickListener {
        item.clickAction(item)
    }

    binding.secondaryRow.setOnClickListener {
        item.iconAction(item)
    }

    bind {

        binding.title.text = item.title

        if (item.description != null) {
            binding.value.text = item.description
            binding.value.isVisible = true
        } else {
            binding.value.isVisible = false
        }

        // getResourceName throws Resources.NotFoundException for an id that is not a valid
        // resource, so item.icon must be a real drawable id.
        binding.icon.setTag(context.resources.getResourceName(item.icon))

        binding.icon.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(binding.root.context, item.icon)
        )
    }
}

// Shows the mode icon, the static icon or the remote image, in that order; hides the view when none is set.
internal fun bindIcon(view: ImageView, icon: ListItem.Icon?, modeIcon: TransportMode?, iconUrl: String?) {

    // The when yields Unit for each of the three image branches and null only in the else branch.
    // request is therefore null only when modeIcon, icon and iconUrl are all null, which is the
    // only case that hides the view.
    val request =
    when {

        modeIcon != null -> {
            view.isVisible = true
            view.setImageDrawable(modeIcon.getModeDrawable(view.context))
        }

        icon != null -> {
            view.isVisible = true
            view.setImageDrawable(icon.toDrawable(view.context))
        }

        iconUrl != null -> {
            view.isVisible = true
            val request =
                ImageRequest.Builder(view.context)
                    .data(iconUrl)
                    .target(view)
                    .placeholder(null)
                    .error(null)
                    .build()
            view.context.imageLoader.enqueue(request)
        }

        else -> null
    }

    if (request == null) {
        view.isVisible = false
    }
}

internal fun createDividerDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem, ListItem, DividerBinding>(
    { layoutInflater, parent -> DividerBinding.inflate(layoutInflater, parent, false) },
    { _, _, _ -> false }
) { }
