/*
 * Checks the view bindings by reflection and by direct calls. Every binding in the list must
 * inflate its layout and find all its required views. `inflate` must attach to the parent only
 * when asked, and `bind` must name the first missing id. The fields of one binding must be the
 * layout's actual views. All tests share one inflater over a Material-themed context.
 */
package app.ui.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * The view bindings of app.ui.binding and the layouts they inflate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiBindingsTest {

    /**
     * Material components need a Material theme to inflate, hence the themed wrapper around the
     * application context.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    private val inflater = LayoutInflater.from(context)

    /**
     * Checked by reflection in the first test. A binding left out of this list isn't inflated
     * there.
     */
    private val bindings = listOf(
        ActionRowBinding::class.java, CardInfoBinding::class.java, FabMenuBinding::class.java,
        FrameTextBinding::class.java, HeaderBinding::class.java, IconRowBinding::class.java,
        ImageTextBinding::class.java, LinearContainerBinding::class.java,
        LinearImageBinding::class.java, LinearTextImageBinding::class.java,
        ListFooterBinding::class.java, ListScreenBinding::class.java, ProductItemBinding::class.java,
        RecyclerListBinding::class.java, RecyclerRefreshBinding::class.java,
        ResultDetailBinding::class.java, TextViewBinding::class.java,
    )

    @Test
    fun everyBindingInflatesItsLayoutAndFindsTheViewsItRequires() {
        val parent = FrameLayout(context)
        // Failures are collected rather than thrown, so one run reports every broken binding.
        val failures = mutableListOf<String>()
        for (type in bindings) {
            // Picks the static three-argument `inflate` (inflater, parent, attach). `first` throws
            // if a binding has none.
            val inflate = type.methods.first {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3
            }
            // Invoked with attach false. Reflection wraps any error from the binding in
            // InvocationTargetException, whose `targetException` holds the original error.
            try {
                (inflate.invoke(null, inflater, parent, false) as ViewBinding).root
            } catch (e: InvocationTargetException) {
                failures += "${type.simpleName}: ${e.targetException}"
            }
        }
        // Compared with an empty list so the failure message shows every entry.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun inflateAttachesToTheParentOnlyWhenAsked() {
        val parent = FrameLayout(context)
        // Not attached: the parent stays empty and the root has no parent.
        val detached = ActionRowBinding.inflate(inflater, parent, false)
        assertEquals(0, parent.childCount)
        // Attached: the root becomes the parent's only child.
        val attached = ActionRowBinding.inflate(inflater, parent, true)
        assertEquals(1, parent.childCount)
        assertSame(attached.root, parent.getChildAt(0))
        assertTrue(detached.root.parent == null)
    }

    @Test
    fun bindingAViewWithoutTheRequiredChildNamesTheFirstMissingId() {
        val empty = FrameLayout(context)
        // An empty FrameLayout has none of the binding's children, so `bind` fails on the first
        // required view it looks up.
        val error = runCatching { ActionRowBinding.bind(empty) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        // The message carries the full resource name, such as package:id/name, of that first
        // missing id.
        assertEquals(
            "Missing required view with ID: " + context.resources.getResourceName(ViewIds.closeButton),
            error!!.message
        )
    }

    @Test
    fun bindingHandsBackTheViewsOfTheLayout() {
        val binding = ListFooterBinding.inflate(inflater, FrameLayout(context), false)
        val root: ViewGroup = binding.root
        // The field names differ from the ids: `list` is recyclerView, `actionButton` is
        // sectionButton, and `titleText` is label.
        assertSame(root.findViewById<android.view.View>(ViewIds.recyclerView), binding.list)
        assertSame(root.findViewById<android.view.View>(ViewIds.sectionButton), binding.actionButton)
        assertSame(root.findViewById<android.view.View>(ViewIds.label), binding.titleText)
    }
}
