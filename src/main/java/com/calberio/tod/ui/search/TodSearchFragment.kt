package com.calberio.tod.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.model.core.data.place.Poi
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.data.TodTripQuote
import com.calberio.tod.ui.SelectQuote
import com.calberio.tod.ui.SetPassengers
import com.calberio.tod.ui.SetTime
import com.calberio.tod.ui.ToPreviousStep
import com.calberio.tod.ui.TodSearchViewModel
import com.calberio.tod.ui.ValidateTrip
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The on-demand (TOD) search and booking screen, opened by name by the TOD action handlers
 * (app.action.handlers.Tod*Handler) with the zone, the ends, the booking to change and the search type as
 * arguments (arg_tod_search_*), which its view model reads. Its sheet follows the steps of [TodState]: the
 * departure among the zone's pickup points, the arrival among its drop-off points, the dates, time and passengers
 * of the search, then the quotes found, one of which is booked. The zone's map (TodSearchViewModel draws on it
 * once a map is ready) is not shown: no map renderer runs here.
 */
class TodSearchFragment : ComposeFragment() {

    internal val viewModel: TodSearchViewModel by viewModel()

    /** Centres the map on the user's position (the map's location button). */
    fun requestLocation() {
        viewModel.animateToUserPosition()
    }

    /** A step back inside the search; on its first step the screen closes as usual. */
    override fun onBackPressed(): Boolean = !viewModel.onBack()

    @Composable
    override fun SetContent() {
        InstantThemed {
            val state by viewModel.state.collectAsState()
            val error by viewModel.error.collectAsState()
            val context = LocalContext.current
            Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                state.zone?.let { Text(it.name, style = MaterialTheme.typography.h6) }
                when (val value = state) {
                    is TodState.TodFromAddress -> PointStep(
                        title = stringResource(R.string.departure),
                        chosen = value.from,
                        points = value.pickupPoints,
                        canGoBack = false,
                    )
                    is TodState.TodToAddress -> PointStep(
                        title = stringResource(R.string.arrival),
                        chosen = value.to,
                        points = value.dropOffPoints.filter { it.id != value.from.id },
                        canGoBack = true,
                    )
                    is TodState.TodSearch -> SearchStep(value, ValidateTrip(this@TodSearchFragment, context))
                    is TodState.TodBook -> BookStep(value, ValidateTrip(this@TodSearchFragment, context))
                }
                error?.let { Text(stringResource(it.message), color = MaterialTheme.colors.error, modifier = Modifier.testTag("tod_error")) }
            }
        }
    }

    /** The departure or arrival step: the zone's points, the chosen one marked; next once one is chosen. */
    @Composable
    private fun PointStep(title: String, chosen: Poi?, points: List<Poi>, canGoBack: Boolean) {
        Text(title, style = MaterialTheme.typography.subtitle1)
        LazyColumn(Modifier.fillMaxWidth()) {
            items(points, key = { it.id }) { poi ->
                // A point tapped in the list is chosen as a tapped marker of the map is.
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.selectPoi(poi) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = poi.id == chosen?.id, onClick = { viewModel.selectPoi(poi) })
                    Text(poi.name)
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (canGoBack) TextButton(onClick = ToPreviousStep(this@TodSearchFragment)) { Text(stringResource(R.string.back)) }
            Button(onClick = { viewModel.onNext() }, enabled = chosen != null) { Text(stringResource(R.string.next)) }
        }
    }

    /** Dates, time and passengers of the search, then the search. */
    @Composable
    private fun SearchStep(state: TodState.TodSearch, onValidate: () -> Unit) {
        Text("${state.from.name} → ${state.to.name}", style = MaterialTheme.typography.subtitle1)
        state.dates.forEach { Text(dateFormat.format(it), Modifier.testTag("tod_date")) }
        val first = state.dates.firstOrNull()
        var hour by remember(first) { mutableStateOf(first?.let { hourFormat.format(it) }.orEmpty()) }
        OutlinedTextField(
            value = hour,
            onValueChange = { text ->
                hour = text
                val time = runCatching { hourFormat.parse(text) }.getOrNull()
                if (time != null && first != null) SetTime(this).invoke(time)
            },
            label = { Text(stringResource(R.string.hour)) },
            modifier = Modifier.testTag("tod_hour"),
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.tod_passengers))
            TextButton(onClick = { SetPassengers(this@TodSearchFragment).invoke(state.passengers - 1) }, enabled = state.passengers > 1) {
                Text("−")
            }
            Text(state.passengers.toString(), Modifier.testTag("tod_passengers"))
            TextButton(onClick = { SetPassengers(this@TodSearchFragment).invoke(state.passengers + 1) }) { Text("+") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = ToPreviousStep(this@TodSearchFragment)) { Text(stringResource(R.string.back)) }
            Button(onClick = onValidate, enabled = !state.isLoading && first != null) {
                Text(stringResource(R.string.tod_research_button_text))
            }
        }
    }

    /** The quotes found for each requested time, one chosen a time, then the booking. */
    @Composable
    private fun BookStep(state: TodState.TodBook, onValidate: () -> Unit) {
        Text(stringResource(R.string.tod_results_title), style = MaterialTheme.typography.subtitle1)
        LazyColumn(Modifier.fillMaxWidth()) {
            items(state.quotes, key = { it.uiKey }) { quote ->
                when (quote) {
                    is TodTripQuote.BaseQuote -> Row(
                        Modifier.fillMaxWidth().clickable { SelectQuote(this@TodSearchFragment).invoke(quote) }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = quote.isSelected, onClick = { SelectQuote(this@TodSearchFragment).invoke(quote) })
                        Text(
                            "${hourFormat.format(quote.pickup)} ${quote.pickupLocation} → " +
                                "${hourFormat.format(quote.dropOff)} ${quote.dropOffLocation}"
                        )
                    }
                    is TodTripQuote.EmptyQuote -> Text(dateFormat.format(quote.requestedTime))
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = ToPreviousStep(this@TodSearchFragment)) { Text(stringResource(R.string.back)) }
            Button(
                onClick = onValidate,
                enabled = !state.isLoading && state.quotes.any { it is TodTripQuote.BaseQuote && it.isSelected },
            ) {
                Text(stringResource(R.string.tod_quote_validate))
            }
        }
    }

    /** The message of a search or booking error. */
    private val TodState.TodError.message: Int
        get() = when (this) {
            TodState.TodError.NOT_LOGGED -> R.string.tod_error_not_logged
            TodState.TodError.DATES_INCONSISTENT -> R.string.tod_error_dates_inconsistent
            TodState.TodError.NO_RESULTS -> R.string.tod_error_no_results
            else -> R.string.generic_error
        }

    private val hourFormat get() = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat get() = SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault())
}
