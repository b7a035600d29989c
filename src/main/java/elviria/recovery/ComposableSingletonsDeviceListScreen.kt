/*
 * Defines a reusable lazy-list item body that shows the device list header text from a string
 * resource. The public lambda delegates to a private composable, which passes its semantics block
 * to a helper that marks the text as a heading.
 */
package elviria.recovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.resources3.ResourceIds2

/** 设备列表标题项的 Composable 单例体。 */
internal object ComposableSingletonsDeviceListScreen {

    /**
     * The lambda is created once in the object and reused on every composition, so a single
     * instance is handed to item().
     */
    val deviceListItemComposable: @Composable LazyItemScope.() -> Unit = deviceListItemComposable@{
        DeviceListItemContent()
    }

    @Composable
    private fun LazyItemScope.DeviceListItemContent() {
        Text(
            text = stringResource(ResourceIds2.deviceListHeader),
            modifier = Modifier.semantics { applyItemSemantics(this) },
        )
    }

    /** 设备列表标题 Text 的 semantics 属性赋值（标记为标题）。 */
    private fun applyItemSemantics(receiver: SemanticsPropertyReceiver) = with(receiver) {
        // Marks the text as a heading so accessibility services can jump to it as a section title.
        heading()
    }
}
