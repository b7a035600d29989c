/*
 * Shows the features list in a RecyclerView and lets the user edit a clustering zoom level through
 * a dialog. The view model drives the screen through registerUI. The features LiveData fills the
 * adapter, a zoom-level event opens the dialog with the current value, and a navigation event
 * moves to FeaturesDestination. The dialog's OK button sends the parsed text back to the view
 * model.
 */
package app.features

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.autoclear.newAutoCleared
import app.bottombar.ToolbarConfig
import app.bottombar.navigateToDestination
import app.core.result.observeEvent
import app.dialogs.alert
import app.listitems.ListItem
import app.recyclerbinding.RecyclerViewBinding
import app.resources.R
import app.settings.createSettingsAdapterDefault
import app.util.applyNavBarPadding
import com.google.android.material.textfield.TextInputEditText
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment displaying the list of features.
 */
class ZoomFragment : BaseBindingFragment<RecyclerViewBinding, FeaturesViewModel>() {

    /**
     * Held through an auto-clearing delegate and assigned only in onViewCreated.
     */
    private var adapter: AsyncListDifferDelegationAdapter<ListItem> by newAutoCleared()

    override val viewModel: FeaturesViewModel by viewModel()

    override fun hasToolbar() = ToolbarConfig(title = "Features")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = createSettingsAdapterDefault()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.applyNavBarPadding()
    }

    override fun FeaturesViewModel.registerUI() {
        // Each emission replaces the whole list, and the AsyncListDiffer-backed adapter works out
        // the changes off the main thread.
        features.observe(viewLifecycleOwner) { adapter.items = it }
        zoomLevelEvents.observeEvent(viewLifecycleOwner, ::showZoomDialog)
        navigationEvents.observeEvent(viewLifecycleOwner, ::navigateToFeatures)
    }

    private fun showZoomDialog(zoomLevel: Float) {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.zoom_dialog, null, false)
        val textInputEditText: TextInputEditText = view.findViewById(R.id.zoom_input)
        val textView = view.findViewById<TextView>(R.id.zoom_label)
        textInputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any text that does not parse as a float, including an empty field, gives
                    // null and takes the else branch.
                    val zoom = s.toString().toFloatOrNull()
                    if (zoom != null) {
                        // The value is scaled by 100 / 21 and truncated toward zero: 42 gives 200
                        // and 10 gives 47.
                        textView.text = "Soit environ ${(zoom * 100 / 21).toInt()} %"
                    } else {
                        textView.text = "Remise a la valeur par défaut"
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
        // The listener is already attached, so this call runs onTextChanged and fills the label
        // for the starting value too.
        textInputEditText.setText(zoomLevel.toString())
        requireContext().alert {
            title = "Niveau de zoom"
            setView(view)
            positiveButton(android.R.string.ok) {
                // A blank or non-numeric entry reaches the view model as null.
                viewModel.setClusteringZoomLevel(
                    textInputEditText.text.toString().toFloatOrNull(),
                )
            }
            negativeButton(android.R.string.cancel) { }
        }.build().show()
    }

    /**
     * The event carries no data, and the parameter only lets this method serve as observeEvent's
     * callback.
     */
    private fun navigateToFeatures(event: Unit) {
        navigateToDestination(findNavController(), FeaturesDestination())
    }
}
