/*
 * A Robolectric activity hosts Compose content. The test reads the semantics tree straight from
 * the view's ViewRootForTest and invokes OnClick actions itself. It checks that the RETRY screen
 * shows its title and that the retry and secondary buttons reach onRetry and onCancel. The second
 * test reads each status resource through getColor, so any id that is not a colour fails.
 */
package app.obvotec

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.demands.DemandStatus
import app.demands.toIconRes
import app.resources3.ResourceIds2
import contract.nl.SubscriptionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme
import ticketing.nl.contract.statusTextRes

/** The after-sales result screen (its background is a colour slot of app/resources3/ColorIds). */
@RunWith(RobolectricTestRunner::class)
class ObvoTecScreenTest {

    @Test
    fun retryScreenShowsTitleAndItsTwoButtonsEachCallingItsOwnAction() {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The content runs with LocalInspectionMode set, inside the app theme.
            CompositionLocalProvider(LocalInspectionMode provides true) { AppTheme {
                ObvoTecScreen(
                    type = ObvoTecType.RETRY,
                    content = ObvoTecContent(title = ResourceIds2.backToMenuButtonText),
                    onCancel = { calls += "cancel" },
                    onRetry = { calls += "retry" },
                    onDisconnect = { calls += "disconnect" },
                )
            } }
        }
        // Idling the main looper lets composition finish before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search of the view hierarchy that returns the first ViewRootForTest, which
        // is the Compose host.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // The unmerged tree keeps a button's text as a separate child node, which click relies on.
        val nodes = find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: ""
        val retry = activity.getString(ResourceIds2.retryButtonText)
        val secondary = activity.getString(ResourceIds2.retrySecondaryButtonText)
        assertTrue(nodes.any { text(it) == activity.getString(ResourceIds2.backToMenuButtonText) })
        // Takes the first clickable node whose own text or a direct child's text equals the label,
        // and invokes its OnClick action. It throws if no such node exists.
        fun click(label: String) = nodes.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && (text(n) == label || n.children.any { text(it) == label })
        }.config[SemanticsActions.OnClick].action!!.invoke()
        click(retry)
        click(secondary)
        // The order shows that the secondary button calls onCancel, not onDisconnect.
        assertEquals(listOf("retry", "cancel"), calls)
    }

    @Test
    fun statusColourSlotsAreColours() {
        val context = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Each slot is read as a colour: an id of another type throws here.
        (DemandStatus.values().map { it.toIconRes() } + SubscriptionStatus.values().map { it.statusTextRes() })
            .forEach { context.getColor(it) }
        // The colour slot named in the class comment must have the resource type "color".
        assertEquals("color", context.resources.getResourceTypeName(app.resources3.ColorIds.colorSlot26))
    }
}
