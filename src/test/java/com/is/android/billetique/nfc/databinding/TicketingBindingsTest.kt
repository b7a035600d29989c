/*
 * Inflates the NFC ticketing layouts under a Material Components theme and checks their binding
 * classes. One test drives a data binding through its state and handler variables. The other scans
 * the test class path for every plain view binding class in this package and inflates each one. It
 * collects every failure, so a single run reports all broken layouts at once.
 */
package com.`is`.android.billetique.nfc.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.home.ContractState
import com.`is`.android.billetique.nfc.ticketing.home.HomeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/**
 * The NFC ticketing layouts and the binding classes that hold their views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingBindingsTest {

    /**
     * Material widgets in these layouts need a Material Components theme to inflate, which the
     * bare application context lacks.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    private val inflater = LayoutInflater.from(context)

    @Test
    fun contractLoadingFailedBlockShowsOnlyOnErrorAndItsButtonRetries() {
        // Inflated with no parent, so root is the layout's own top view and carries the visibility
        // the binding sets.
        val root = inflater.inflate(R.layout.ticketing_contract_loading_failed, null)
        val binding = TicketingContractLoadingFailedBindingImpl(null, root)
        var retries = 0
        val none = View.OnClickListener {}
        // Only the sixth listener counts retries and the rest do nothing, so a click wired to any
        // other slot leaves the count at 0.
        binding.setHandler(HomeHandler(none, none, none, none, none, View.OnClickListener { retries++ }, none))

        binding.setState(ContractState.LOADING)
        // Bindings are applied here only through executePendingBindings, so each state change
        // needs this call before its visibility is read.
        binding.executePendingBindings()
        assertEquals(View.GONE, root.visibility)

        binding.setState(ContractState.ERROR)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, root.visibility)
        binding.detailButton.performClick()
        assertEquals(1, retries)
    }

    @Test
    fun everyViewBindingFindsTheViewsItRequiresInItsLayout() {
        // Passed as the parent to every inflate; the three-argument form is told not to attach.
        val parent = FrameLayout(context)
        val failures = mutableListOf<String>()
        // Data binding classes also implement ViewBinding but are left out, since they are checked
        // through their state instead.
        val bindings = bindingClasses().filter {
            ViewBinding::class.java.isAssignableFrom(it) && !ViewDataBinding::class.java.isAssignableFrom(it)
        }
        // Guards against an empty scan, which would otherwise pass with no failures.
        assertTrue(bindings.isNotEmpty())
        for (type in bindings) {
            // The static three-argument inflate is preferred. A binding without one falls back to
            // inflate(LayoutInflater, ViewGroup), and getMethod throws if neither exists.
            val inflate = type.methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3
            } ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
            try {
                val binding = if (inflate.parameterTypes.size == 3) {
                    inflate.invoke(null, inflater, parent, false)
                } else {
                    inflate.invoke(null, inflater, parent)
                } as ViewBinding
                binding.root
            } catch (e: java.lang.reflect.InvocationTargetException) {
                failures += "${type.simpleName}: ${e.targetException}"
            }
        }
        // Compared against an empty list, so the failure message names every broken binding.
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Lists class files from directory entries of the package on the class loader; jar entries are
     * skipped by the file filter. The Binding.class suffix leaves out BindingImpl classes, and
     * distinctBy drops a class found in more than one directory.
     */
    private fun bindingClasses(): List<Class<*>> =
        javaClass.classLoader!!.getResources("com/is/android/billetique/nfc/databinding").toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).listFiles().orEmpty().toList() }
            .filter { it.name.endsWith("Binding.class") }
            .distinctBy { it.name }
            .map { Class.forName("com.is.android.billetique.nfc.databinding." + it.name.removeSuffix(".class")) }
}
