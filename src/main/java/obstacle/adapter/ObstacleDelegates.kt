/*
 * Builds the RecyclerView adapter for a list of walk-path obstacles, one row per obstacle.
 * createObstacleAdapterDelegate pairs ObstacleDiffCallback with the single delegate made by
 * createObstacleDelegate. That delegate inflates a LinearTextImageBinding through
 * ObstacleInflater. On each bind it sets the row's icon and formatted label from the helpers in
 * ObstacleHelpers and wires a click that hands the row's obstacle to the caller's callback.
 */
package obstacle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.resources6.StringIds2
import app.ui.binding.LinearTextImageBinding
import app.walkpath.obstacle.WalkPathObstacle
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Lists submitted to this adapter are diffed by AsyncListDiffer off the main thread, so rows keep
 * their identity across updates when obstacle ids match.
 */
fun createObstacleAdapterDelegate(
    onObstacleClicked: (WalkPathObstacle) -> Unit,
): AsyncListDifferDelegationAdapter<WalkPathObstacle> =
    AsyncListDifferDelegationAdapter(
        ObstacleDiffCallback(),
        createObstacleDelegate(onObstacleClicked)
    )

fun createObstacleDelegate(
    onObstacleClicked: (WalkPathObstacle) -> Unit,
): AdapterDelegate<List<WalkPathObstacle>> =
    adapterDelegateViewBinding<WalkPathObstacle, WalkPathObstacle, LinearTextImageBinding>(
        viewBinding = ::inflateObstacleBinding,
        on = { item, items, position ->
            item is WalkPathObstacle
        },
        block = {
            bindObstacleList(onObstacleClicked)
        },
        layoutInflater = ObstacleInflater
    )

/**
 * attachToRoot is false because RecyclerView attaches the row view itself; attaching it here as
 * well would give the view a parent twice.
 */
private fun inflateObstacleBinding(inflater: LayoutInflater, root: ViewGroup): LinearTextImageBinding =
    LinearTextImageBinding.inflate(
        inflater,
        root,
        false
    )

private fun AdapterDelegateViewBindingViewHolder<WalkPathObstacle, LinearTextImageBinding>.bindObstacleList(
    onObstacleClicked: (WalkPathObstacle) -> Unit
) {
    // The bind block runs every time a view holder is reused for a new position, so the listener
    // and texts are reset for the current item each time.
    bind { items ->
        bindObstacleItem(onObstacleClicked, items)
    }
}

private fun AdapterDelegateViewBindingViewHolder<WalkPathObstacle, LinearTextImageBinding>.bindObstacleItem(
    onObstacleClicked: (WalkPathObstacle) -> Unit,
    items: List<Any>
) {
    with(this) {
        binding.container.setOnClickListener {
            // item is read when the click happens, so the callback gets whichever obstacle the
            // holder is bound to at that moment, not the first one it showed.
            onObstacleClicked(item)
        }
        binding.labelImage.setImageResource(item.getObstacleIconRes())
        // The obstacle's type label is resolved first and then passed as the format argument of
        // the obstacleDescription string.
        binding.labelText.text = getString(
            StringIds2.obstacleDescription,
            getString(item.getObstacleLabelRes())
        )
    }
}
