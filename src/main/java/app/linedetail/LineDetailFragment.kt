/*
 * Shows one transit line's detail as a tabbed pager, with a toolbar built from the line, a
 * favourite toggle and map file actions in the options menu. onCreate resolves the line from
 * arguments or saved state, and onCreateView builds the toolbar and the tab list before the base
 * pager is created. The inner adapter then maps each remaining tab to a child fragment by its type
 * number. A favourites view model feeds observers registered in onViewCreated, and these update
 * the favourite action view that onPrepareOptionsMenu attaches. The line's map document is
 * downloaded on a background thread and opened from local storage once present, while the refresh
 * menu item shows progress.
 */
package app.linedetail

import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.calberio.core.utilities.fragment.PagerTabFragment
import com.calberio.instantbase.model.stop.StopArea
import com.`is`.android.components.drawable.line.LineIconView
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`13`.GardaNia
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.FavoriteLineDisruptionLayout

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent

import app.alerts3.showDiscardDialog
import app.badge.LineBadge as BadgeDrawable
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.util.ColorResolver
import app.config3.R
import app.core.result.observeEvent
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine as FavoriteLine2
import app.feature.modules.AuthenticationModule
import androidx.core.graphics.ColorUtils.setAlphaComponent as withAlpha
import app.integration.FileOpener
import app.line.buildLineLabel
import app.line.getLineTag
import app.line2.Line
import app.line2.NamedLink as LineMapFile
import app.line3.TransportMode
import app.gardania.DisruptionsListener
import app.gardania.GardaNiaFragment
import logging.Logger2
import app.map.DocumentFiles
import app.map.UiHelper
import app.pool.Pair2
import app.resources4.R as ThemeR
import app.resources6.R as CommonR
import app.schedules.ScheduleFragment
import app.schedules.realtime.RealTimeFragment
import app.text.TextValue
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.EventKind
import app.transit.ui.openLink as openUrlLink
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil
import app.util.bundleOf
import app.util.capitalizeFirst
import app.util.dpToPx
import app.util.getDrawableCompat
import app.util.getDrawableFromFragment
import app.util.toColorStateList
import disruption.viewmodel.FavoriteLineDisruptionViewModel
import network.json.Resource
import network.json.ResourceStatus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class LineDetailFragment : PagerTabFragment() {
    private lateinit var adapter: LineTabAdapter
    /**
     * Resolved in onCreate before anything else reads it; falls back to an empty Line() when
     * neither arguments nor saved state hold one.
     */
    private lateinit var line: Line
    /**
     * Set by setupToolbar and read again by hasToolbar, so setupToolbar must run first or these
     * lateinit fields throw.
     */
    private lateinit var toolbarTitle: String
    private lateinit var toolbarIconView: View
    private lateinit var toolbarIconDescription: String
    private var stopArea: StopArea? = null
    private var disruptions: GardaNia? = null
    /**
     * Defaults to true and is only overwritten when the arguments carry "INTENT_CURRENT"; it is
     * passed on to the GardaNiaFragment.
     */
    private var isCurrent: Boolean = true
    /**
     * A pager position, not a tab type: after buildTabs removes tabs, position 2 may hold a
     * different tab than index 2 of the titles array.
     */
    private var startTabPos: Int = 0
    /**
     * Kept from onCreateOptionsMenu so that download callbacks, which get no menu of their own,
     * can switch the refresh item's progress view.
     */
    private var optionsMenu: Menu? = null

    /**
     * Pairs of (tab type, title) for the tabs actually shown; the type is the title's index in the
     * resource array and survives removals, unlike the position.
     */
    private var tabs: MutableList<Pair2<Int, String>> = mutableListOf()
    /**
     * Snapshot of every tab before removals, so refreshTabTitles can find the disruption tab (type
     * 2) by equality wherever it ended up.
     */
    private var allTabs: MutableList<Pair2<Int, String>>? = null

    /**
     * Assigned from the favourite menu item's action view in onPrepareOptionsMenu; stays null
     * until the menu is prepared, so the observers below skip it until then.
     */
    private var favoriteLayout: FavoriteLineDisruptionLayout? = null
    private var isFavorite = false
    private var isSnoozed = false
    /**
     * Empty until a loaded favourite matches this line's id.
     */
    private var favoriteId: String = ""

    private val viewModel: FavoriteLineDisruptionViewModel by viewModel()
    private val sdkTagManager: FeedbackTracker by inject()
    /**
     * Created on first show or dismiss, using the activity available at that moment.
     */
    val progressDialog: ProgressDialog by lazy {
        createProgressDialog()
    }

    private fun createProgressDialog(): ProgressDialog {
        return UiHelper.createLoadingDialog(activity)
    }

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Lets a non-real-time page selection call onHide only once after leaving the real-time page,
     * instead of on every later page change.
     */
    private var realtimeShown = false
    private val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                UiHelper.hideKeyboard(activity)
                activity?.invalidateOptionsMenu()
                // The map only holds fragments that getItem has created, keyed by position, so
                // this can be null and then falls to the else branch.
                val fragment = adapter.getFragments()[position]
                when (fragment) {
                    is RealTimeFragment -> {
                        fragment.onShow()
                        realtimeShown = true
                    }
                    else -> {
                        // Leaving the real-time page hides every RealTimeFragment the adapter has
                        // created, not only the one at the previous position.
                        if (realtimeShown) {
                            realtimeShown = false
                            adapter.getFragments().entries.forEach {
                                val fragment = it.value
                                (fragment as? RealTimeFragment)?.onHide()
                            }
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

    /**
     * Observers are bound to viewLifecycleOwner, so this must be called once the view exists; it
     * is called from onViewCreated. The final refresh triggers the first favourite load.
     */
    fun observeViewModel(viewModel: FavoriteLineDisruptionViewModel) {
        viewModel.favoriteLines.observe(viewLifecycleOwner, Observer { resource ->
            onFavoriteLinesLoaded(resource)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { onLoadingChanged(it) })
        viewModel.dialogEvents.observe(viewLifecycleOwner, Observer { onErrorMessage(it) })
        viewModel.errorMessages.observe(viewLifecycleOwner, Observer { onToastMessage(it) })
        viewModel.addedEvents.observeEvent(viewLifecycleOwner) { onFavoriteEnabled(it) }
        viewModel.removedEvents.observeEvent(viewLifecycleOwner) { onFavoriteDisabled(it) }
        viewModel.lineUnavailableEvents.observeEvent(viewLifecycleOwner) { onFavoriteSnoozeRequested(it) }
        viewModel.refresh()
    }

    fun onFavoriteLinesLoaded(resource: Resource<List<FavoriteLine2<*>>>?) {
        // A null resource, a missing list or a non-success status leaves the previous favourite
        // state and the action view as they are.
        if (resource?.data != null && resource.status == ResourceStatus.SUCCESS) {
            // Reset before scanning so a line removed from favourites elsewhere reads as not
            // favourite; any match in the list sets it back to true.
            isFavorite = false
            resource.data?.forEach { favoriteLine ->
                if (favoriteLine.id == line.id) {
                    isFavorite = true
                    favoriteId = favoriteLine.favoriteId
                    // Snoozed means the line is in the list but isFavoriteLine reports false for
                    // it.
                    isSnoozed = !viewModel.isFavoriteLine(requireContext(), line.id)
                }
            }
            // Rebinds the action view only if onPrepareOptionsMenu has already created it;
            // otherwise the next menu preparation binds these same fields.
            favoriteLayout?.apply {
                setListeners(viewModel, viewModel.sdkTagManager)
                bind(this@LineDetailFragment.line, isFavorite, isSnoozed, favoriteId)
            }
        }
    }

    fun onLoadingChanged(show: Boolean?) {
        // A null value is ignored, so the dialog keeps its current visibility.
        show?.also { setProgressVisible(it) }
    }

    private fun setProgressVisible(show: Boolean) {
        if (show) {
            progressDialog.show()
            return
        }
        progressDialog.dismiss()
    }

    fun onErrorMessage(dialog: FavoriteLineDisruptionViewModel.DisplayDialog?) {
        // Skipped when the fragment is detached, because requireContext would throw.
        if (dialog == null || context == null) return

        AlertDialogBuilder(requireContext())
            .setTitle(dialog.title)
            .setMessage(dialog.message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun onToastMessage(message: String?) {
        context?.also { ctx ->
            Toast.makeText(ctx, message!!, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    fun onFavoriteEnabled(it: Unit) {
        // Enabling a snoozed favourite keeps the snooze icon; otherwise it shows as enabled.
        val state = when {
            isSnoozed -> FavoriteLineDisruptionLayout.FavoriteState.SNOOZE
            else -> FavoriteLineDisruptionLayout.FavoriteState.ENABLED
        }
        favoriteLayout?.updateIcon(state)
    }

    fun onFavoriteDisabled(it: Unit) {
        favoriteLayout?.updateIcon(FavoriteLineDisruptionLayout.FavoriteState.DISABLED)
    }

    /**
     * The dialog's positive action opens the authentication screen; the negative action only
     * closes the dialog.
     */
    fun onFavoriteSnoozeRequested(it: Unit) {
        val ctx = context ?: return
        ctx.showDiscardDialog(
            positiveBlock = {
                val fragmentInfo = AuthenticationModule.createFragmentInfo(ctx)
                findNavController().navigateToClass(fragmentInfo)
            },
            negativeBlock = {})
    }

    fun isDisruptionTabSelected(): Boolean {
        val tab = tabs.getOrNull(pager.currentItem)
        // Compares the tab type, not the position: type 2 is the tab that getItem fills with the
        // GardaNiaFragment.
        return tab?.first == 2
    }

    fun downloadAndOpenFile() {
        // The file name is the line tag plus the URL's extension. For example, if getFileExtension
        // returns "pdf" the name is the tag followed by ".pdf"; a missing or empty URL gives the
        // bare tag.
        val url = line.firstMapUrl
        val fileExt = if (url != null && url != "") {
            DocumentFiles.getFileExtension(url)
        } else {
            ""
        }
        val fileName = line.getLineTag() + if (fileExt != "") ".$fileExt" else ""

        // A file already on disk is opened with a MIME type chosen from its extension; any
        // extension other than png, jpg or pdf opens nothing.
        if (DocumentFiles.hasDocumentFileByPath(requireContext(), fileName)) {
            when (fileExt) {
                "png" -> FileOpener.openFileFromContext(context, fileName, "image/png")
                "jpg" -> FileOpener.openFileFromContext(context, fileName, "image/jpeg")
                "pdf" -> FileOpener.openFileFromContext(context, fileName, "application/pdf")
            }
        } else {
            // Swaps the refresh item for a progress view until one of the callbacks below stops
            // it.
            setRefreshing(optionsMenu, true)
            // Taken before the request so the background callback does not call requireContext,
            // which throws once the fragment is detached.
            val appContext = requireContext().applicationContext

            UiHelper.downloadFile(
                url,
                object : Callback {
                    // Network failure: only logs and restores the refresh item; no file is
                    // created.
                    override fun onFailure(call: Call, e: IOException) {
                        Logger2.logError(e, "error code response download file ")
                        stopRefreshingOnUiThread()
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        if (response.isSuccessful) {
                            // Progress stops as soon as a success response arrives, before the
                            // body is written to disk.
                            stopRefreshingOnUiThread()
                            val documentFile = DocumentFiles.getDocumentFileByPath(appContext, fileName)
                            // An existing file is reused because createNewFile leaves it in place,
                            // and a creation failure skips the write.
                            createFileOrNull(documentFile!!)?.let { file ->
                                try {
                                    FileOutputStream(file).use { stream ->
                                        response.body?.bytes()?.let { stream.write(it) }
                                    }
                                    // Re-preparing the menu lets onPrepareOptionsMenu switch the
                                    // icon from download to open, now that the file exists.
                                    activity?.invalidateOptionsMenu()
                                } catch (ex: IOException) {
                                    Logger2.logError(ex, "error download file ")
                                    // A write failure deletes the partly written file, so
                                    // hasDocumentFileByPath does not later report a broken
                                    // document as present.
                                    file.delete()
                                }
                            }
                        } else {
                            Logger2.reportException(Exception("error code response download file %s".format(response.code)))
                            // The unsuccessful response is closed here because its body is never
                            // read.
                            response.close()
                            stopRefreshingOnUiThread()
                        }
                    }
                })
        }
    }

    /**
     * Returns the same File on success (createNewFile also succeeds without change when the file
     * exists) or null after logging an IOException.
     */
    private fun createFileOrNull(file: File): File? {
        return try {
            file.createNewFile()
            file
        } catch (e: IOException) {
            Logger2.logException(e)
            null
        }
    }

    override fun bottomHeightSet(height: Int) {
        super.bottomHeightSet(height)
        // Passes the new bottom height to every child fragment the adapter has created so far;
        // pages not created yet are not told.
        adapter.getFragments().entries.forEach { (_, v) ->
            v.bottomHeightSet(height)
        }
    }

    override fun buildAdapter(): PagerTabFragment.TabPagerAdapter {
        // Keeps the adapter in a field because the page listeners, bottomHeightSet and
        // trackTabView reach child fragments through it; it reads line, which onCreate has already
        // set.
        adapter = LineTabAdapter(childFragmentManager, line)
        return adapter
    }

    fun stopRefreshingOnUiThread() {
        // Download callbacks run off the main thread, while menu item changes must happen on the
        // UI thread; a finishing activity is skipped.
        if (activity != null && !activity!!.isFinishing) {
            activity?.runOnUiThread(Runnable { setRefreshing(optionsMenu, false) })
        }
    }

    fun setupToolbar(line: Line, logo: LineIconView) {
        logo.bindItem(line, true, false, 2)

        // The title falls through to the first non-empty value. For example, if buildLineLabel
        // gives null and longName is "", subnetworkDisplayName is tried next, then operatorName,
        // then "".
        toolbarTitle = buildLineLabel(line.mode, line.shortName, requireContext())
            ?: line.longName?.takeIf { it.isNotEmpty() }
                ?: line.subnetworkDisplayName?.takeIf { it.isNotEmpty() }
                ?: line.operatorName?.takeIf { it.isNotEmpty() }
                ?: ""

        toolbarIconView = logo
        toolbarIconDescription = ""
        val config = ToolbarConfig.ToolbarConfigBuilder()
            .withLogo(toolbarIconView, toolbarIconDescription)
            .withTitle(toolbarTitle)
            .build()

        findNavController().applyOptions(config)
    }

    private fun setRefreshing(optionsMenu: Menu?, refreshing: Boolean) {
        // Nothing happens when the menu has not been created yet or has no refresh item.
        if (optionsMenu != null) {
            val refreshItem = optionsMenu.findItem(R.id.refresh_action)
            if (refreshItem != null) {
                if (refreshing) {
                    // The progress layout replaces the item's icon; a null action view brings the
                    // icon back.
                    refreshItem.setActionView(R.layout.refresh_progress)
                } else {
                    refreshItem.setActionView(null)
                }
            }
        }
    }

    override val botPaddingViews: List<View>
        get() = emptyList()

    fun buildTabs() {
        tabs = mutableListOf()

        // Every title becomes a tab whose type is its index in the array, so the order of titles
        // in the resource decides which fragment each tab gets.
        val tabsTitle = resources.getStringArray(R.array.line_detail_tabs)
        for ((index, value) in tabsTitle.iterator().withIndex()) {
            val tab = Pair2(index, value)
            tabs.add(tab)
        }
        allTabs = ArrayList(tabs)

        val url = line.firstMapUrl

        if (url.isNullOrBlank()) {
            // Removes the tab of type 3 (the schedule tab in getItem) when the line has no map
            // URL. This removal runs before the one below, so index 3 still points at type 3. With
            // titles of types 0 to 4 and both removals, the shown types are 0, 2 and 4.
            tabs.removeAt(3)
        }

        val scheduleSearchModes = line.scheduleSearchModes
        if (scheduleSearchModes.isNullOrEmpty()
            || !scheduleSearchModes.contains("LINE_VEHICLES_MAP")
        ) {
            // remove real time tab
            tabs.removeAt(1)
        }
    }

    override fun hasToolbar(): ToolbarConfig? {
        // Reuses the logo and title that setupToolbar stored, so the navigation bar matches the
        // toolbar that setupToolbar applied.
        val config = ToolbarConfig.ToolbarConfigBuilder()
            .withLogo(toolbarIconView, toolbarIconDescription)
            .withTitle(toolbarTitle)
            .withNavigationClickListener {
                // The back arrow runs the same tracking as a back press before leaving the screen.
                onBackPressed()
                findNavController().navigateBack()
            }
            .build()
        return config
    }

    fun openLink(name: String, url: String) {
        openUrlLink(name, url)
    }

    override fun onBackPressed(): Boolean {
        // Only leaving from the disruption tab sends this event.
        if (isDisruptionTabSelected()) {
            sdkTagManager.onQuatevanEvent(EventKind.SEE_ROADMAP)
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments take priority over saved state. The line is set before super.onCreate so it is
        // initialised by the time base-class code runs.
        line = arguments?.getParcelable<Line>("INTENT_LINE")
                ?: savedInstanceState?.getParcelable<Line>("save-instance-line") ?: Line()

        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.line_detail, menu)

        // The stored menu is read by setRefreshing.
        this.optionsMenu = menu
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.also {
            // These are read from the arguments on every view creation; absent keys leave null, 0
            // or the default true.
            stopArea = it.getParcelable("INTENT_STOP_AREA")
            startTabPos = it.getInt("INTENT_START_TAB_POS")
            disruptions = it.getParcelable("INTENT_DISRUPTIONS")
            isCurrent = it.getBoolean("INTENT_CURRENT", isCurrent)
        }

        setupToolbar(line, LineIconView(context))
        // The tab list is built before the base view is created, because the adapter's getCount
        // and getItem read it.
        buildTabs()

        val v = super.onCreateView(inflater, container, savedInstanceState)

        if (startTabPos != 0) {
            // Only a non-zero start position moves the pager, since position 0 is already the
            // default.
            pager.setCurrentItem(startTabPos, true)
        }

        // Keeps up to four pages on each side alive, so the adapter's fragment map keeps its
        // entries while the user switches tabs.
        pager.offscreenPageLimit = 4
        pager.addOnPageChangeListener(pageChangeListener)

        // A second listener, kept separate, only tracks which tab is viewed.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = trackTabView(position)
        })

        return v
    }

    override fun onDestroyView() {
        // The TabLayout belongs to the activity and outlives this view, so the same listener
        // instance added in onViewCreated is removed; otherwise it would keep calling this
        // adapter.
        activity?.findViewById<TabLayout>(R.id.tabLayout)?.also {
            tabSelectedListener?.let { currentListener ->
                it.removeOnTabSelectedListener(currentListener)
            }
        }
        tabSelectedListener = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                UiHelper.hideKeyboard(activity)
                findNavController().navigateBack()
                true
            }
            R.id.refresh_action -> {
                downloadAndOpenFile()
                true
            }
            R.id.favorite_action -> {
                // Consumed here without action; clicks are handled by the action view through the
                // listeners set in onPrepareOptionsMenu.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu can be prepared before the view (and its pager) exists: it is prepared again once it does.
        view ?: return
        val url = line.firstMapUrl

        // At pager position 2, the refresh item shows an open icon when the map file is on disk
        // and a download icon otherwise, built with the same naming as downloadAndOpenFile. On any
        // other page, or without a URL, the item is hidden.
        when (pager.currentItem) {
            2 -> when {
                url != null && "" != url -> {
                    val refreshItem = menu.findItem(R.id.refresh_action)
                    val ext = DocumentFiles.getFileExtension(url)
                    val fileName = line.getLineTag() + if (ext != "") ".$ext" else ext
                    if (DocumentFiles.hasDocumentFileByPath(context, fileName)) {
                        refreshItem.icon = context?.getDrawableCompat(R.drawable.ic_file_open)
                    } else {
                        refreshItem.icon = context?.getDrawableCompat(R.drawable.ic_file_download)
                    }
                    refreshItem.isVisible = true
                }
                else -> menu.findItem(R.id.refresh_action).isVisible = false
            }
            else -> menu.findItem(R.id.refresh_action).isVisible = false
        }

        // Each preparation rebinds the action view with the latest favourite state, since
        // onFavoriteLinesLoaded may have run before the menu existed.
        favoriteLayout = menu.findItem(R.id.favorite_action).actionView as FavoriteLineDisruptionLayout
        favoriteLayout?.apply {
            setListeners(viewModel, viewModel.sdkTagManager)
            bind(this@LineDetailFragment.line, isFavorite, isSnoozed, favoriteId)
        }

        val mapOptionsItem = menu.findItem(R.id.map_menu)
        // Only map files with a non-empty URL count, and the item is hidden when none remain.
        val mapFiles = line.mapFiles.filter { !it.url.isNullOrEmpty() }
        // The description joins the two labels that resolve, giving a maps label followed by the
        // line's short name, separated by a comma.
        mapOptionsItem.contentDescription = listOfNotNull(
            context?.getString(CommonR.string.maps_label),
            context?.getString(CommonR.string.line_name_label, line.shortName),
        ).joinToString(", ")

        when {
            mapFiles.isEmpty() -> {
                mapOptionsItem.isVisible = false
            }
            else -> {
                mapOptionsItem.isVisible = true
                mapOptionsItem.setOnMenuItemClickListener { item ->
                    onMapMenuItemClicked(mapFiles, item)
                }
            }
        }
    }

    fun onMapMenuItemClicked(mapFiles: List<LineMapFile>, item: MenuItem): Boolean {
        // Several maps offer a bottom sheet of choices; a single one opens directly. The list is
        // never empty here, because onPrepareOptionsMenu hides the item in that case.
        if (mapFiles.size > 1) {
            val menuItems = mapFiles.map { mapFile ->
                BottomSheetMenuItem(
                    label = TextValue(mapFile.name),
                    interaction = { openLink(mapFile.name, mapFile.url) }
                )
            }
            BottomSheetMenuUtil.show(requireActivity(), menuItems)
        } else {
            openLink(mapFiles.first().name, mapFiles.first().url)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-preparing the menu on return picks up files downloaded or removed while this screen
        // was away.
        activity?.invalidateOptionsMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (::line.isInitialized) {
            // Saved under the key onCreate reads back when the arguments carry no line.
            outState.putParcelable("save-instance-line", line)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept in a field so onDestroyView can remove this exact instance. Each tab selection
        // redraws the disruption tab's badge.
        this.tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                adapter.refreshTabTitles()
            }
        }

        activity?.findViewById<TabLayout>(R.id.tabLayout)?.also {
            tabSelectedListener?.let { currentListener ->
                it.addOnTabSelectedListener(currentListener)
            }
        }

        // Observers are registered here because they need viewLifecycleOwner.
        observeViewModel(viewModel)
    }

    /**
     * Inner so that it reads the fragment's tabs, stopArea and isCurrent directly. As a
     * DisruptionsListener it receives the disruption lists from the GardaNiaFragment it creates.
     */
    inner class LineTabAdapter(fm: FragmentManager, private val line: Line) : PagerTabFragment.TabPagerAdapter(fm),
        DisruptionsListener {

        private var currentDisruptions: List<BoardLineDisruption>? = null
        private var futureDisruptions: List<BoardLineDisruption>? = null

        /**
         * Position to fragment, filled only as getItem is called.
         */
        private val fragments: HashMap<Int, NavFragment> = HashMap()

        /**
         * A single TextView created with the adapter; createTabView configures and returns this
         * same view each time.
         */
        val titleView: TextView = TextView(context)

        private fun createTabView(title: String?, drawableImage: Drawable?): TextView {
            val context = titleView.context
            titleView.setTextAppearance(R.style.TabTextAppearance)
            titleView.isAllCaps = false
            val titleCapitalized = title?.lowercase(Locale.getDefault())?.capitalizeFirst()
            titleView.text = titleCapitalized

            // Unselected tabs use their theme colour with the alpha from an integer resource; the
            // selected tab uses its own colour unchanged.
            val list = toColorStateList(
                intArrayOf(-android.R.attr.state_selected) to withAlpha(
                    ColorResolver.resolveColor(context, ThemeR.color.tab_text_unselected),
                    context.resources.getInteger(CommonR.integer.tab_unselected_alpha)
                ),
                intArrayOf(android.R.attr.state_selected) to ColorResolver.resolveColor(context, ThemeR.color.tab_text_selected)
            )
            titleView.setTextColor(list)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL

            titleView.text = title
            titleView.layoutParams = params
            titleView.compoundDrawablePadding = 8
            // The icon or badge is drawn after the text, with the drawable's intrinsic bounds.
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableImage, null)
            return titleView
        }

        /**
         * Counts only the tabs left after buildTabs removed some, so positions run from 0 to
         * tabs.size - 1.
         */
        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence? {
            val title = tabs[position].second
            // Lowercased with the default locale and then passed to capitalizeFirst, the same
            // treatment refreshTabTitles compares against.
            return title?.lowercase(Locale.getDefault())?.capitalizeFirst()
        }

        override fun updateDisruptions(
            currentDisruptionList: List<BoardLineDisruption>,
            futureDisruptionList: List<BoardLineDisruption>
        ) {
            // Both lists are stored before the refresh, because refreshTabTitles does nothing
            // until both are non-null.
            currentDisruptions = currentDisruptionList
            futureDisruptions = futureDisruptionList
            refreshTabTitles()
        }

        override fun getItem(position: Int): NavFragment {
            // Picks the fragment by tab type, not by position. For example, with types 0, 2 and 4
            // shown, position 1 gets the GardaNiaFragment and position 2 falls to the else branch.
            val type = tabs[position].first!!
            val fragment = when (type) {
                0 -> createDefaultFragment()
                2 -> createGardaNiaFragment()
                3 -> ScheduleFragment.newInstance(line.id)
                1 -> RealTimeFragment.newInstance(line.id, line.color, TransportMode.fromMode(line.mode))
                else -> LineStopsFragment.newInstance(line, stopArea)
            }
            fragments[position] = fragment
            return fragment
        }

        fun createBadgeDrawable(context: Context, count: Int): Drawable {
            val padding = resources.getDimensionPixelSize(R.dimen.line_deviation_live_padding)
            val textPadding = resources.getDimensionPixelSize(R.dimen.text_padding)
            val textSize = resources.getDimensionPixelSize(R.dimen.line_deviation_live_text_size)
            // One size serves as both width and height, so the badge is as tall as it is wide,
            // with rounded corners from the radius dimension.
            val view = resources.getDimensionPixelSize(R.dimen.line_deviation_live_width)
            val radius = resources.getDimensionPixelSize(R.dimen.line_deviation_live_radius)
            val builder = BadgeDrawable.builder()
            builder.backgroundColor(ColorResolver.resolveColor(context, ThemeR.color.badge_background))
                .textColor(ColorResolver.resolveColor(context, ThemeR.color.badge_text))
                .padding(padding).cornerRadius(radius)
                .width(view).height(view)
                .textSize(textSize)
            // The badge text is the count in decimal, for example "3".
            val badgeDrawable = builder.text(count.toString())
            return badgeDrawable
        }

        fun createIconDrawable(context: Context, lineDisruptionList: List<BoardLineDisruption>): Drawable? {
            val fragment = this@LineDetailFragment
            val disruptionIconDrawable = fragment.getDrawableFromFragment(ThemeR.drawable.ic_bookmark)
            // The bookmark icon is sized to an 18 dp square, which
            // setCompoundDrawablesWithIntrinsicBounds would otherwise not apply to a drawable
            // without bounds.
            disruptionIconDrawable?.setBounds(0, 0, fragment.dpToPx(18), fragment.dpToPx(18))
            // Any disruption gives a count badge instead, for example a badge reading "2" for two
            // disruptions; only an empty list shows the bookmark.
            return if (lineDisruptionList.isNotEmpty()) {
                createBadgeDrawable(context, lineDisruptionList.size)
            } else disruptionIconDrawable
        }

        fun createGardaNiaFragment(): NavFragment {
            val id = line.id
            val fragment = GardaNiaFragment.newInstance(id, line.shortName, isCurrent)
            // Registers this adapter so the fragment's disruption lists reach updateDisruptions.
            fragment.setListener(this)
            return fragment
        }

        fun getFragments(): HashMap<Int, NavFragment> {
            return this.fragments
        }

        /**
         * Stop-point directions are used for "DIRECTIONS_STOPPOINTS"; both station modes list
         * stops with the stop area. Any other mode depends on the is_tablet resource flag.
         */
        fun createDefaultFragment(): NavFragment = when (line.scheduleSearchMode) {
                "DIRECTIONS_STOPPOINTS" -> LineStopPointsDirectionFragment.newInstance(line)
                "FROM_STATION", "TWO_STATIONS" -> LineStopsFragment.newInstance(line, stopArea)
                else -> if (resources.getBoolean(R.bool.is_tablet))
                    LineStopPointsDirectionFragment.newInstance(line)
                else
                    LineStopsFragment.newInstance(line, stopArea, false)
            }

        fun refreshTabTitles() {
            // Runs only once both lists have arrived, the fragment is attached and the disruption
            // tab (type 2) is still shown, found by equality with its entry in allTabs.
            if (currentDisruptions != null && futureDisruptions != null && context != null && tabs.contains(allTabs?.getOrNull(2))) {
                // Current and future disruptions are counted together. For example, 2 current and
                // 1 future give 3.
                val disruptions: List<BoardLineDisruption> = currentDisruptions!! + futureDisruptions!!
                if (tabs.size > 1) {
                    val tabPosition = tabs.indexOf(allTabs?.getOrNull(2))
                    // The activity's TabLayout holds another screen's tabs until this pager is set
                    // on it, and again once another screen sets it up: only its own tab is changed.
                    val tab = activity?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(tabPosition)
                        ?.takeIf { it.text == getPageTitle(tabPosition) }
                    val title = tabs[tabPosition].second?.lowercase(Locale.getDefault())
                        ?.capitalizeFirst()
                    // A zero count gives no count text, so the description is just the title.
                    val count = if (disruptions.isNotEmpty()) disruptions.size else null
                    val countDescription = count?.let {
                        context?.getString(CommonR.string.item_count, it)
                    }
                    val tabContentDescription = listOfNotNull(
                        title,
                        countDescription
                    ).joinToString(", ")
                    tab?.contentDescription = tabContentDescription

                    // The first call installs the custom tab view; later calls only replace its
                    // trailing drawable, so the badge follows the latest count.
                    if (tab?.customView == null) {
                        tab?.customView = createTabView(title, createIconDrawable(context!!, disruptions))
                    } else {
                        (tab.customView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            createIconDrawable(context!!, disruptions), null)
                    }
                }
            }
        }
    }

    /**
     * Tab icons are not set here; the disruption tab's icon comes from refreshTabTitles.
     */
    override fun setUpTabIcons() {
    }

    fun trackTabView(position: Int) {
        // A position whose fragment is not created yet gives null and nothing is tracked.
        val fragment = adapter.getFragments()[position]
        when (fragment) {
            is LineStopsFragment,
            is LineStopPointsDirectionFragment -> {
                // The event value is the line id and the SCHEDULES_STOPS value joined by an
                // underscore.
                val value = listOf(
                    line.id,
                    ContactUsAltetroRefillEvent.SCHEDULES_STOPS.value
                ).joinToString("_")
                sdkTagManager.trackWithEvent(value) {
                    configureTracking(this)
                }
            }
            else -> {}
        }

    }

    /**
     * Each tracker's event is handed to the matching hook below before it is sent.
     */
    private fun configureTracking(tracker: EventTracker) {
        tracker.configureSolraren {
            this@LineDetailFragment.configureSolraren(this)
        }
        tracker.configureMatomo {
            this@LineDetailFragment.configureMatomo(this)
        }
    }

    private fun configureSolraren(event: MutableTaggedEvent) {}

    private fun configureMatomo(event: ClickEvent) {}

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which onCreate and onCreateView read under
         * the same "INTENT_" keys.
         */
        fun createFragment(bundle: Bundle): Fragment {
            return LineDetailFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Opens the screen on its first tab with no stop area or disruptions.
         */
        fun show(mainCalbeRio: MainCalbeRio, line: Line) {
            LineDetailFragment.launch(mainCalbeRio, line)
        }

        fun showWithStop(
            mainCalbeRio: MainCalbeRio,
            line: Line,
            stopArea: StopArea?,
            startTabPos: Int?,
            current: Boolean?
        ) {
            LineDetailFragment.launch(mainCalbeRio, line, stopArea, startTabPos, current)
        }

        /**
         * Builds the arguments under the keys the fragment reads back and pushes the new fragment
         * through the activity's navigation controller.
         */
        fun launch(mainCalbeRio: MainCalbeRio, line: Line, stopArea: StopArea? = null, startTabPos: Int? = null, current: Boolean? = null, disruptions: GardaNia? = null) {
            val bundle = bundleOf(
                "INTENT_LINE" to line,
                "INTENT_STOP_AREA" to stopArea,
                "INTENT_START_TAB_POS" to startTabPos,
                "INTENT_CURRENT" to current,
                "INTENT_DISRUPTIONS" to disruptions
                )

            mainCalbeRio.navigationController.navigateTo(createFragment(bundle))
        }

        /**
         * Same arguments as launch, for callers that hold a NavigationController instead of the
         * main activity.
         */
        fun navigateTo(navController: NavigationController, line: Line, stopArea: StopArea?, startTabPos: Int?, current: Boolean?, disruptions: GardaNia?) {
            navController.navigateTo(
                createFragment(bundleOf(
                    "INTENT_LINE" to line,
                    "INTENT_STOP_AREA" to stopArea,
                    "INTENT_START_TAB_POS" to startTabPos,
                    "INTENT_CURRENT" to current,
                    "INTENT_DISRUPTIONS" to disruptions
                ))
            )
        }
    }
}
