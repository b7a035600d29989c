/*
 * Composes one design-system component in a fresh activity inside AppTheme. It then flattens the
 * component's unmerged semantics tree and checks what that tree offers to accessibility services.
 * The first test checks that the row holds the only click action and that the switch only reports
 * its state. The second checks the sensitive-data flag of the form text field, both by default and
 * when turned off.
 */
package dd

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
import androidx.compose.ui.state.ToggleableState
import app.form.validation.FormTextField
import app.textstyles.ContainsSensitiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme

/** The design system's form rows (preference switch line, form text field) drawn in the app theme. */
@RunWith(RobolectricTestRunner::class)
class PreferenceLineTest {

    /**
     * Returns every node of the unmerged semantics tree, each parent before its children, so the
     * tests can find nodes that merging would hide.
     */
    private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // LocalInspectionMode is provided as true around the themed content.
        activity.setContent { CompositionLocalProvider(LocalInspectionMode provides true) { AppTheme(content) } }
        // Idling the main looper lets the composition run before its semantics are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the view tree depth first and returns the first view that is a ViewRootForTest,
        // the Compose root that owns the semantics.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // The !! fails the test if no Compose root was attached.
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    @Test
    fun theWholeRowTogglesAndTheSwitchOnlyShowsTheState() {
        val changes = mutableListOf<Boolean>()
        val nodes = show { PreferenceLine(name = "Alertes trafic", checked = false) { changes += it } }
        val actionable = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // One control: the row. The switch is announced with its state, as disabled.
        assertEquals(1, actionable.size)
        // The switch is the one node that reports a toggle state but has no click action of its
        // own.
        val switch = nodes.single { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it !in actionable }
        assertEquals(ToggleableState.Off, switch.config[SemanticsProperties.ToggleableState])
        assertEquals(true, switch.config.contains(SemanticsProperties.Disabled))
        // Invoking the row's click, as an accessibility service would, turns the unchecked row on,
        // and the change is reported once as true.
        actionable.single().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(true), changes)
    }

    @Test
    fun formTextFieldMarksItsContentAsPersonalDataUnlessTold() {
        fun marked(sensitive: Boolean?) = show {
            if (sensitive == null) FormTextField(value = "Martin") else FormTextField(value = "Martin", containsSensitiveData = sensitive)
        }.any { it.config.getOrNull(ContainsSensitiveData) == true }
        // Without the argument the field is marked, so personal data is the default.
        assertEquals(true, marked(null))
        assertEquals(false, marked(false))
    }
}
