/*
 * Shows a bottom sheet where the user picks, grouped by transport mode, which lines to avoid. The
 * view model's viewState supplies the lines and their avoided flags, and its hasPendingChanges
 * flag enables the primary button. The screen regroups the lines, renders one row per mode and
 * sends each checkbox change back to the view model through LineToggleListener. Either button
 * calls applyLoadedLines, reports a list of lines to the registered LinesValidationListener and
 * then dismisses the sheet.
 */
package app.route.avoid

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import app.avoidance.AvoidedLine
import app.avoidance.AvoidLinesViewState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as spacing
import app.line3.Line
import app.line3.TransportMode
import app.marker.getModeIndexInList
import app.route.R
import app.ui.avoid.AvoidHeader
import app.ui.avoid.AvoidLineModeRow
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import app.util.bundleOf
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialogue permettant de choisir, mode de transport par mode, les lignes à éviter.
 */
class AvoidLinesDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Callback told which lines are avoided when the sheet closes through one of its two buttons;
     * the reset button always reports an empty list.
     */
    fun interface LinesValidationListener {
        fun onLinesValidated(avoidedLines: List<Line>)
    }

    private val viewModel: AvoidLinesViewModel by viewModel()
    /**
     * Only one listener is kept, so a later setValidationListener call replaces the earlier one;
     * while it is null the buttons still apply changes and dismiss, but nothing is reported.
     */
    private var listener: LinesValidationListener? = null

    companion object {
        /**
         * Builds the fragment with the given line ids stored in its arguments under the
         * "intent-lines" key.
         */
        fun newInstance(lineIds: List<String>): AvoidLinesDialogFragment {
            return AvoidLinesDialogFragment().apply {
                arguments = bundleOf("intent-lines" to lineIds)
            }
        }
    }

    @Composable
    override fun SetContent() {
        val actionsState by viewModel.viewState.collectAsState()
        val loadStatus by viewModel.hasPendingChanges.collectAsState()
        val context = LocalContext.current

        // Any state other than Success yields an empty list, so no mode rows are drawn for those
        // states.
        val currentList = remember(actionsState) {
            (actionsState as? AvoidLinesViewState.Success)?.lines?.toImmutableList() ?: persistentListOf()
        }

        // Sorting by id before groupBy keeps each mode's lines in id order, because groupBy
        // preserves encounter order; the resulting map then orders the modes with
        // StopNameComparator. For example, lines B2 and A1 of one mode end up as A1, then B2.
        val sortedAvoidedLines = remember(currentList) {
            currentList
                .sortedBy { it.line.id }
                .groupBy { it.line.mode }
                .toSortedMap(StopNameComparator(context))
        }
        // Ids of the lines currently marked avoided, recomputed only when currentList changes.
        val selectedLines = remember(currentList) {
            currentList
                .filter { it.isAvoided }
                .map { it.line.id }
        }
        // True once at least five lines are avoided, for example five avoided lines out of eight;
        // it is passed as checked to every mode row and decides whether the trailing divider is
        // shown.
        val canValidate = selectedLines.size >= 5

        Column(
            modifier = Modifier.padding(horizontal = spacing(SpacingTokens.regular))
        ) {
            AvoidHeader(stringResource(R.string.avoid_lines_title)) { dismiss() }

            LazyColumn(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .padding(vertical = spacing(SpacingTokens.regular))
            ) {
                // Éléments affichés pendant le chargement
                if (actionsState is AvoidLinesViewState.BetaFeatureItem) {
                    // Three progress indicators are drawn ahead of the mode rows while the state
                    // is BetaFeatureItem.
                    items(3) {
                        CircularProgressIndicator()
                    }
                }
                // Each map entry becomes one row holding a mode and its id-sorted lines.
                items(sortedAvoidedLines.toList()) { (mode, modeLines) ->
                    AvoidLineModeRow(
                        mode = mode,
                        modeLines = modeLines.toImmutableList(),
                        checked = canValidate,
                        onLineCheck = remember(this@AvoidLinesDialogFragment, currentList) {
                            // The listener is remembered per fragment and list, so a new one
                            // capturing the new snapshot is built whenever currentList changes.
                            LineToggleListener(this@AvoidLinesDialogFragment, currentList)
                        }
                    )
                }
                if (canValidate) {
                    item {
                        HorizontalDivider()
                    }
                }
            }

            // The primary button is enabled only while the view model reports pending changes; it
            // applies them, reports the avoided lines taken from the current snapshot, then
            // dismisses.
            val loadButtonText = stringResource(R.string.avoid_lines_validate)
            PrimaryButton(
                text = loadButtonText,
                modifier = Modifier.padding(
                    start = spacing(SpacingTokens.regular),
                    end = spacing(SpacingTokens.regular)
                ),
                enabled = loadStatus,
                onClick = {
                    viewModel.applyLoadedLines()
                    listener?.onLinesValidated(currentList.filter { it.isAvoided }.map { it.line })
                    dismiss()
                }
            )
            Spacer(modifier = Modifier.height(spacing(SpacingTokens.regular)))
            // The reset button is enabled when some line is avoided or changes are pending; it
            // also applies the loaded lines, but reports an empty list to the listener.
            val validateButtonText = stringResource(R.string.avoid_lines_reset)
            SecondaryButton(
                text = validateButtonText,
                modifier = Modifier.padding(
                    start = spacing(SpacingTokens.regular),
                    end = spacing(SpacingTokens.regular)
                ),
                enabled = (!selectedLines.isEmpty() || loadStatus),
                onClick = {
                    viewModel.applyLoadedLines()
                    listener?.onLinesValidated(emptyList())
                    dismiss()
                }
            )
        }
    }

    fun setValidationListener(onValidate: LinesValidationListener) {
        this.listener = onValidate
    }

    /** Transmet au view model le changement d'évitement d'une ligne. */
    private class LineToggleListener(
        private val fragment: AvoidLinesDialogFragment,
        private val selectedLines: ImmutableList<AvoidedLine>,
    ) : (Line, Boolean) -> Unit {

        /**
         * Forwards each toggle together with the list snapshot captured at construction, not a
         * live view of the state.
         */
        override fun invoke(line: Line, avoided: Boolean) =
            fragment.viewModel.updateLineAvoidance(line, avoided, selectedLines)
    }

    /** Trie les modes de transport selon [getModeIndexInList]. */
    private class StopNameComparator(
        private val context: Context
    ) : Comparator<TransportMode> {

        /**
         * A mode with a lower index sorts first; for indices 0 and 2, the mode with index 0 comes
         * ahead.
         */
        override fun compare(lineA: TransportMode, lineB: TransportMode): Int {
            return compareValues(lineA.getModeIndexInList(context), lineB.getModeIndexInList(context))
        }
    }

}
