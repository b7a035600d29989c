/*
 * Emits an ImageNode through GlanceNode, setting its provider, modifier, content scale and color
 * filter with one action object each. ImageProvider builds a provider from a resource id or a
 * bitmap. isContentDescriptionEmpty reads the description back from a node's modifier.
 */
package glance.image

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import glance.layout.ContentScale
import ui.semantics.SemanticsModifier
import ui.semantics.SemanticsProperties
import ui.semantics.semantics
import ui.semantics.setContentDescription

@Composable
public fun Image(
    provider: NlAddPaymentFragmentBinding,
    contentDescription: String?,
    modifier: NavController = NavController.Companion,
    contentScale: ContentScale = ContentScale.Default,
    colorFilter: NodeModifier? = null
) {
    // Only a null description skips semantics; an empty string is still set.
    val finalModifier = if (contentDescription != null) {
        modifier.semantics {
            setContentDescription(contentDescription)
        }
    } else modifier
    // ImageNodeCtor makes the node, and each set call applies its action with the value.
    GlanceNode(
        factory = ImageNodeCtor,
        update = {
            set(provider, SetProviderAction)
            set(finalModifier, SetModifierAction)
            set(contentScale, SetContentScaleAction)
            set(colorFilter, SetColorFilterAction)
        }
    )
}

public fun ImageProvider(resId: Int): NlAddPaymentFragmentBinding {
    return ResourceImageProvider(resId)
}

public fun ImageProvider(bitmap: Bitmap): NlAddPaymentFragmentBinding {
    return BitmapImageProvider(bitmap)
}

internal fun ImageNode.isContentDescriptionEmpty(): Boolean {
    // Folds the modifier keeping the last SemanticsModifier met, then checks its first
    // description; no semantics, no description or an empty one all count as empty.
    return modifier.foldIn<SemanticsModifier?>(null, ModifierFoldOp)?.configuration
        ?.get(SemanticsProperties.ContentDescription)?.get(0).isNullOrEmpty()
}
