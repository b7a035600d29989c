/*
 * Holds one cached composable lambda that draws a single warning icon. The icon's image comes from
 * IconMapper applied to SingletonHolder's disruption warning, its content description from a
 * string resource, and its tint from the theme's primary color.
 */
package app.roadmap.shape

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.holder.SingletonHolder
import app.resources.StringResourceCatalog
import app.ui.icons.IconMapper
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import com.composables.core.Icon

object RoadMapComposableSingletons {
    /**
     * Created once with a fixed key and tracking off; invoking it delegates straight to
     * DisruptionsBottomSheetContent.
     */
    @Suppress("UNCHECKED_CAST")
    val detailsSheetContent: (Composer, Int) -> Unit =
        composableLambdaInstance(1431400121, false) { composer: Composer, changed: Int ->
            DisruptionsBottomSheetContent(composer, changed)
        } as (Composer, Int) -> Unit

    fun DisruptionsBottomSheetContent(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, drawing is
        // skipped and the composer jumps to the group end.
        if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
            if (isTraceInProgress()) traceEventStart(1431400121, changed, -0x1, "com.is.android.views.roadmapcompose.ComposableSingletons\$RoadMapDisruptionsDetailsBottomSheetFragmentKt.lambda\$1431400121.<anonymous> (RoadMapDisruptionsDetailsBottomSheetFragment.kt:137)")
            Icon(IconMapper.toImageVector(SingletonHolder.getDisruptionWarning()), stringResource(StringResourceCatalog.iconContentDescription, composer, 0), null, MaterialTheme.colors.primary, composer, 0x0, 0x4)
            // Closes the trace section opened above, and only while a trace is in progress.
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
