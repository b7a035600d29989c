/*
 * Builds a scrollable privacy settings screen as one LazyColumn. It shows a heading and policy
 * text, a necessary-cookies category whose trackers can be expanded read-only, and an experience
 * category with a master switch and an expandable list of switchable trackers, followed by a save
 * button. The only state held here is the two expand flags. Tracker data and checked states come
 * in as parameters, and every user action leaves through the callbacks. Expanding a section
 * scrolls to a fixed item index, so these indices depend on the order of the items below.
 */
package com.app.idfm.maas.ui.privacy.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.InstantTheme
import app.textstyles.instantColors
import com.calberio.design.compose.util.primaryAction
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.feature.privacypolicy.ui.PrivacyViewState
import com.calberio.feature.privacypolicy.ui.components.PrivacyClickableDescription
import com.calberio.core.R as CoreR
import com.calberio.feature.privacypolicy.R as PrivacyR
import com.calberio.menu.R as MenuR

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

/**
 * allTrackersEnabled drives only the experience category switch, whose changes go to
 * onAllPrivacyChecked. onPrivacyChecked is wired only to the experience trackers, so the toggles
 * of mandatory trackers report nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IdfmPrivacyScreen(
    allTrackersEnabled: Boolean,
    trackers: ImmutableList<PrivacyViewState.Tracker>,
    mandatoryTrackers: ImmutableList<PrivacyViewState.Tracker>,
    onAllPrivacyChecked: (Boolean) -> Unit,
    onSaveClicked: () -> Unit,
    onPrivacyClicked: (Pair<String, Int>) -> Unit,
    modifier: Modifier = Modifier,
    onPrivacyChecked: (String, Boolean) -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Both sections start collapsed. remember keeps the flags across recompositions but not across
    // a configuration change, after which both sections collapse again.
    val showMoreNecessary = remember { mutableStateOf(false) }
    val showMoreExperience = remember { mutableStateOf(false) }
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // LazyColumn requires keys to be unique. Tracker ids from both lists share one key space
        // with these fixed strings, so an id must not repeat across the two lists or match one of
        // these keys.
        item(key = "subtitle") {
            Text(text = "Votre niveau de confidentialité", style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.Bold)
        }
        item(key = "helper") {
            PrivacyClickableDescription(
                text = stringResource(PrivacyR.string.privacy_category_list_description),
                textToHighlight = stringResource(PrivacyR.string.privacy_home_description_privacy_policy),
                link = stringResource(CoreR.string.url_privacy_policy),
                onPrivacyClicked = onPrivacyClicked,
                accessibilityLabelResId = MenuR.string.menu_item_privacy_policy,
                textColor = MaterialTheme.instantColors.darkGreyText,
            )
        }
        item(key = "first-divider") {
            HorizontalDivider(color = MaterialTheme.instantColors.lightGreySurface)
        }
        item (key = "necessary") {
            IdfmPrivacyNecessaryCookiesCategory()
        }
        item(key = "show-more-necessary") {
            IdfmPrivacyShowMore(showMoreNecessary.value) {
                // The scroll runs only when the section is expanding. Collapsing leaves the scroll
                // position where it is.
                showMoreNecessary.value = showMoreNecessary.value.not()
                if (showMoreNecessary.value) {
                    coroutineScope.launch {
                        // Index 4 is this show-more row itself (0 subtitle, 1 helper, 2 divider, 3
                        // necessary, 4 toggle), so the toggle moves to the top with the revealed
                        // trackers directly beneath it.
                        listState.animateScrollToItem(4)
                    }
                }
            }
        }
        // A collapsed section passes an empty list, which removes its rows. animateItemPlacement
        // then animates the rows that shift when trackers appear or disappear.
        items(
            items = if (showMoreNecessary.value) mandatoryTrackers else emptyList(),
            key = { it.id },
            contentType = { null }
        ) {
            IdfmPrivacyTrackerItem(
                tracker = it,
                modifier = Modifier.animateItemPlacement(),
                onPrivacyChecked = { _, _ -> },
            )
        }
        item(key = "second-divider") {
            HorizontalDivider(color = MaterialTheme.instantColors.lightGreySurface)
        }
        item(key = "improve") {
            IdfmPrivacyCategory(
                title = stringResource(PrivacyR.string.privacy_category_improve_exp_title),
                description = stringResource(PrivacyR.string.privacy_category_improve_exp_description),
                checked = allTrackersEnabled,
                onCheckedChange = onAllPrivacyChecked,
            )
        }
        item(key = "show-more-improve") {
            IdfmPrivacyShowMore(showMoreExperience.value) {
                showMoreExperience.value = showMoreExperience.value.not()
                // For example, with the necessary list expanded and three mandatory trackers
                // shown, the target becomes 8 + 3 = 11, the first experience tracker.
                if (showMoreExperience.value) {
                    coroutineScope.launch {
                        // Index 8 is the first experience tracker while the necessary list is
                        // collapsed: 0 subtitle, 1 helper, 2 divider, 3 necessary, 4 its toggle, 5
                        // divider, 6 improve, 7 its toggle. Each shown mandatory tracker moves
                        // that target down by one.
                        listState.animateScrollToItem(8 + if (showMoreNecessary.value) mandatoryTrackers.size else 0)
                    }
                }
            }
        }
        // Unlike the mandatory list, these rows forward each change to onPrivacyChecked.
        items(
            items = if (showMoreExperience.value) trackers else emptyList(),
            key = { it.id },
            contentType = { null }
        ) {
            IdfmPrivacyTrackerItem(
                tracker = it,
                modifier = Modifier.animateItemPlacement(),
                onPrivacyChecked = onPrivacyChecked,
            )
        }
        item(key = "last-divider") {
            HorizontalDivider(color = MaterialTheme.instantColors.lightGreySurface)
        }
        // The button only calls onSaveClicked. Nothing is stored by this composable, so any
        // persisting of the choices happens in the caller.
        item(key = "save-button") {
            IdfmPrimaryButton(
                text = stringResource(id = CoreR.string.common_actions_save),
                modifier = Modifier.primaryAction(),
                onClick = onSaveClicked,
            )
        }
    }
}

/**
 * The preview passes empty tracker lists, so expanding either section reveals no rows. The scroll
 * targets 4 and 8 still fall within the column's remaining items.
 */
@Preview(showSystemUi = true)
@Composable
internal fun IdfmPrivacyScreenPreview() {
    // InstantTheme supplies the MaterialTheme colors and typography the screen reads, including
    // the instantColors extension used for the dividers and description text.
    InstantTheme {
        IdfmPrivacyScreen(
            allTrackersEnabled = false,
            trackers = emptyList<PrivacyViewState.Tracker>().toPersistentList(),
            mandatoryTrackers = emptyList<PrivacyViewState.Tracker>().toPersistentList(),
            onAllPrivacyChecked = { },
            onSaveClicked = { },
            onPrivacyClicked = { },
            onPrivacyChecked = { _, _ -> },
        )
    }
}
