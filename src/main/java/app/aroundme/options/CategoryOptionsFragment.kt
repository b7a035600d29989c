/*
 * Shows the settings list for one around-me category in a recycler view. newInstance puts the
 * toolbar title and category name into the fragment's arguments. The ViewModel reads the category
 * from its SavedStateHandle under the same key, while the fragment reads the title for its
 * toolbar. registerUI sends a tracking event named after the category, attaches the adapter and
 * replaces its items whenever the ViewModel publishes a new list.
 */
package app.aroundme.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bottombar.ToolbarConfig
import app.settings.createSettingsAdapter as createSettingsAdapterDefault
import app.tracking2.ContactUsAltetroRefillEvent
import app.ui.binding4.RecyclerListBinding
import app.util.bundleOf
import analytics.EventTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import com.calberio.core.util.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CategoryOptionsFragment : BaseBindingFragment<RecyclerListBinding, AroundMeOptionsSublevelViewModel>() {

    companion object {

        @JvmStatic
        val titleKey = "title"

        /**
         * Shared with AroundMeOptionsSublevelViewModel, which reads this key from its
         * SavedStateHandle, so both sides must keep the same name.
         */
        @JvmStatic
        val categoryKey = "category_key"

        @JvmStatic
        fun newInstance(title: String, key: String): CategoryOptionsFragment {
            return CategoryOptionsFragment().apply {
                val args = bundleOf(titleKey to title, categoryKey to key)
                arguments = args
            }
        }
    }

    // Required argument: fails when the fragment has no arguments or the key is missing
    private val category: String by lazy {
        val args = checkNotNull(arguments) { "No arguments given to the fragment" }
        // The cast also fails when the value under the key is null or is not a String.
        args.get(categoryKey) as String
    }

    private fun configureTracking(tracker: EventTracker) {
        tracker.configureSolraren(::trackSolraren)
        tracker.configureMatomo(::trackMatomo)
    }

    private fun trackSolraren(e: MutableTaggedEvent) {

    }

    private fun trackMatomo(e: ClickEvent) {

    }

    override fun hasToolbar(): ToolbarConfig? {
        // A missing title argument gives an empty toolbar title rather than a failure.
        val title = arguments?.getString(titleKey) ?: ""
        val config = ToolbarConfig(title = title)
        return config
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerListBinding.inflate(inflater, container, false)
        // Stored on the base class before returning, so registerUI can reach the list through
        // binding.
        this.binding = binding
        return this.binding.root
    }

    override val viewModel: AroundMeOptionsSublevelViewModel by viewModel()

    override fun AroundMeOptionsSublevelViewModel.registerUI() {
        // The event name is the constant's value with the lowercased category appended; a category
        // "PARKING" appends "parking".
        viewModel.tagManager.trackWithEvent(ContactUsAltetroRefillEvent.AROUND_ME_OPTION_MODE.value + category.lowercase()) {
            configureTracking(this)
        }

        val settingsAdapter = createSettingsAdapterDefault()

        binding.list.adapter = settingsAdapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; each emission
        // replaces the adapter's whole item list.
        viewModel.items.observe(viewLifecycleOwner) { settingsAdapter.items = it }
    }
}
