/*
 * Builds a scrollable privacy consent screen as a fixed order of keyed lazy-list rows: intro text,
 * a necessary section, an improve section and a save button. PrivacyScreen creates the scroll
 * state, a coroutine scope and two saved expand flags, then hands them with the caller's callbacks
 * to buildLazyColumnContent, which emits the rows. Each section's tracker rows exist only while
 * its flag is true. A show-more row flips its flag and, when expanding, launches an animated
 * scroll toward that section. Mandatory trackers get a no-op check callback, so only improve
 * trackers report changes through onPrivacyChecked.
 */
package app.privacy.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import commonstrings.CommonStrings
import theme.extendedColors
import designsystem.primaryAction
import features.FeatureKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privacy.PrivacyViewState
import privacystrings.PrivacyStrings
import app.privacy.components.PrivacyClickableDescription

@Composable
fun PrivacyScreen(
    allPrivacyChecked: Boolean,
    trackers: ImmutableList<PrivacyViewState.Tracker>,
    mandatoryTrackers: ImmutableList<PrivacyViewState.Tracker>,
    onAllPrivacyChecked: (Boolean) -> Unit,
    onSaveClicked: () -> Unit,
    onPrivacyClicked: (Pair<String, Int>) -> Unit,
    modifier: Modifier = Modifier,
    onPrivacyChecked: (String, Boolean) -> Unit
) {
    val lazyListState = rememberLazyListState()
    // The scope belongs to this composition, so a scroll launched from a show-more row is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // rememberSaveable keeps each section's expanded choice across recreation such as rotation.
    // Both sections start collapsed.
    val necessaryExpanded = rememberSaveable {
        createNecessaryExpandedState()
    }
    val improveExpanded = rememberSaveable {
        createImproveExpandedState()
    }

    val backgroundModifier =
        modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)
    // Padding comes after background, so the surface colour also fills the padded border. Because
    // the padding is on the list's modifier rather than contentPadding, it shrinks the scrolling
    // viewport itself.
    val finalModifier = backgroundModifier.padding(
        horizontal = 16.dp,
        vertical = 24.dp
    )
    LazyColumn(
        modifier = finalModifier,
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // The MutableState objects are passed rather than their values so the show-more rows can
        // write them and trigger recomposition of this content.
        this@LazyColumn.buildLazyColumnContent(
            mandatoryTrackers,
            trackers,
            onPrivacyClicked,
            necessaryExpanded,
            scope,
            lazyListState,
            allPrivacyChecked,
            onAllPrivacyChecked,
            improveExpanded,
            onPrivacyChecked,
            onSaveClicked)
    }
}

private fun createNecessaryExpandedState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun createImproveExpandedState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun LazyListScope.buildLazyColumnContent(
    mandatoryTrackers: ImmutableList<PrivacyViewState.Tracker>,
    trackers: ImmutableList<PrivacyViewState.Tracker>,
    onPrivacyClicked: (Pair<String, Int>) -> Unit,
    necessaryExpanded: MutableState<Boolean>,
    scope: CoroutineScope,
    lazyListState: LazyListState,
    allPrivacyChecked: Boolean,
    onAllPrivacyChecked: (Boolean) -> Unit,
    improveExpanded: MutableState<Boolean>,
    onPrivacyChecked: (String, Boolean) -> Unit,
    onSaveClicked: () -> Unit
) {
    // Row keys are fixed strings. ShowMoreImproveItem looks up the "show-more-improve" key at
    // runtime, so renaming it breaks that scroll.
    item(key = "subtitle", content = PrivacyScreenSingletons.TextItemLambda)

    item(key = "helper") {
        HelperItem(onPrivacyClicked)
    }

    item(key = "first-divider", content = PrivacyScreenSingletons.SpacerItemLambda)

    item(key = "necessary", content = PrivacyScreenSingletons.SwitchItemLambda)

    item(key = "show-more-necessary") {
        ShowMoreNecessaryItem(necessaryExpanded, scope, lazyListState)
    }

    // Collapsing supplies an empty list, so tracker rows are removed rather than hidden, and
    // animateItem animates them in and out. With 3 mandatory trackers expanded they fill indices 5
    // to 7, pushing "second-divider" to 8.
    val mandatoryTrackersData = if (necessaryExpanded.value) mandatoryTrackers else emptyList()
    // Keys are tracker ids. LazyColumn requires keys to be unique across the whole list, so an id
    // must not repeat within a list, or appear in both lists while both sections are expanded.
    items(
        count = mandatoryTrackersData.size,
        key = { trackerIndex -> necessaryItemKey(mandatoryTrackersData[trackerIndex]) },
        contentType = { null }
    ) { index ->
        val tracker = mandatoryTrackersData[index]
        PrivacyTrackerItem(
            tracker = tracker,
            modifier = Modifier.animateItem(),
            onPrivacyChecked = { _, _ -> }
        )
    }

    item(key = "second-divider", content = PrivacyScreenSingletons.DividerItemLambda)

    item(key = "improve") {
        ImproveItem(allPrivacyChecked, onAllPrivacyChecked)
    }

    item(key = "show-more-improve") {
        ShowMoreImproveItem(improveExpanded, scope, lazyListState)
    }

    val trackersData = if (improveExpanded.value) trackers else emptyList()
    items(
        count = trackersData.size,
        key = { trackerIndex -> improveItemKey(trackersData[trackerIndex]) },
        contentType = { null }
    ) { index ->
        val tracker = trackersData[index]
        // Improve trackers forward every check change to the caller. Their checked state comes
        // from the tracker data, not from local state.
        PrivacyTrackerItem(
            tracker = tracker,
            modifier = Modifier.animateItem(),
            onPrivacyChecked = onPrivacyChecked
        )
    }

    item(key = "last-divider", content = PrivacyScreenSingletons.FooterItemLambda)

    item(key = "save-button") {
        SaveButtonItem(onSaveClicked)
    }
}

/**
 * Both sections key rows by the same id, so they share one key space; see the uniqueness rule
 * above.
 */
private fun necessaryItemKey(tracker: PrivacyViewState.Tracker): Any {
    return tracker.id
}

private fun improveItemKey(tracker: PrivacyViewState.Tracker): Any {
    return tracker.id
}

@Composable
private fun LazyItemScope.HelperItem(onPrivacyClicked: (Pair<String, Int>) -> Unit) {
    val title = stringResource(PrivacyStrings.privacyTitle)
    val description = stringResource(PrivacyStrings.privacyDescription)
    val privacyPolicy = stringResource(PrivacyStrings.privacyPolicy)
    // The policy link's click goes straight to the caller's onPrivacyClicked; this screen does not
    // handle it itself.
    PrivacyClickableDescription(
        title = title,
        description = description,
        privacyPolicy = privacyPolicy,
        onPrivacyClicked = onPrivacyClicked,
        privacyPolicyLead = FeatureKey.privacyPolicyLead,
        textColor = MaterialTheme.extendedColors.text,
        lineSpacing = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun LazyItemScope.ShowMoreNecessaryItem(
    necessaryExpanded: MutableState<Boolean>,
    scope: CoroutineScope,
    lazyListState: LazyListState
) {
    PrivacyShowMore(
        necessaryExpanded.value,
        stringResource(PrivacyStrings.showMoreNecessary)
    ) {
        // The flag is flipped first and then read, so only expanding scrolls; collapsing leaves
        // the scroll position alone.
        necessaryExpanded.value = !necessaryExpanded.value
        if (necessaryExpanded.value) {
            // Bring the expanded section into view
            scope.launch {
                // Index 4 is the "show-more-necessary" row (subtitle 0, helper 1, divider 2,
                // necessary 3), so it moves to the top with its new trackers below. Adding or
                // removing rows above it changes this index.
                lazyListState.animateScrollToItem(4)
            }
        }
    }
}

@Composable
private fun LazyItemScope.SaveButtonItem(
    onSaveClicked: () -> Unit
) {
    val modifier = Modifier.primaryAction()
    PrimaryButton(
        text = stringResource(CommonStrings.save),
        modifier = modifier,
        onClick = onSaveClicked
    )
}

@Composable
private fun LazyItemScope.ImproveItem(
    allPrivacyChecked: Boolean,
    onAllPrivacyChecked: (Boolean) -> Unit
) {
    // The category switch shows the caller's allPrivacyChecked and hands toggles back through
    // onAllPrivacyChecked, keeping no state of its own.
    PrivacyCategory(
        stringResource(PrivacyStrings.improveTitle),
        stringResource(PrivacyStrings.improveDescription),
        allPrivacyChecked,
        onPrivacyChecked = onAllPrivacyChecked
    )
}

@Composable
private fun LazyItemScope.ShowMoreImproveItem(
    improveExpanded: MutableState<Boolean>,
    scope: CoroutineScope,
    lazyListState: LazyListState
) {
    PrivacyShowMore(
        improveExpanded.value,
        stringResource(PrivacyStrings.improveTitle)
    ) {
        improveExpanded.value = !improveExpanded.value
        if (improveExpanded.value) {
            // Bring the expanded section into view
            scope.launch {
                // The first improve tracker sits just after the "show-more-improve" row, whose index
                // moves down by one for each expanded mandatory tracker, so it is read from the layout.
                val showMoreIndex = lazyListState.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.key == "show-more-improve" }?.index
                // The index is found only among visible rows, so if "show-more-improve" has
                // scrolled out of view nothing happens. Example: with 3 mandatory trackers
                // expanded, the row sits at index 10 (trackers 5 to 7, divider 8, improve 9), so
                // the scroll target is 11, the first improve tracker.
                if (showMoreIndex != null) {
                    lazyListState.animateScrollToItem(showMoreIndex + 1)
                }
            }
        }
    }
}
