package app.params

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment

import com.app.idfm.maas.ui.enterprise.support.SupportItem
import com.calberio.design.compose.ui.ComposeFragment
import delegates.LazyDelegateProvider
import kotlin.reflect.KProperty
import app.bottombar.ToolbarConfig
import navigation.navigateTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import receipts.ReceiptsFragment
import strings.R as StringsR
import theme.R as ThemeR
import tracking.TrackingKey
import tracking.TrackingTag
import trackingparams.TrackingParam
import util.bundleOf
import util.getColorFromFragment

class EnterpriseSupportDetailsFragment : ComposeFragment() {
    private val viewModel: EnterpriseSupportDetailsViewModel by viewModel()
    private var toolbarConfig = ToolbarConfig()
    private val supportName by FragmentStringParam("supportName")
    private val brandId by FragmentStringParam("brandId")

    override fun hasToolbar(): ToolbarConfig =
        toolbarConfig.apply {
            backgroundColor = getColorFromFragment(ThemeR.color.dstBackground2)
            elevation = 0f
            // Reading supportName here resolves the lazy argument, so the toolbar must not be
            // built before arguments are set.
            title = supportName
        }

    @Composable
    override fun SetContent() {
        Box(
            Modifier
                .fillMaxSize()
                .background(colorResource(ThemeR.color.screenBackground)),
        )
        EnterpriseSupportDetailsScreen(
            viewModel = viewModel,
            onSectionClick = ::handleSection,
        )
    }

    private fun handleSection(section: SupportItem.ContentItem.DetailedContent) {
        // Tracking runs on every click, before branching, even when nothing then opens.
        viewModel.tracker.track {
            batch(TrackingKey.INITIATE_DEMANDS) {
                params = listOf(TrackingParam(TrackingKey.MSP.value, brandId))
            }
            val tag = TrackingTag.SERVICES_MOB_INITIATE_DEMANDS
            solraren(tag.value) {}
            matomo(tag.value) {}
        }
        when {
            section.opensInApp -> {
                // Uses the first Header of the current state; if items is null or has no Header,
                // the click does nothing.
                viewModel.uiState.value.items
                    ?.filterIsInstance<SupportItem.Header>()
                    ?.firstOrNull()
                    ?.let {
                        findNavController().navigateTo(
                            ReceiptsFragment.newInstance(
                                brandId,
                                it,
                                viewModel.supportId,
                                section.title,
                            ),
                        )
                    }
            }
            else ->
                section.subscriptionLink?.let { link ->
                    viewModel.openBrowser.openLink(requireContext(), link)
                } ?: run {
                    // Shown only when the section has no subscription link.
                    Toast.makeText(
                        requireContext(),
                        getString(StringsR.string.support_failure_open_browser),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
        }
    }

    companion object {
        fun newInstance(
            brandId: String,
            supportId: String,
            supportName: String,
        ): EnterpriseSupportDetailsFragment =
            EnterpriseSupportDetailsFragment().apply {
                // These keys must match the StringParam keys above ("brandId", "supportName"), or
                // reading the property throws.
                arguments = bundleOf(
                    "brandId" to brandId,
                    "supportId" to supportId,
                    "supportName" to supportName,
                )
            }
    }
}

/** Lazily reads a required String argument of the fragment, keyed by [key] or else the property name. */
private class FragmentStringParam(private val key: String?) : LazyDelegateProvider<String> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String> =
        lazy {
            // Arguments are read on first access, not at construction, so the delegate only fails
            // once the property is used.
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            // Throws if the key is missing or holds a non-String, because the cast allows no null.
            arguments.get(key ?: property.name) as String
        }
}
