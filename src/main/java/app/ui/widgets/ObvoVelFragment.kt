/*
 * Draws a home bottom sheet in Compose: a search row, a divider, an optional logo and a lazy list
 * of widget groups that come from ObvoVelViewModel. SetContent collects the widget list, the
 * loading flag and the edit-mode flag. It shows a dialog while loading, then hands the widgets to
 * HomeSheetContent. HomeSheetContent places everything with ConstraintLayout and sends each group
 * to the header, placeholder or data section builders. The fragment keeps the list's LazyListState
 * in a field so the bottom sheet behaviour can ask through canScrollDown whether the list is
 * scrolled. Lifecycle calls drive reloading: every resume after the first calls fetchData, and
 * every stop calls refresh.
 */
package app.ui.widgets

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calberio.core.util.launchSearch
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.pribevio.util.behaviors.ComposeAwareAnchorBottomSheetBehaviour
import app.feature.modules.isFeatureEnabled
import app.feature.modules.navigateToFragment
import app.widgets.WidgetEntry as WidgetHeader
import app.widgets.WidgetItem
import app.widgets.WidgetPlaceholder
import features.Feature
import messages.MessageScreen
import kotlinx.collections.immutable.ImmutableList
import logging.Logger2 as Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.getDrawableCompat
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import java.util.Locale
import designsystem.R as DesignSystemR
import layout.R as LayoutR
import strings.R as StringsR
import theme.R as ThemeR

/**
 * Implements the Scrollable contract of the anchored bottom sheet behaviour, answered through
 * canScrollDown from the list state kept in lazyListState.
 */
class ObvoVelFragment : ComposeFragment(true), ComposeAwareAnchorBottomSheetBehaviour.Scrollable {

    /**
     * Computed once on first access by lazy; if it is first read while the fragment has no
     * context, false is stored and kept for the fragment's lifetime.
     */
    val hasSearchFeature: Boolean by lazy {
        val context = context
        context != null && context.isFeatureEnabled(Feature.SEARCH)
    }

    private val viewModel: ObvoVelViewModel by viewModel()

    /**
     * Cleared by the first onResume, so only resumes after the first one call fetchData.
     */
    private var firstLoad: Boolean = true
    /**
     * Kept outside composition so canScrollDown can read the current scroll position; it stays
     * null until SetContent first runs.
     */
    private var lazyListState: LazyListState? = null

    /**
     * A null state compares as not equal to 0, so this returns true before composition. Otherwise
     * it is true only when the first visible item is not the top one, e.g. index 3 gives true and
     * index 0 gives false.
     */
    override fun canScrollDown(): Boolean = lazyListState?.firstVisibleItemIndex != 0

    override fun onResume() {
        super.onResume()
        // On the first resume the flag is cleared and the method returns early, so fetchData is
        // skipped on that pass.
        if (firstLoad) {
            firstLoad = false
            return
        }
        viewModel.fetchData()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, paired with the fetchData call on later resumes.
        viewModel.refresh()
    }

    @Composable
    override fun SetContent() {
        // Widgets are collected with lifecycle awareness, while the loading and edit-mode flags
        // below use plain collectAsState.
        val widgets by viewModel.data.collectAsStateWithLifecycle()
        val isLoading: Boolean by viewModel.isLoading.collectAsState()

        // Publishes this composition's list state to the field read by canScrollDown.
        lazyListState = rememberLazyListState()

        // The dialog stays on screen while isLoading is true; both dismissing it and pressing OK
        // call hideLoading, which is expected to clear the flag.
        if (isLoading) {
            Dialog(onDismissRequest = { viewModel.hideLoading() }) {
                Card {
                    MessageScreen(
                        title = stringResource(StringsR.string.dialog_title),
                        message = stringResource(StringsR.string.dialog_message),
                        primaryButtonText = stringResource(android.R.string.ok),
                        onPrimaryClick = { viewModel.hideLoading() },
                        illustration = { Image(painterResource(DesignSystemR.drawable.dialog_illustration), null) },
                    )
                }
            }
        }

        // The edit-mode bottom sheet flag is what turns on the NLP search button in SearchBar.
        val editMode: Boolean by viewModel.isEditModeBottomSheetVisible.collectAsState()
        HomeSheetContent(
            widgets = widgets,
            isNlpSearchEnabled = editMode,
        )
    }

    @Composable
    private fun HomeSheetContent(
        widgets: ImmutableList<Pair<WidgetHeader?, List<WidgetItem>>>,
        isNlpSearchEnabled: Boolean,
        modifier: Modifier = Modifier,
    ) {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            // The four references tie the search row, divider, fixed logo and list to each other
            // inside the ConstraintLayout.
            val (searchBar, divider, logo, list) = createRefs()

            // Sheet background comes from the theme's background attribute
            val attributes = LocalContext.current.obtainStyledAttributes(
                ThemeR.style.home_sheet,
                intArrayOf(android.R.attr.background),
            )
            // Index 0 is the only attribute requested, android.R.attr.background; the drawable
            // must be read before recycle returns the TypedArray.
            val background = attributes.getDrawable(0)
            attributes.recycle()
            // The background image is the first child and has no constraints, so it fills the
            // layout and later children draw on top of it.
            Image(
                painter = rememberDrawablePainter(background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )

            // Chooses where the header logo goes: false places it fixed under the divider at the
            // end edge, true adds it as the first list item.
            val logoInList = booleanResource(R.bool.home_logo_in_list)
            if (!logoInList) {
                Image(
                    painter = rememberDrawablePainter(
                        LocalContext.current.getDrawableCompat(ThemeR.drawable.header_logo)
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .height(60.dp)
                        .constrainAs(logo) {
                            // Anchors the fixed logo under the divider at the parent's end edge;
                            // the padding after constrainAs adds a theme top margin and 20dp plus
                            // a theme end margin.
                            top.linkTo(divider.bottom)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            top = dimensionResource(ThemeR.dimen.header_logo_top_margin),
                            end = 20.dp + dimensionResource(ThemeR.dimen.header_logo_end_margin),
                        ),
                )
            }

            // Passes the searchBar reference so the row can constrain itself to the top of the
            // layout.
            SearchBar(searchBar, isNlpSearchEnabled)

            Divider(
                modifier = Modifier.constrainAs(divider) {
                    // Only the top is linked, so the divider hangs directly under the search row.
                    top.linkTo(searchBar.bottom)
                },
                color = colorResource(DesignSystemR.color.divider),
            )

            // Bottom bar height in dp, added below to the list's bottom margin.
            val bottomPadding = dimensionResource(LayoutR.dimen.bottom_bar_height)
            lazyListState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.constrainAs(list) {
                    // With fillToConstraints the list height is the space between the divider's
                    // bottom and the parent's bottom minus the margin.
                    height = Dimension.fillToConstraints
                    top.linkTo(divider.bottom)
                    bottom.linkTo(parent.bottom, margin = botPaddingHeight.dp + bottomPadding)
                },
                state = lazyListState!!,
                contentPadding = PaddingValues(top = 20.dp, bottom = 32.dp),
            ) {
                if (logoInList) {
                    // A fixed key keeps the logo item's identity stable as widget groups before it
                    // change.
                    item(key = "home_top_logo") {
                        Image(
                            painter = rememberDrawablePainter(
                                LocalContext.current.getDrawableCompat(ThemeR.drawable.header_logo)
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                        )
                    }
                }
                // Each pair is one widget group: an optional header item followed by its section
                // rows.
                widgets.forEachIndexed { index, (header, sections) ->
                    if (header != null) {
                        item {
                            // The first header sits right under the logo when the logo is part of the list
                            val topPadding = remember(index, logoInList) {
                                // With the logo in the list, the first header gets 0dp top padding
                                // and every later header gets 16dp; with the fixed logo every
                                // header gets 16dp.
                                if (logoInList && index == 0) 0.dp else 16.dp
                            }
                            Header(
                                header = header,
                                modifier = Modifier.padding(start = 16.dp, top = topPadding, end = 16.dp),
                            )
                        }
                    }
                    // A widget with no items shows its placeholder; a widget without a header is drawn flat.
                    val placeholder = sections.singleOrNull() as? WidgetPlaceholder
                    // singleOrNull gives null for an empty list or one with more than one element,
                    // so the placeholder is used only when the group is exactly one
                    // WidgetPlaceholder. For example, [placeholder] shows the placeholder,
                    // [placeholder, item] goes to dataSection, and [] emits no rows.
                    if (placeholder != null) placeholderSection(placeholder) else dataSection(sections, isFlat = header == null)
                }
            }
        }
    }

    /**
     * An extension on ConstraintLayoutScope so the row can call constrainAs; the Card overload
     * with onClick needs the experimental Material opt-in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ConstraintLayoutScope.SearchBar(
        ref: ConstrainedLayoutReference,
        isNlpSearchEnabled: Boolean,
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .constrainAs(ref) {
                    top.linkTo(parent.top)
                    // Pinned to the parent's top and centered horizontally between its start and
                    // end.
                    linkTo(start = parent.start, end = parent.end)
                },
            horizontalArrangement = Arrangement.spacedBy(Spacing.small.toDp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the search card take all width the optional NLP icon leaves; a tap
            // runs onGoNowItemClick.
            Card(
                onClick = ::onGoNowItemClick,
                modifier = Modifier
                    .weight(1f)
                    .semantics { role = Role.Button },
                shape = MaterialTheme.shapes.small,
                backgroundColor = colorResource(DesignSystemR.color.search_bar_background),
                elevation = 0.dp,
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    modifier = Modifier.padding(12.dp),
                )
            }
            // Both conditions are needed: the flag must be on and the default locale's language
            // must be "fr". An "en" locale hides the button even in edit mode. The locale is read
            // on each composition.
            val showNlpButton = isNlpSearchEnabled && Locale.getDefault().language == "fr"
            if (showNlpButton) {
                // An Unspecified tint keeps the drawable's own colors; fillMaxHeight with the
                // row's IntrinsicSize.Min height matches the icon to the search card's height.
                Icon(
                    painter = painterResource(R.drawable.ic_nlp_search),
                    contentDescription = stringResource(R.string.nlp_search),
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable(role = Role.Button) {
                            // The target screen is named by its fully qualified class name string,
                            // passed to navigateToFragment.
                            findNavController().navigateToFragment(
                                "com.calberio.feature.pelnedex.ui.PelneDexFragment"
                            )
                        },
                    tint = Color.Unspecified,
                )
            }
        }
    }

    /**
     * The optional icon and its spacer come first. The title is marked as a heading for
     * accessibility, and the weighted spacer pushes the optional action button to the end edge.
     */
    @Composable
    private fun Header(header: WidgetHeader, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            header.icon?.let { icon ->
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface,
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.header_icon_spacing)))
            }
            Text(
                text = header.title.asString(),
                modifier = Modifier.semantics { heading() },
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.weight(1f))
            header.action?.let { action ->
                Button(
                    onClick = { action.onClick(this@ObvoVelFragment) },
                    modifier = Modifier.defaultMinSize(minWidth = 78.dp),
                    shape = RoundedCornerShape(24.dp),
                ) {
                    Text(
                        text = action.label.asString(),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }

    private fun onGoNowItemClick() {
        // With search available this launches search and returns; otherwise a short toast is
        // shown, and nothing happens at all if the fragment has no context.
        if (hasSearchFeature) {
            launchSearch()
            return
        }
        context?.let { Toast.makeText(it, "App does not have search feature", Toast.LENGTH_SHORT).apply { show() } }
    }

    /**
     * Grouped sections, which have a header, draw each row in a card so the rows read as one
     * block; flat sections draw rows with padding only.
     */
    private fun LazyListScope.dataSection(items: List<WidgetItem>, isFlat: Boolean) {
        if (!isFlat) {
            itemsIndexed(items) { index, widget ->
                // Only the outer corners of the grouped card are rounded
                val isFirst = index == 0
                // Rows are compared against lastIndex, so a single-row section is both first and
                // last.
                val isLast = index == items.lastIndex
                val bottomEnd = if (isLast) MaterialTheme.shapes.medium.bottomEnd else CornerSize(0.dp)
                val bottomStart = if (isLast) MaterialTheme.shapes.medium.bottomStart else CornerSize(0.dp)
                val topEnd = if (isFirst) MaterialTheme.shapes.medium.topEnd else CornerSize(0.dp)
                // With three rows, row 0 rounds its top corners, row 1 is square and row 2 rounds
                // its bottom corners; a single row rounds all four corners.
                val topStart = if (isFirst) MaterialTheme.shapes.medium.topStart else CornerSize(0.dp)
                Card(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    shape = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart),
                    elevation = 0.dp,
                ) {
                    // Logs on every composition of this card, not just once per item.
                    Logger.i("Rendering $widget")
                    // Grouped rows get only 4dp vertical padding because the card's 20dp
                    // horizontal padding already insets them.
                    widget.ComposableItem(PaddingValues(top = 4.dp, bottom = 4.dp), this@ObvoVelFragment)
                }
            }
            return
        }
        // Flat rows have no card, so they take 20dp start and end and 4dp top and bottom padding
        // themselves.
        items(items) { widget ->
            widget.ComposableItem(PaddingValues(20.dp, 4.dp, 20.dp, 4.dp), this@ObvoVelFragment)
        }
    }

    private fun LazyListScope.placeholderSection(section: WidgetPlaceholder) {
        // Emits a single item for the whole placeholder group, with a 96dp minimum height.
        item {
            Card(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 96.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // requireContext throws if the fragment is not attached; the resource flag
                    // decides whether the 48dp placeholder image is drawn.
                    if (requireContext().resources.getBoolean(R.bool.show_placeholder_icon)) {
                        Image(
                            painter = painterResource(section.drawable),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                                .size(48.dp),
                        )
                    }
                    // The label is faded to 60% alpha, italic and capped at two lines.
                    Text(
                        text = section.label.asString(),
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .alpha(0.6f),
                        fontSize = 12.sp,
                        fontStyle = FontStyle.Italic,
                        maxLines = 2,
                    )
                }
            }
        }
    }

    companion object {}
}
