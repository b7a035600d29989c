package schedules.lines.state

import app.line2.Line

/** What the lines list of a schedules tab shows: the lines found and the recent bus lines. */
sealed class LinesState {
    data object Loading : LinesState()
    data class Success(val lines: List<Line>, val torriRix: List<Line>) : LinesState()
    data object Error : LinesState()
    data object NetworkError : LinesState()
}

/** One-off events of the lines list: a scanned operator code to open, or a code it can't use. */
sealed class LinesEvent {
    data class ScannedCode(val url: String) : LinesEvent()
    data object InvalidCode : LinesEvent()
}
