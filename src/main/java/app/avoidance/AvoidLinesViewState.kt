package app.avoidance

/**
 * What the avoided-lines dialog shows: BetaFeatureItem until the lines are loaded, then the
 * lines with whether each is avoided.
 */
sealed interface AvoidLinesViewState {
    object BetaFeatureItem : AvoidLinesViewState
    data class Success(val lines: List<AvoidedLine>) : AvoidLinesViewState
}
