/*
 * Holds the avoid-lines screen state. It starts with a beta-feature item and then shows each list
 * the use case emits for the line ids taken from saved state. Each emission also becomes the saved
 * baseline and clears the pending-changes flag. Toggling a line rebuilds the list sorted by line
 * id, and the flag is set when the set of avoided ids differs from the baseline.
 */
package app.route.avoid

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avoidance.AvoidLinesViewState
import app.avoidance.AvoidedLine
import app.core.result.CoroutinesDispatcherProvider
import app.line3.Line
import app.route.domain.GetAvoidedLinesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AvoidLinesViewModel(
    handle: SavedStateHandle,
    getAvoidedLinesUseCase: GetAvoidedLinesUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {
    private val mutableViewState = MutableStateFlow<AvoidLinesViewState>(AvoidLinesViewState.BetaFeatureItem)
    val viewState: StateFlow<AvoidLinesViewState>
        get() = mutableViewState

    private val mutableHasPendingChanges = MutableStateFlow(false)
    val hasPendingChanges: StateFlow<Boolean>
        get() = mutableHasPendingChanges

    /**
     * A missing key yields an empty list, which is still passed to the use case.
     */
    private val initialLines = handle.get<List<String>>("intent-lines") ?: emptyList()

    /**
     * This is the baseline for pending changes. It is replaced on each emission and by
     * applyLoadedLines.
     */
    private var savedLines: List<AvoidedLine> = emptyList()

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            getAvoidedLinesUseCase(initialLines).collect { lines ->
                savedLines = lines
                mutableViewState.value = AvoidLinesViewState.Success(lines)
                mutableHasPendingChanges.value = false
            }
        }
    }

    fun applyLoadedLines() {
        val loadedLines = (mutableViewState.value as AvoidLinesViewState.Success).lines
        savedLines = loadedLines
        mutableHasPendingChanges.value = false
    }

    fun updateLineAvoidance(line: Line, isAvoided: Boolean, currentLines: List<AvoidedLine>) {
        val newLines = currentLines.map {
            // Only entries with a matching line id change; the others keep their current flag.
            if (it.line.id == line.id) it.copy(isAvoided = isAvoided) else it
        }

        val sortedLines = newLines.sortedWith(LineIdComparator())
        mutableViewState.value = AvoidLinesViewState.Success(sortedLines)
        // The unsorted list is fine here because only sets of avoided ids are compared.
        mutableHasPendingChanges.value = hasChangesComparedTo(newLines)
    }

    fun hasChangesComparedTo(updatedLines: List<AvoidedLine>): Boolean {
        val originalAvoided = savedLines
            .filter { it.isAvoided }
            .map { it.line.id }
            .toSet()
        val newAvoided = updatedLines
            .filter { it.isAvoided }
            .map { it.line.id }
            .toSet()
        // Order is ignored, so baseline {A,B} against updated {B,A} gives false, while unavoiding
        // B gives {A} and true.
        return originalAvoided != newAvoided
    }

    private class LineIdComparator : Comparator<AvoidedLine> {
        override fun compare(o1: AvoidedLine, o2: AvoidedLine) = compareValues(o1.line.id, o2.line.id)
    }
}
