/*
 * Shows an enterprise support details screen in Compose, reading the brand id and support name
 * from the fragment arguments set by newInstance. Tapping ask-support first sends tracking events,
 * then either opens the receipts screen for an internal subscription or opens the subscription
 * link in a browser. A toast is shown when there is no link.
 */
package app.params

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment

import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.app.idfm.maas.ui.enterprise.support.detail.EnterpriseSupportDetailsScreen
import com.app.idfm.maas.ui.enterprise.support.detail.EnterpriseSupportDetailsViewModel
import com.calberio.design.compose.ui.ComposeFragment
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty
import app.bottombar.ToolbarConfig
import app.resources4.ColorIds
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import com.calberio.sdktagmanager.tags.BaseTag
import org.koin.androidx.viewmodel.ext.android.viewModel
import receipts.ReceiptsFragment
import com.`is`.android.R as StringsR
import com.`is`.android.R as ThemeR
import app.util.bundleOf
import app.util.getColorFromFragment

class EnterpriseSupportDetailsFragment : ComposeFragment() {
    private val viewModel: EnterpriseSupportDetailsViewModel by viewModel()
    /**
     * Kept as a field, so each hasToolbar call updates and returns the same instance.
     */
    private var toolbarConfig = ToolbarConfig()
    /**
     * Read lazily on first access, so the arguments must be set before the toolbar or a click
     * handler uses this value.
     */
    private val supportName by FragmentStringParam("supportName")
    private val brandId by FragmentStringParam("brandId")

    override fun hasToolbar(): ToolbarConfig =
        toolbarConfig.apply {
            // The title comes from supportName, so this call also triggers the lazy read of the
            // arguments.
            bgColor = getColorFromFragment(ColorIds.toolbarBackground)
            elevation = 0f
            title = supportName
        }

    @Composable
    override fun SetContent() {
        // Fills the whole area with the theme screen background. The details screen is emitted
        // after it in the same composable.
        Box(
            Modifier
                .fillMaxSize()
                .background(colorResource(ThemeR.color.screenBackground)),
        )
        EnterpriseSupportDetailsScreen(
            viewModel = viewModel,
            onAskSupportClick = ::handleSection,
        )
    }

    private fun handleSection(section: EnterpriseSupportItem.Section.Details) {
        // Tracking runs before any navigation, with the brand id attached under the MSP tag.
        viewModel.sdkTagManager.track {
            setTags(listOf(BaseTag(ValueEvent.MSP.value, brandId)))
            batch(ValueEvent.INITIATE_DEMANDS.value)
            val tag = ContactUsAltetroRefillEvent.SERVICES_MOB_INITIATE_DEMANDS
            solraren(tag.value) {}
            matomo(tag.value) {}
        }
        when {
            // Uses the first Header item of the current state. If there are no items or no header,
            // nothing happens.
            section.isInternalSubscription -> {
                viewModel.state.value.items
                    ?.filterIsInstance<EnterpriseSupportItem.Header>()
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
                    // Elvis runs this block when the link is null, and also when the let block
                    // itself yields null.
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
                // These keys must match the keys read by the FragmentStringParam delegates above.
                arguments = bundleOf(
                    "brandId" to brandId,
                    "supportId" to supportId,
                    "supportName" to supportName,
                )
            }
    }
}

/** Lazily reads a required String argument of the fragment, keyed by [key] or else the property name. */
private class FragmentStringParam(private val key: String?) : PropertyDelegateProvider<Any?, Lazy<String>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String> =
        lazy {
            // thisRef is cast to Fragment, so using this delegate outside a Fragment throws
            // ClassCastException.
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            // A null key falls back to the property name. For example, FragmentStringParam(null)
            // on a property named brandId would read "brandId". A missing key makes the cast to
            // String fail.
            arguments.get(key ?: property.name) as String
        }
}
