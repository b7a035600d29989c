/*
 * Displays a PDF's pages in a Compose fragment: a centered spinner while loading, an error text on
 * failure, and otherwise the page list built from the view model's actions. The plan name comes
 * from the arguments that newInstance sets, and it titles the toolbar and is passed to the page
 * list. Once the view exists, the view model gets the activity, a share menu item is registered,
 * and each successful URI it emits opens in an external PDF viewer.
 */
package pdfviewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import androidx.core.view.MenuProvider

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import app.bottombar.ToolbarConfig

import app.resources6.R

import app.util.bundleOf

import com.calberio.core.utilities.result.getOrNull
import com.calberio.design.compose.ui.ComposeFragment

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.viewmodel.ext.android.viewModel

import pdf.components.PdfPagesList

class PdfViewerFragment : ComposeFragment() {

    private val viewModel: PdfViewerViewModel by viewModel()

    /**
     * Read lazily on first use, so arguments must already be set, as newInstance does; with no
     * bundle it throws IllegalStateException.
     */
    private val name: String by lazy {
        val bundle = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        bundle.get("INTENT_PLAN_NAME") as String
    }

    @Composable
    override fun SetContent() {
        val viewState by viewModel.state.collectAsState()

        // Keyed on the actions list, so the immutable copy is rebuilt only when the state holds a
        // different list.
        val actions = remember(viewState.actions) {
            viewState.actions.toImmutableList()
        }

        Box(
            Modifier.fillMaxWidth()
        ) {
            // Loading is tested before the error flag, so a state with both set shows the spinner.
            when {
                viewState.isLoading -> CircularProgressIndicator(
                    modifier = Modifier.align(
                        Alignment.Center
                    )
                )

                viewState.hasError ->
                    Text(
                        text = stringResource(id = R.string.pdf_rendering_error),
                        modifier = Modifier.align(Alignment.Center)
                    )

                else -> PdfPagesList(actions, name)
            }
        }
    }

    override fun hasToolbar() =
        ToolbarConfig(title = name, titleSingleLine = false, elevation = 0f)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attach(requireActivity())

        // Tied to the view lifecycle at RESUMED, so the menu shows only while the view is resumed
        // and is removed when it drops below that.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.fullscreen_pdf_viewer, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Only share is consumed; returning false for other items leaves them to other
                // menu handlers.
                return when (menuItem.itemId) {
                    R.id.menu_share -> {
                        viewModel.share(requireActivity())
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Collected in the view lifecycle scope, so collection stops with the view; null or failed
        // results open nothing.
        viewModel.uriResult
            .onEach {
                it?.getOrNull()?.let { uri ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/pdf")
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    startActivity(intent)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object Factory {

        fun newInstance(name: String, url: String) =
            PdfViewerFragment().apply {
                arguments = bundleOf(
                    "INTENT_PLAN_NAME" to name,
                    "INTENT_PLAN_URL" to url
                )
            }
    }
}
