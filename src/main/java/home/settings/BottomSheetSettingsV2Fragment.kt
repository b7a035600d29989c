/*
 * Shows a bottom sheet where the user reorders home settings entries with up and down arrows and
 * adds or removes them. SetContent collects the view model's item list and passes it to
 * ReorderableList. ReorderableList keys each row by item id, so a changed order animates rows into
 * their new places. ItemView chooses between the two section headings and an ItemCard, reading the
 * move and lock flags only from enabled items. Arrow and toggle taps lock that card's arrows for
 * 700 ms and forward the action to swapEnabledItems or onAddOrRemove, and the screen changes only
 * through what viewModel.items emits next.
 */
package home.settings

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import design.compose.common.AppCard
import com.calberio.design.compose.ui.ComposeBottomSheetFragment
import androidx.compose.material3.VerticalDivider
import home.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.reorder.SettingItemDirection
import app.reorder.ReorderItem as SettingsHomeItemV2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.design.theme.ContentColors as ColorTokens
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveColor as toColor
import app.design.theme.toDp
import kotlin.time.Duration.Companion.milliseconds
import common.R as CommonR
import design.R as DesignR
import icons.R as IconsR

class BottomSheetSettingsV2Fragment : ComposeBottomSheetFragment() {

    /**
     * Overrides the base sheet's title with the home settings title string resource.
     */
    override var bottomSheetTitle: Int? = R.string.home_settings_title

    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to this fragment.
     */
    val viewModel: SettingsViewModel by viewModel()

    /**
     * Draws one move button, with background and icon tint both switching to disabled colours when
     * enabled is false, so a blocked move is visible as well as unclickable.
     */
    @Composable
    fun ArrowButton(
        type: SettingItemDirection,
        enabled: Boolean,
        label: String,
        onClick: () -> Unit
    ) {
        // The direction word is put in front of the item label for the content description, for
        // example the move up string, a space, then the label, so each of the two buttons reads
        // distinctly.
        val arrowLabel = stringResource(
            id = if (type == SettingItemDirection.UP) CommonR.string.move_up else CommonR.string.move_down
        )

        IconButton(
            onClick = onClick,
            modifier = Modifier.background(
                color = if (enabled) {
                    MaterialTheme.colors.primary
                } else {
                    colorResource(id = DesignR.color.arrow_disabled_background)
                }
            ),
            enabled = enabled,
        ) {
            Icon(
                // The same arrow drawable is used for both directions, turned over for UP
                modifier = if (type == SettingItemDirection.UP) Modifier.rotate(180f) else Modifier,
                painter = painterResource(id = DesignR.drawable.ic_arrow_down),
                contentDescription = listOf(arrowLabel, label).joinToString(" "),
                tint = if (enabled) ColorTokens.contentPrimary.toColor() else ColorTokens.contentDisabled.toColor(),
            )
        }
    }

    /**
     * Renders one setting row: the arrow column, a label filling the remaining width, and an add
     * or remove button unless the item is locked. While animationInProgressState is true, both
     * arrows are disabled, so a second move cannot be started during the 700 ms placement
     * animation.
     */
    @Composable
    fun ItemCard(
        enabled: Boolean,
        isLocked: Boolean,
        label: String,
        canGoUp: Boolean,
        canGoDown: Boolean,
        modifier: Modifier = Modifier,
        onAction: (SettingItemDirection) -> Unit,
        onClick: () -> Unit
    ) {
        // Because the LazyColumn keys rows by id, this remembered flag stays with the item as it
        // moves instead of with the slot.
        val animationInProgressState = remember { mutableStateOf(false) }
        // Keeps the moving card above its neighbours while the animation runs
        val zIndex = if (animationInProgressState.value) 0.5f else 0f
        // This scope is cancelled when the card leaves composition, which also stops any pending
        // triggerItemAnimation.
        val coroutineScope = rememberCoroutineScope()
        AppCard(
            elevation = 2.dp,
            modifier = modifier
                .zIndex(zIndex)
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {},
        ) {
            // Minimum intrinsic height gives the row a definite height, so the VerticalDivider
            // stretches to the card's content height rather than to all available space.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium.toDp()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row {
                    // Disabled items keep the arrow column in the layout but fully transparent and
                    // hidden from accessibility, so labels of enabled and disabled rows stay
                    // aligned.
                    Row(modifier = Modifier.applyVisibilityModifier(enabled)) {
                        // Minimum intrinsic width makes the Divider between the arrows span just
                        // the button width.
                        Column(modifier = Modifier.width(IntrinsicSize.Min)) {
                            // Each arrow starts this card's lock and reports its direction.
                            // canGoUp and canGoDown come from the item, and the button also stays
                            // disabled while the lock is set.
                            ArrowButton(
                                type = SettingItemDirection.UP,
                                enabled = canGoUp && !animationInProgressState.value,
                                label = label,
                                onClick = {
                                    coroutineScope.launch { triggerItemAnimation(animationInProgressState) }
                                    onAction(SettingItemDirection.UP)
                                }
                            )

                            Divider()

                            ArrowButton(
                                type = SettingItemDirection.DOWN,
                                enabled = canGoDown && !animationInProgressState.value,
                                label = label,
                                onClick = {
                                    coroutineScope.launch { triggerItemAnimation(animationInProgressState) }
                                    onAction(SettingItemDirection.DOWN)
                                }
                            )
                        }

                        VerticalDivider(
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                        )
                    }
                }

                // Weight 1 gives the label all leftover width, pushing the toggle button to the
                // end of the row.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Medium,
                )

                // Locked items, meaning enabled but not removable, get no toggle and can only be
                // moved.
                if (!isLocked) {
                    val toggleLabel = stringResource(
                        id = if (enabled) CommonR.string.remove else CommonR.string.add
                    )

                    // Toggling also starts the lock, blocking this card's arrows while the row
                    // animates between the two sections.
                    IconButton(
                        onClick = {
                            coroutineScope.launch { triggerItemAnimation(animationInProgressState) }
                            onClick()
                        },
                        modifier = Modifier.padding(end = Spacing.small.toDp()),
                    ) {
                        Icon(
                            painter = painterResource(
                                id = if (enabled) IconsR.drawable.ic_remove else IconsR.drawable.ic_add
                            ),
                            contentDescription = listOf(toggleLabel, label).joinToString(" "),
                            tint = if (enabled) MaterialTheme.colors.error else MaterialTheme.colors.secondary,
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps one list entry to its view: the two title entries become headings and every TitledItem
     * becomes an ItemCard.
     */
    @Composable
    @Suppress("CyclomaticComplexMethod")
    fun ItemView(
        item: SettingsHomeItemV2,
        modifier: Modifier = Modifier,
        onAction: (SettingsHomeItemV2.TitledItem, SettingItemDirection) -> Unit,
        onClick: (SettingsHomeItemV2.TitledItem) -> Unit
    ) {
        when (item) {
            is SettingsHomeItemV2.EnabledTitle -> {
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(Spacing.small.toDp()),
                ) {
                    Text(
                        text = stringResource(id = R.string.home_settings_enabled_title),
                        modifier = Modifier.semantics { heading() },
                        fontWeight = FontWeight.Bold,
                    )
                    Text(text = stringResource(id = R.string.home_settings_enabled_description))
                }
            }
            is SettingsHomeItemV2.DisabledTitle -> {
                // Extra top and bottom padding separates the disabled section heading from the
                // enabled cards above it.
                Text(
                    text = stringResource(id = R.string.home_settings_disabled_title),
                    modifier = modifier
                        .padding(top = Spacing.medium.toDp(), bottom = Spacing.large.toDp())
                        .semantics { heading() },
                    fontWeight = FontWeight.Bold,
                )
            }
            is SettingsHomeItemV2.TitledItem -> {
                // Only EnabledItem carries canBeRemoved, canGoUp and canGoDown. Each cast runs
                // only after enabled is true because && short-circuits, so a disabled item yields
                // false for all three flags without any cast.
                val enabled = item is SettingsHomeItemV2.EnabledItem
                val isLocked = enabled && !(item as SettingsHomeItemV2.EnabledItem).canBeRemoved
                val label = item.title.asString()

                val canGoUp = enabled && (item as SettingsHomeItemV2.EnabledItem).canGoUp
                val canGoDown = enabled && (item as SettingsHomeItemV2.EnabledItem).canGoDown

                ItemCard(
                    enabled = enabled,
                    isLocked = isLocked,
                    label = label,
                    canGoUp = canGoUp,
                    canGoDown = canGoDown,
                    modifier = modifier,
                    onAction = { direction ->
                        onAction(
                            item,
                            direction
                        )
                    },
                    onClick = { onClick(item) })
            }
        }
    }

    /**
     * Lays out all entries in one lazily composed column with uniform padding and spacing; the
     * headings are ordinary entries in the same list.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ReorderableList(
        items: List<SettingsHomeItemV2>,
        modifier: Modifier = Modifier,
        onAction: (SettingsHomeItemV2.TitledItem, SettingItemDirection) -> Unit,
        onClick: (SettingsHomeItemV2.TitledItem) -> Unit
    ) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(Spacing.medium.toDp()),
            verticalArrangement = Arrangement.spacedBy(Spacing.small.toDp()),
        ) {
            // Keying by item.id lets LazyColumn recognise a moved entry, which animateItem needs
            // in order to slide it. Ids must be unique within the list, since LazyColumn rejects
            // duplicate keys. The 700 ms tween matches the delay in triggerItemAnimation.
            itemsIndexed(items, key = { _, item -> item.id }) { _, item ->
                ItemView(
                    item = item,
                    modifier = Modifier.animateItem(placementSpec = tween(durationMillis = 700)),
                    onAction = onAction,
                    onClick = onClick
                )
            }
        }
    }

    @Composable
    override fun SetContent() {
        // Collection pauses while the lifecycle is below STARTED and resumes with the latest list.
        val items by viewModel.items.collectAsStateWithLifecycle()
        // The context read at composition is captured by the click lambda and passed to
        // onAddOrRemove.
        val context = LocalContext.current

        ReorderableList(
            items = items,
            onAction = viewModel::swapEnabledItems,
            onClick = { viewModel.onAddOrRemove(it, context) },
        )
    }

    /**
     * Holds the flag true for 700 ms, the same length as the placement tween. A coroutine
     * cancelled during the delay never reaches the reset.
     */
    suspend fun triggerItemAnimation(animationInProgressState: MutableState<Boolean>) {
        animationInProgressState.value = true
        delay(700.milliseconds)
        animationInProgressState.value = false
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun Modifier.applyVisibilityModifier(isVisible: Boolean): Modifier {
        val newModifier = alpha(if (isVisible) 1f else 0f)

        return newModifier.then(
            if (isVisible) Modifier else Modifier.semantics { invisibleToUser() }
        )
    }

    companion object {}
}
