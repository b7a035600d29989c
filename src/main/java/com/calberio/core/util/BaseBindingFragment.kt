/*
 * Base for fragments that use view binding and a view model. It loads the feature modules from
 * useModules during onCreate, then calls the subclass's registerUI on the view model once the view
 * exists. It also builds a toolbar config from the title arguments. Subclasses supply
 * onCreateView, viewModel and registerUI.
 */
package com.calberio.core.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.autoclear.newAutoCleared
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.features.load
import org.koin.core.module.Module

abstract class BaseBindingFragment<B : ViewBinding, VM : ViewModel>( isChild : Boolean = false,
    private val titleRes: Int? = null,
    private val title: String? = null,
) : NavFragment(!isChild) {

    open fun useModules(): List<Module> = emptyList()

    var binding by newAutoCleared<B>()
    abstract val viewModel: VM

    /**
     * Lazy, so loading the modules from useModules runs at most once per fragment instance;
     * injectFeatures only reads this property to trigger it.
     */
    private val loadFeatures by lazy {
        useModules().load()
    }

    private fun injectFeatures() = loadFeatures

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFeatures()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerUI()
    }

    override fun hasToolbar(): ToolbarConfig? {
        when {
            // A literal title wins over titleRes; with neither set, the parent's config is
            // returned.
            title != null -> return ToolbarConfig(title = title)
            titleRes != null -> return ToolbarConfig(title = getString(titleRes))
        }
        return super.hasToolbar()
    }

    abstract fun VM.registerUI()
    abstract override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?
}
