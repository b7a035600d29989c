/*
 * Shows one traffic board in a list. newInstance stores the board type's name in the arguments,
 * and the view model receives that string as a Koin parameter. Two tabs report their position to
 * the view model. Any change to the display mode or to either row list reruns showRows, which
 * picks a list by mode and hands it to RowsAdapter. Loading and error LiveData drive the spinner
 * and the error text, and loadDisruptions starts the fetch.
 */
package app.di.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FavGardaNiaAdapterDelegate
import app.linedetail.LineDetailFragment
import app.providers.AlternateProviderA
import app.providers.AlternateProviderB
import app.providers.CountListItem
import app.providers.DisruptionListItem
import app.providers.EmptyMessageItem
import app.providers.HeaderItem
import app.providers.LineInfoListItem
import app.providers.StopListItem
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.app.idfm.disruptions.ui.DisruptionsBusSearchFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The traffic board of one [DisruptionsType]: its rows for the disruptions in force now or for
 * those to come, chosen by the two tabs.
 */
class DisruptionsBoardsFragment : Fragment() {

    /**
     * Resolved lazily on first access. requireArguments throws if the fragment was not created
     * through newInstance.
     */
    private val viewModel: DisruptionsBoardsViewModel by viewModel {
        parametersOf(requireArguments().getString(ARG_TYPE))
    }

    /**
     * Lazy because requireActivity is only valid once the fragment is attached.
     */
    private val adapter by lazy { RowsAdapter(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.disruptions_boards_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = view.findViewById<TabLayout>(R.id.disruptions_tabs)
        // The order the tabs are added in fixes their positions, 0 for now and 1 for soon; these
        // positions are what setSelectedIndex receives.
        tabs.addTab(tabs.newTab().setText(R.string.disruptions_tab_now))
        tabs.addTab(tabs.newTab().setText(R.string.disruptions_tab_soon))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.setSelectedIndex(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        val list = view.findViewById<RecyclerView>(R.id.disruptions_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val loading = view.findViewById<View>(R.id.disruptions_loading)
        val error = view.findViewById<TextView>(R.id.disruptions_error)

        // All three observers call showRows, which reads current values rather than the emitted
        // one. Whichever changes last, the list therefore matches both the mode and the latest
        // data.
        viewModel.displayMode.observe(viewLifecycleOwner) { showRows() }
        viewModel.boardDisruptionsLiveData.observe(viewLifecycleOwner) { showRows() }
        viewModel.subnetworkDisruptionsLiveData.observe(viewLifecycleOwner) { showRows() }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading.isVisible = it }
        // getContentIfNotHandled hands each error out once, so a redelivered event does not redraw
        // it.
        viewModel.errorsLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (image, text) ->
                error.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0)
                error.text = text.resolve(requireContext())
                error.isVisible = true
            }
        }
        // Runs in every onViewCreated, so a recreated view loads again.
        viewModel.loadDisruptions(requireContext())
    }

    private fun showRows() {
        // Either list may not be set yet; orEmpty turns null into an empty list.
        val rows = when (viewModel.getDisplayModeOrDefault()) {
            BoardsDisplayMode.CURRENT -> viewModel.boardDisruptionsLiveData.value
            BoardsDisplayMode.FUTURE -> viewModel.subnetworkDisruptionsLiveData.value
        }
        adapter.rows = rows.orEmpty()
    }

    /**
     * A favourite line's row is the project's FavGardaNiaAdapterDelegate (a tap opens the line's disruptions); every
     * other item is one text row: its title, message, line name or count. A mode section's lines are a row each, and a
     * tap on one opens that line's disruptions as the favourite's row does; the bus search row opens its screen.
     */
    private class RowsAdapter(activity: FragmentActivity) : ListDelegationAdapter<List<DisruptionListItem>>() {
        var rows: List<DisruptionListItem> = emptyList()
            set(value) {
                field = value
                // Splits line items: an item with lines [A, B, C] becomes three items of one line
                // each, all sharing its current flag. Every other row passes through unchanged.
                // rows keeps the unsplit list.
                items = value.flatMap { row ->
                    if (row is LineInfoListItem) row.lines.map { LineInfoListItem(listOf(it), row.current) } else listOf(row)
                }
                notifyDataSetChanged()
            }

        init {
            // The favourite-line delegate is asked first; any item it does not accept falls to
            // TextRowDelegate.
            delegatesManager.addDelegate(FavGardaNiaAdapterDelegate(activity)).setFallbackDelegate(TextRowDelegate(activity))
            items = rows
        }
    }

    private class TextRowDelegate(private val activity: FragmentActivity) : AdapterDelegate<List<DisruptionListItem>>() {
        /**
         * Always true, but it is only consulted as the fallback.
         */
        override fun isForViewType(items: List<DisruptionListItem>, position: Int): Boolean = true

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.disruptions_board_row, parent, false)
            ) {}

        override fun onBindViewHolder(
            items: List<DisruptionListItem>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>,
        ) {
            val text = holder.itemView as TextView
            val context = text.context
            val row = items[position]
            // Only headers get a start icon. Passing null clears an icon left on a recycled view.
            text.setCompoundDrawablesWithIntrinsicBounds((row as? HeaderItem)?.icon, null, null, null)
            // Example: a line with shortName "12" and a worst disruption with no title but
            // category "Works" reads "12 - Works". A CountListItem with 3 disrupted out of 10
            // reads "3/10".
            text.text = when (row) {
                is HeaderItem -> row.title
                is EmptyMessageItem -> row.message
                is LineInfoListItem -> row.lines.joinToString("\n") { info ->
                    listOfNotNull(info.line.shortName, info.worstDisruption?.let { it.title ?: it.category }).joinToString(" - ")
                }
                is CountListItem -> "${row.disrupted}/${row.total}"
                is StopListItem -> row.subNetwork.name
                AlternateProviderA -> context.getString(R.string.busSearchTitle)
                AlternateProviderB -> context.getString(R.string.disruptions_not_up_to_date)
                else -> ""
            }
            val lineRow = (row as? LineInfoListItem)?.takeIf { it.lines.size == 1 }
            // A single-line item opens that line's detail. Otherwise the bus-search listener is
            // kept only for AlternateProviderA, and null removes a listener left on a recycled
            // view.
            text.setOnClickListener(lineRow?.let { lines ->
                View.OnClickListener { LineDetailFragment.launch(activity as MainCalbeRio, lines.lines.single().line, null, 2, current = lines.current) }
            } ?: View.OnClickListener { (activity as MainCalbeRio).navigationController.navigateTo(DisruptionsBusSearchFragment()) }
                .takeIf { row == AlternateProviderA })
            // Set explicitly because setOnClickListener(null) does not reset clickable on a
            // recycled view.
            text.isClickable = lineRow != null || row == AlternateProviderA
        }
    }

    companion object {
        private const val ARG_TYPE = "disruptions_type"

        /**
         * Only the enum's name travels in the bundle, and the view model is given that string.
         */
        fun newInstance(type: DisruptionsType): DisruptionsBoardsFragment =
            DisruptionsBoardsFragment().apply { arguments = bundleOf(ARG_TYPE to type.name) }
    }
}
