/*
 * Shows the journey settings screen as a Compose list that is driven by the view model's items
 * flow, and sends each row tap to the view model, to a bottom-sheet menu or to the operator
 * screen. SetContent collects the options. SettingsList picks one row composable for each
 * JourneyOption kind, and the lambdas it is given decide what a tap does. Picks made in the bottom
 * sheets call setter methods on the view model, which also owns the save worker. Leaving by the
 * toolbar, the back key or the options menu enqueues that save, and the toolbar and back paths
 * also post a fragment result under REQUEST_KEY.
 */
package com.calberio.route.ui.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.extra.TripPlace
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil
import theme.AppTheme
import com.calberio.design.compose.ui.ComposeFragment
import events.JourneySettingsEvents
import app.itinerary.SortOrder as RouteLabel
import app.itinerary.getLabel
import app.route.domain.JourneyOption
import operatorsettings.JourneySettingsViewModel
import app.feature.modules.navigateToFragment
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.marker.getModeName as modeLabel
import app.listitems.ModeOption
import app.listitems.Operator
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import routeresources.R
import sharedresources.R as SharedR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import switches.IdfmSwitch as SettingsSwitch
import theme.appColors
import themeresources.R as ThemeR
import app.tracking2.TrackingScreen
import app.line3.TransportMode
import app.transport.ui.Mode
import app.text.TextValue as RawText
import app.util.bundleOf
import app.util.getAttrColor
import java.util.Locale

@Keep
class JourneySettingsComposeFragment : ComposeFragment(titleRes = R.string.QuickActions_Settings_Link) {

    /**
     * Koin resolves this lazily on first access, scoped to this fragment, so every composable and
     * callback below shares one instance and its state.
     */
    internal val viewModel: JourneySettingsViewModel by viewModel()

    /**
     * The listener that wants to know the settings were left must register under REQUEST_KEY and
     * read the Boolean stored under RESULT_KEY, using the same strings.
     */
    companion object {
        const val REQUEST_KEY = "JOURNEY_SETTINGS_REQUEST"
        const val RESULT_KEY = "JOURNEY_SETTINGS_RESULT"
    }

    @Composable
    override fun SetContent() {
        // The flow is collected only while the lifecycle is at least STARTED, so the list stops
        // updating in the background and recomposes with the latest value on return.
        val items by viewModel.items.collectAsStateWithLifecycle()

        val bikeProfileTitle = stringResource(SharedR.string.trip_settings_bike_profile)
        val walkSpeedTitle = stringResource(SharedR.string.trip_settings_walk_speed_title)
        val sortTitle = stringResource(SharedR.string.trip_settings_sort)

     // Header2 clicks do nothing. A mode row that reaches onModeRowClick opens the operator
     // screen with the ModeOption under a key string that the
     // receiving screen must read unchanged.
     SettingsList(items.toImmutableList(),
         onItemClicked = { item->
             when (item) {
                 is JourneyOption.Header2 -> {

                 }

                 is JourneyOption.Accessible, is JourneyOption.WalkMore, is JourneyOption.Mode -> viewModel.onItemClicked(item)
                 is JourneyOption.Sort -> {
                     // Builds one entry for each RouteLabel value in declaration order, with the
                     // label resolved through getLabel. The trailing info entry has an empty
                     // interaction, so picking it changes no setting.
                     val items = RouteLabel.entries.map {
                         BottomSheetMenuItem(
                             label = RawText(it.getLabel(resources)),
                             interaction = { viewModel.setSortOrder(it) })
                     } + BottomSheetMenuItem(
                         label = SharedR.string.trip_settings_bike_connection_info,
                         interaction = {})
                     BottomSheetMenuUtil.showMenu(requireActivity(), items, sortTitle)
                 }

                 is JourneyOption.BikeLevel -> {
                     // indexOf returns the first matching position, so if levels held the same
                     // profile twice, for example [SLOW, FAST, SLOW], picking either SLOW would
                     // pass index 0.
                     val items = item.levels.map { bike ->
                         BottomSheetMenuItem(
                             label = getBikeLevelNameRes(bike),
                             interaction = { viewModel.selectTripOption(bike, item.levels.indexOf(bike)) })
                     } + BottomSheetMenuItem(
                         label = SharedR.string.trip_settings_bike_connection_info,
                         interaction = {})
                     BottomSheetMenuUtil.showMenu(requireActivity(), items, bikeProfileTitle)
                 }

                 is JourneyOption.WalkSpeed -> {
                     // toSet keeps the first occurrence of each label in array order, so repeated
                     // labels show once. indexOf on the full array always gives the first position
                     // of a repeated label. The second argument is the entry of the factors
                     // array at that position.
                     val items = resources.getStringArray(R.array.trip_settings_walk_speed).toSet().toList().map { speed ->
                         BottomSheetMenuItem(
                             label = RawText(speed),
                             interaction = {
                                 val arrValue = resources.getStringArray(R.array.trip_settings_walk_speed)
                                 val speedFactor = resources.getStringArray(R.array.trip_settings_walk_speed_factors)

                                 viewModel.selectSpeedOption(arrValue.indexOf(speed), speedFactor[arrValue.indexOf(speed)].toInt())
                             })
                     } + BottomSheetMenuItem(
                         label = SharedR.string.trip_settings_bike_connection_info,
                         interaction = {})
                     BottomSheetMenuUtil.showMenu(requireActivity(), items, walkSpeedTitle)
                 }
             }
         },
         onModeRowClick = {
             findNavController().navigateToFragment(
                 "operatorsettings.OperatorModeSettingsFragment",
                 bundleOf(
                     "com.calberio.route.ui.settings.OperatorModeSettingsFragment.INTENT_MODE_OPTION" to it.mode
                 )
             )
         }
     )
    }

    /**
     * The when is used as an expression, so it has to cover every TripPlace value. A new value
     * will not compile until it is mapped to a string resource here.
     */
    fun getBikeLevelNameRes(bikeProfile: TripPlace): Int = when (bikeProfile) {
        TripPlace.SLOW -> SharedR.string.trip_settings_bike_description_slow
        TripPlace.NORMAL -> SharedR.string.trip_settings_bike_description_standard
        TripPlace.FAST -> SharedR.string.trip_settings_bike_description_fast
        TripPlace.VAE -> SharedR.string.trip_settings_bike_description_vae
        TripPlace.VTT -> SharedR.string.trip_settings_bike_description_vtt
    }

    /**
     * Each row only reports taps through the two lambdas and keeps no state of its own. What a tap
     * changes is decided by the caller and the view model.
     */
    @Composable
    private fun SettingsList(items: ImmutableList<JourneyOption>, modifier: Modifier = Modifier, onItemClicked: (JourneyOption) -> Unit = { }, onModeRowClick: (JourneyOption.Mode) -> Unit = {}) {
        val context = LocalContext.current

        LazyColumn(modifier = modifier.fillMaxSize()) {
           // A Divider is added after every row except Header2. A header therefore sits directly
           // above its first row, while the row before it keeps its divider.
           items(items) { item ->
               when (item) {
                   is JourneyOption.Accessible -> {
                       // The switch callback ignores the new Boolean value and only forwards the
                       // item, so the checked state shown always comes from item.selected in the
                       // next items emission.
                       SwitchSetting(
                           title = stringResource(SharedR.string.trip_settings_pmr_title),
                           description = stringResource(SharedR.string.trip_settings_pmr_description),
                           checked = item.selected,
                           onChecked = {
                               onItemClicked(item)
                           })
                   }

                   is JourneyOption.Sort -> {
                       ButtonSettings(
                           title = stringResource(SharedR.string.trip_settings_sort),
                           description = item.selected.getLabel(context.resources),
                           onClick = { onItemClicked (item) })
                   }

                   is JourneyOption.BikeLevel -> {
                       ButtonSettings(
                           title = stringResource(SharedR.string.trip_settings_bike_profile),
                           description = stringResource(getBikeLevelNameRes(item.selected)),
                           onClick = { onItemClicked (item) })

                   }

                   is JourneyOption.Header2 -> {
                       // titleRes is a string resource id carried by the option itself, so the
                       // section names come from the data rather than from this screen.
                       HeaderSettings(text = stringResource(item.titleRes))

                      }

                   is JourneyOption.Mode -> {
                       // The remember keys limit recomputation: the label is rebuilt only when the
                       // mode changes, and the operator text is rebuilt only when the whole
                       // ModeOption changes.
                       val modeText = remember(item.mode.mode) { modeLabel(item.mode.mode, context.resources) }
                       val operators = remember(item.mode) {
                           // Operators take priority over submodes. For example, operators named A
                           // and B give "A, B", because joinToString uses a comma and space by
                           // default. Submodes are shown only when displaySubMode is set, and the
                           // row's own mode is left out. Otherwise the result is null, so
                           // ModeSetting shows no description.
                           if (item.mode.operators.isNotEmpty()) {
                               item.mode.operators.joinToString { it.name }
                           } else if (item.mode.displaySubMode && item.mode.submodes.isNotEmpty()) {
                               item.mode.submodes.filter { it != item.mode.mode }.joinToString { modeLabel(it, context.resources) }
                           } else null
                       }

                       ModeSetting(item.mode.mode, modeText, operators,
                           checked = item.mode.enabled,
                           onChecked = { onItemClicked (item) },
                           onRowClick = {
                               // Modes with operators open their own settings screen, the others are toggled
                               if (item.mode.operators.isNotEmpty()) {
                                   onModeRowClick(item)
                               } else {
                                   onItemClicked(item)
                               }
                           })

                       }

                   is JourneyOption.WalkMore -> {
                       SwitchSetting(
                           title = stringResource(SharedR.string.trip_settings_walk_more),
                           description = stringResource(SharedR.string.trip_settings_walk_more_description),
                           checked = item.selected,
                           onChecked = { onItemClicked(item)})
                   }

                   is JourneyOption.WalkSpeed -> {
                       // item.selected must be a valid index into the walk speed array, or the
                       // lookup throws. Picks from the bottom sheet store the first index of a
                       // label, so a repeated label still shows the right text.
                       ButtonSettings(
                           title = stringResource(SharedR.string.trip_settings_walk_speed_title),
                           description = stringArrayResource(R.array.trip_settings_walk_speed).toList()[item.selected], onClick = {
                               onItemClicked(item) })
                   }

               }

               if (item !is JourneyOption.Header2) {
                   Divider()
                  }
           }
        }
    }

    /**
     * Builds a sample list containing every JourneyOption kind, including three Mode rows that
     * reach the plain, submode and operator branches of the description.
     */
    @Composable
    private fun SettingsListPreview() {
        AppTheme {
            SettingsList(
                persistentListOf(
                    JourneyOption.Header2(SharedR.string.trip_settings_header_options),
                    JourneyOption.Sort(RouteLabel.FASTEST),
                    JourneyOption.Header2(SharedR.string.trip_settings_header_preferences),
                    JourneyOption.BikeLevel(emptyList(), TripPlace.SLOW),
                    JourneyOption.WalkSpeed(0),
                    JourneyOption.WalkMore(true),
                    JourneyOption.Accessible(true),
                    JourneyOption.Header2(SharedR.string.trip_settings_header_preferences),
                    JourneyOption.Mode(ModeOption(TransportMode.BUS)),
                    JourneyOption.Mode(
                        ModeOption(
                            TransportMode.BIKE,
                            submodes = listOf(TransportMode.BIKEPARK, TransportMode.BIKESHARINGSTATION)
                        )
                    ),
                    JourneyOption.Mode(
                        ModeOption(
                            TransportMode.CAR,
                            operators = listOf(Operator("", "test", null))
                        )
                    )
                )
            )
        }
    }

    @Composable
    fun HeaderSettings(text: String, modifier: Modifier = Modifier) {
        // Locale.ROOT makes the uppercase form independent of the device language, so letters such
        // as the Turkish dotted i do not change the header text.
        val caps = text.uppercase(Locale.ROOT)
        Text(
            text = caps,
            modifier = modifier
                .padding(top = resolveSpacing(SpacingTokens.spacingXs))
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding))
                .semantics { heading() },

            color = MaterialTheme.appColors.onSurface,
            style = MaterialTheme.typography.subtitle1
        )
    }

   @Composable
    fun SwitchSetting (title: String, description: String, checked: Boolean, modifier: Modifier = Modifier, onChecked: (Boolean) -> Unit) {
        // The whole row is toggleable, and the switch below has focusable(false), so keyboard and
        // accessibility focus land once on the row. Both paths call the same onChecked.
        Row(modifier = modifier.fillMaxWidth().toggleable(value = checked, onValueChange = onChecked).minimumInteractiveComponentSize(), verticalAlignment = Alignment.CenterVertically) {

            Column(modifier = Modifier.weight(1f).padding(resolveSpacing(SpacingTokens.spacingScreenPadding))) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body2
                )
                Text(
                    text = description,
                    color = MaterialTheme.appColors.onSurface,
                    style = MaterialTheme.typography.body2
                )
            }

            SettingsSwitch(
                checked = checked,
                modifier = Modifier
                    .focusable(false)
                    .padding(end = resolveSpacing(SpacingTokens.spacingScreenPadding)),
                onCheckedChange = onChecked,
            )
        }
    }

    @Composable
    fun ButtonSettings(title: String, description: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
        // role Button tells accessibility services the column is clickable as a button. The title
        // and description are read together because they are inside one clickable node.
        Column(modifier= modifier
            .clickable(role = Role.Button) { onClick() }
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingScreenPadding))) {
            Text(text = title,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2)
            Text(text = description,
                color = MaterialTheme.appColors.onSurface,
                style = MaterialTheme.typography.body2)
        }
    }

    @Composable
    fun ModeSetting(mode: TransportMode, title: String, description: String?, checked: Boolean, onChecked: (Boolean) -> Unit, onRowClick: () -> Unit, modifier: Modifier = Modifier) {
        // The row and the switch have separate handlers. Tapping the row calls onRowClick, which
        // may open the operator screen, while the switch always calls onChecked.
        Row(modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { onRowClick() }
            .minimumInteractiveComponentSize()
            .padding(
                horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding),
                vertical = resolveSpacing(SpacingTokens.spacingMd)
            ),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
            verticalAlignment = Alignment.CenterVertically) {

            // The icon is hidden from accessibility because the same mode name is given to the
            // switch as its content description below.
            Mode(mode, modifier = Modifier.semantics { hideFromAccessibility() })

            Column(modifier = Modifier.weight(1f)) {
                Text(text = title,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body2)
                if(description != null) {
                    Text(text = description,
                        color = MaterialTheme.appColors.onSurface,
                        style = MaterialTheme.typography.body2)
                }
            }

            SettingsSwitch(
                checked = checked,
                modifier = Modifier
                    .focusable(false)
                    .semantics { contentDescription = title },
                onCheckedChange = onChecked)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's options menu callbacks below are never invoked, so the
        // info action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the travel options screen to the tag manager each time the view is created, for
        // example again after returning from the back stack. Both configure blocks add nothing.
        viewModel.tagManager.track(TrackingScreen.RI_TRAVEL_OPTIONS.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.route_menu_settings, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs each time the menu is prepared, so the content description and the tint taken from
        // the theme's colorPrimary attribute are reapplied on every redraw.
        menu.findItem(R.id.menu_settings_info)
            .apply {
                contentDescription = getString(R.string.talkback_plus)
                icon?.setTint(requireContext().getAttrColor(ThemeR.attr.colorPrimary))
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_settings_info) {
            // The first entry runs its steps in order inside lifecycleScope: it enqueues the save,
            // sends the change event, then navigates back. The coroutine is cancelled if the
            // fragment lifecycle is destroyed before it runs.
            BottomSheetMenuUtil.show(
                requireActivity(), listOf(
                    BottomSheetMenuItem(
                        label = R.string.CreateUserAccount_Title,
                        interaction = {
                            lifecycleScope.launch {
                                viewModel.enqueueSaveWorker()
                                JourneySettingsEvents.notifyChanged()
                                findNavController().navigateBack()
                            }

                        }),
                    BottomSheetMenuItem(
                        label = SharedR.string.trip_settings_bike_connection_info,
                        interaction = {})
                )
            )
            // Returning true marks the item as handled. Other ids return false so the remaining
            // menu handlers can process them.
            return true
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        // Unlike the toolbar listener, this path only enqueues the save and posts the result. It
        // does not call navigateBack itself, and it reports the back press as handled.
        syncBeforeLeave()
        return true
    }

    override fun hasToolbar(): ToolbarConfig {
        // The navigation click saves and posts the result before navigateBack, so the result is
        // queued while this fragment is still on the stack.
        return ToolbarConfig(
            title = getString(R.string.QuickActions_Settings_Link), navigationClickListener = {
                syncBeforeLeave()
                findNavController().navigateBack()
            }
        )
    }


    /**
     * Shared by the back key and the toolbar so both exits schedule the same save and always
     * report true under RESULT_KEY, whether or not anything was changed.
     */
    private fun syncBeforeLeave() {
        viewModel.enqueueSaveWorker()
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
    }
}
