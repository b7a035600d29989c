package crowdsourcing.stops

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemHeaderBinding
import n10.c_2
import n10.e_2
import o10.a_2
import o10.b_2

object StopAdapterDelegates {
    private fun createStopAdapterDelegate(onStopClick: StopItem.() -> Unit): c_2<List<StopItem>> {
        return b_2(
            ::inflateStopBinding,
            { item, _, _ -> item is StopItem },
            { holder: a_2<StopItem, ItemHeaderBinding> ->
                bindStopDelegate(
                    onStopClick,
                    holder
                )
            },
            StopInflater
        )
    }

    private fun inflateStopBinding(
        inflater: LayoutInflater, root: ViewGroup
    ): ItemHeaderBinding {
        // attachToParent is false because the list container adds the row view itself.
        return ItemHeaderBinding.inflate(inflater, root, false)
    }

    private fun bindStopDelegate(
        onStopClick: StopItem.() -> Unit,
        holder: a_2<StopItem, ItemHeaderBinding>
    ) {
        // The listener is registered once per holder, and it reads holder.T() only when the view
        // is clicked, not when the listener is set.
        holder.Q().root.setOnClickListener { handleStopClick(onStopClick, holder, it) }
        holder.P { bindStopItem(holder, it) }
    }

    private fun handleStopClick(
        onStopClick: StopItem.() -> Unit,
        holder: a_2<StopItem, ItemHeaderBinding>,
        view: View
    ) {
        holder.T().onStopClick()
    }

    private fun bindStopItem(
        holder: a_2<StopItem, ItemHeaderBinding>,
        list: List<Any>
    ) {
        holder.Q().subtitleText.text = holder.T().name
        holder.Q().city.text = holder.T().city
        // GONE rather than INVISIBLE, so a stop without a city takes no space for that line.
        holder.Q().city.visibility =
            if (holder.T().city.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun createStopAdapter(
        onStopClick: StopItem.() -> Unit
    ): e_2<StopItem> {
        return e_2(StopItemCallback, createStopAdapterDelegate(onStopClick))
    }

    private object StopInflater : ((ViewGroup) -> LayoutInflater) {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            // The parent's context is used so that inflated rows pick up that context's theme.
            return LayoutInflater.from(parent.context);
        }

    }
}
