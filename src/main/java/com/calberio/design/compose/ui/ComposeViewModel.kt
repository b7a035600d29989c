package com.calberio.design.compose.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calberio.design.compose.model.Theme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the network theme for Compose content hosted in views and dialogs of one activity, so each
 * of them draws with the same [Theme] and [ThemeDelegate].
 */
class ComposeViewModel(
    application: Application,
    val themeDelegate: ThemeDelegate
) : AndroidViewModel(application) {

    val theme: Theme = themeDelegate.buildTheme(application)

    private val mutableThemeFlow = MutableStateFlow(theme)

    val themeFlow: StateFlow<Theme> = mutableThemeFlow.asStateFlow()
}
