package refill

import app.preferences.contract.ScreenKey

/**
 * How a finished refill is shown on the ticketing home: [Navigate] opens how to validate the
 * bought ticket on its support, the others show their alert or screen.
 */
sealed interface RefillResult {
    data class Navigate(val operationType: ScreenKey.ScreenKeyBase) : RefillResult

    data object Done : RefillResult

    data object Failed : RefillResult

    data object Pending : RefillResult

    data object Info : RefillResult
}
