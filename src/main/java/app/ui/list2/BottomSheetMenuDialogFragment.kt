/*
 * Shows the menu as a bottom sheet whose rows, title and closing all come from an activity-scoped
 * ListViewModel. Once the view exists, the item list is pushed into the adapter, the title toggles
 * the header, and an event from the view model closes the sheet. Each observer is tied to the view
 * lifecycle, so none outlives the sheet's view.
 */
package app.ui.list2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.result.observeEvent
import app.ui.binding2.RecyclerScreenBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BottomSheetMenuDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: RecyclerScreenBinding
    // Use the activity scope so any Bottom Sheet Menu can receive the updates
    val viewModel: ListViewModel by activityViewModel()
    private lateinit var adapter: BottomSheetMenuAdapter

    /**
     * Optional. Set it before the sheet is shown; it is called after each dismissal.
     */
    private var onDismissCallback: (() -> Unit)? = null

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, so it can only be used from onViewCreated onward.
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BottomSheetMenuAdapter(viewModel)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@BottomSheetMenuDialogFragment.adapter
        }

        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitItems(it)
        }

        viewModel.events.observeEvent(viewLifecycleOwner) { dismiss() }

        viewModel.title.observe(viewLifecycleOwner) { title ->
            binding.title.apply {
                // A null title hides the header instead of leaving an empty gap.
                visibility = if (title != null) View.VISIBLE else View.GONE
                text = title
            }
        }
    }
}
