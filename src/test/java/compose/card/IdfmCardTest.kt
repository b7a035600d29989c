/*
 * Renders a card composable in a bare ComponentActivity under AppTheme, then reads it through the
 * Compose semantics tree rather than through views. show sets the content, idles the main looper,
 * finds the compose root view and returns every semantics node in a flat list. withText picks a
 * node by exact text, and click fires its OnClick action and idles again. Tests record clicks into
 * a list, so both which lambda ran and in what order can be checked.
 */
package compose.card

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme

/** The design system's cards (AlertCard, CardInfo) drawn in the app theme, read through their semantics. */
@RunWith(RobolectricTestRunner::class)
class IdfmCardTest {

    private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Inspection mode keeps the theme from asking Koin for its trackers.
        activity.setContent { CompositionLocalProvider(LocalInspectionMode provides true) { AppTheme(content) } }
        // Runs the pending main-looper work so the first composition is done before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search from the decor view for the first view that is a ViewRootForTest; it
        // returns null when none is found, and the !! below then throws.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Flattens the tree parent first, then each child's subtree in order.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return find(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode.all()
    }

    /**
     * first throws when no node matches, so a missing text fails the test here; the text must
     * equal one of the node's Text entries exactly.
     */
    private fun List<SemanticsNode>.withText(text: String) = first { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
    }

    private fun SemanticsNode.click() {
        // Invokes the click action straight from the semantics config; a node without OnClick
        // makes the lookup throw, and the idle lets the resulting state change settle.
        config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alertCardShowsItsTextsAndRunsThePrimaryAction() {
        val clicks = mutableListOf<String>()
        val nodes = show {
            AlertCard(
                iconRes = null,
                title = "Paiement refusé",
                description = "<b>Carte</b> expirée",
                primaryButtonText = "Réessayer",
                secondaryButtonText = "Annuler",
                onPrimaryClick = { clicks += "primary" },
                onSecondaryClick = { clicks += "secondary" },
            )
        }
        assertNotNull(nodes.withText("Paiement refusé"))
        // The description is HTML: its markup is parsed, not shown.
        assertNotNull(nodes.withText("Carte expirée"))
        nodes.withText("Réessayer").click()
        assertEquals(listOf("primary"), clicks)
        // The secondary button stays disabled unless the caller enables it.
        assertTrue(nodes.withText("Annuler").config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun cardInfoWiresEachButtonToItsOwnAction() {
        val clicks = mutableListOf<String>()
        val nodes = show {
            CardInfo(
                body = "Votre passe est chargé",
                primaryButtonText = "Voir",
                secondaryButtonText = "Plus tard",
                onPrimaryClick = { clicks += "primary" },
                onSecondaryClick = { clicks += "secondary" },
            )
        }
        assertNotNull(nodes.withText("Votre passe est chargé"))
        nodes.withText("Plus tard").click()
        nodes.withText("Voir").click()
        // The recorded order matches the click order, so each button ran its own lambda and
        // neither ran the other's.
        assertEquals(listOf("secondary", "primary"), clicks)
    }

    @Test
    fun alertCardShowsTheErrorAboveItsButtons() {
        val nodes = show {
            AlertCard(
                iconRes = null,
                title = "Titre",
                description = null,
                primaryButtonText = "OK",
                errorRes = com.`is`.android.R.string.error,
            )
        }
        val error = nodes.withText("Error")
        val ok = nodes.withText("OK")
        // Compared in root coordinates: the error's bottom edge may touch, but not pass below, the
        // OK button's top edge.
        assertTrue(error.boundsInRoot.bottom <= ok.boundsInRoot.top)
    }
}
