/*
 * Shows the settings screen for a single operator mode: a master switch row above a list of
 * settings items. The mode option comes from the fragment arguments and is handed to the view
 * model, which also supplies the toolbar title. The view model's item list goes into the adapter,
 * and its enabled flag sets the switch and the row tint. Taps on the row go back to the view model
 * as a toggle of all modes, so the switch here only mirrors what the view model reports.
 */
package operatorsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.attrs.AttrIds
import app.autoclear.newAutoCleared
import app.bottombar.ToolbarConfig
import app.listitems.ListItem
import app.marker.getModeName
import app.resources4.ColorIds
import app.resources6.StringIds2
import app.settings.createSettingsAdapter
import app.ui.settings.SwitchListBinding
import app.util.getAttrColorStateList
import com.calberio.core.util.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OperatorModeSettingsFragment: BaseBindingFragment<SwitchListBinding, OperatorModeSettingsViewModel>() {

    /**
     * Created in onViewCreated and read by submitItems whenever the observed item list changes.
     */
    private var adapter: AsyncListDifferDelegationAdapter<ListItem> by newAutoCleared()

    /**
     * The view model is built with the parcelable stored under INTENT_MODE_OPTION;
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    override val viewModel: OperatorModeSettingsViewModel by viewModel {
        parametersOf(requireArguments().getParcelable(INTENT_MODE_OPTION))
    }

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = viewModel.option.value.getModeName(resources)
    )

    /**
     * The binding is stored before returning so that onViewCreated and the observers can reach its
     * views; attachToParent is false because the fragment system attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = SwitchListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = createSettingsAdapter()

        with(binding) {
            titleView.setText(StringIds2.allModesSwitchLabel)
            recyclerView.adapter = adapter
            // The whole row toggles all modes through the view model; the switch state is then
            // updated only through the enabled observer.
            contentLayout.setOnClickListener(::onOptionClick)
        }
    }

    override fun OperatorModeSettingsViewModel.registerUI() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // binding and adapter are not touched afterwards.
        items.observe(viewLifecycleOwner, ::submitItems)
        enabled.observe(viewLifecycleOwner, ::onCheckedChanged)
    }

    private fun onOptionClick(view: View) = viewModel.toggleAllModes()

    private fun submitItems(items: List<ListItem>?) {
        adapter.items = items
    }

    // Applied once the switch has been laid out
    private fun onCheckedChanged(checked: Boolean) {
        // The lambda reads binding when it runs, not when it is posted.
        binding.switchView.post { binding.applyCheckedState(checked) }
    }

    /**
     * The checked state takes its tint from a theme attribute and the unchecked state from a fixed
     * colour resource, so only the "on" colour follows the theme.
     */
    fun SwitchListBinding.applyCheckedState(checked: Boolean) {
        switchView.isChecked = checked
        contentLayout.backgroundTintList =
            if (checked) contentLayout.context.getAttrColorStateList(AttrIds.switchOnBackground)
            else contentLayout.context.getColorStateList(ColorIds.switchOffBackground)
    }

    companion object {

        /**
         * Callers must put the mode option under this key, or the view model receives null.
         */
        private const val INTENT_MODE_OPTION =
            "com.calberio.route.ui.settings.OperatorModeSettingsFragment.INTENT_MODE_OPTION"
    }
}
