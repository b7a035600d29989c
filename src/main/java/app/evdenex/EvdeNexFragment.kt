/*
 * Hosts a Compose screen for language and accessibility settings. SetContent reads three state
 * flows from the Koin-provided view model, passes their values to LanguageAndAccessibilityScreen,
 * and sends that screen's callbacks back to the view model. When the UI state's restartApp flag
 * turns true, a dialog names the chosen language, and its only button ends the app. onViewCreated
 * asks the view model to load the language index and records a screen-view tracking event.
 */
package app.evdenex

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.bottombar.ToolbarConfig
import app.tracking2.TrackingScreen
import app.util.capitalizeFirst
import app.util.getColor
import com.app.idfm.feature.myspace.elements.evdenex.ui.components.LanguageAndAccessibilityScreen
import com.calberio.design.compose.ui.ComposeFragment
import dialog.createDialog
import java.util.Locale
import kotlin.system.exitProcess
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvdeNexFragment : ComposeFragment() {

    private val viewModel: EvdeNexViewModel by viewModel()

    private fun onAccessibilityChange(enable: Boolean) {
        viewModel.updateDisplayAllAccessibilities(enable)
    }

    private fun changeLanguage(newLangIndex: Int) {
        viewModel.changeLanguage(newLangIndex)
    }

    private fun showLanguageDialog(ctx: Context) {
        val language = ctx.run {
            // Index 0 uses the default_language string. Any other index is looked up in
            // app_languages_code, and an index past the array's end throws.
            if (viewModel.languageIndexFlow.value == 0) {
                getString(R.string.default_language)
            } else {
                val lang = resources.getStringArray(R.array.app_languages_code)[viewModel.languageIndexFlow.value]
                // The language is named in its own locale. For example, a code of "de" gives
                // "Deutsch". capitalizeFirst is then applied, and a null entry gives an empty
                // string.
                lang?.let { Locale(it).getDisplayName(Locale(it)) }?.capitalizeFirst() ?: ""
            }
        }
        ctx.createDialog {
            it.setMessage(ctx.getString(R.string.must_be_trad, language))
            it.setNeutralButtonRes(R.string.i_got_it) {
                // The activity is finished first, and then exitProcess(0) stops the whole process,
                // so no more code runs here.
                requireActivity().finish()
                exitProcess(0)
            }
        }.build().show()
    }

    /**
     * Builds the toolbar with the xtra_compte title, the theme's toolbarBackgroundColor, a visible
     * navigation icon and no elevation.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return ToolbarConfig(
            title = getString(R.string.xtra_compte),
            bgColor = getColor(requireContext(), design.compose.common.R.attr.toolbarBackgroundColor),
            hideNavigationIcon = false,
            elevation = 0f
        )
    }

    @Composable
    override fun SetContent() {
        // This holds the whole UI state, not just a flag. It is passed on as updateLanguageState,
        // and its restartApp field starts the dialog.
        val restartApp = viewModel.uiStateFlow.collectAsState()
        val displayAllAccessibilities = viewModel.displayAllAccessibilities.collectAsState()
        val languageIndex = viewModel.languageIndexFlow.collectAsState()
        val context = LocalContext.current
        LanguageAndAccessibilityScreen(
            selectedLangIndex = languageIndex.value,
            accessibilityEnabled = displayAllAccessibilities.value,
            updateLanguageState = restartApp.value,
            changeLanguage = ::changeLanguage,
            onAccessibilityChange = ::onAccessibilityChange
        )
        // The effect is keyed on the boolean, so it runs again only when the value changes. A
        // recomposition with the flag still true does not show a second dialog, and a change back
        // to false shows nothing.
        LaunchedEffect(restartApp.value.restartApp) {
            if (restartApp.value.restartApp) {
                showLanguageDialog(context)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, using the fragment's current resources.
        viewModel.loadLanguageIndex(requireContext().resources)
        viewModel.sdkTagManager.track(
            TrackingScreen.LANGUAGE_ACCESSIBILITY.value
        ) {
            matomo {
            }
            solraren {
            }
        }
    }
}
