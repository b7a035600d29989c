/*
 * Holds ready-made composable content lambdas for a debug panel: those with a LazyItemScope
 * receiver fit lazy-list item slots, those with a RowScope receiver supply label text for
 * row-shaped slots such as a button's content, and the single receiverless one supplies an icon.
 * Each lambda only emits UI when a caller invokes it during composition. Nothing here keeps state
 * or reacts to clicks, so the actions behind the labels belong to whoever places them.
 */
package app.jalnetec.devsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height

// ---------------------------------------------------------------------------
// Composable content lambdas of the Google Wallet debug panel
// ---------------------------------------------------------------------------

object JalneTecDebugPanelComposables {
    /**
     * Passes the title to SectionHeader; the two other headers below make the same call.
     */
    val jalneTecDebugPanelTitle: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                title = "Google Wallet Debug Panel",
            )
        }
    /**
     * Each spacer-named LazyItemScope item draws a Divider line, which separates list sections.
     */
    val topSpacer: @Composable LazyItemScope.() -> Unit = { Divider() }
    val errorSimulationHeader: @Composable LazyItemScope.() -> Unit =
        { SectionHeader("Error Simulation") }
    val spacerBeforeSimulateSdk: @Composable LazyItemScope.() -> Unit = { Divider() }
    val simulateSdkCallsHeader: @Composable LazyItemScope.() -> Unit =
        { SectionHeader("Simulate SDK Calls") }
    val spacerBeforeFetchBundle: @Composable LazyItemScope.() -> Unit = { Divider() }
    val addFakeCardButton: @Composable RowScope.() -> Unit =
        { Text("Add fake card") }
    val spacerBeforeLoadDefaults: @Composable LazyItemScope.() -> Unit = { Divider() }
    val spacerBeforeResetAll: @Composable LazyItemScope.() -> Unit = { Divider() }
    val loadDefaultsButton: @Composable RowScope.() -> Unit =
        { Text("Load defaults") }
    val resetAllButton: @Composable RowScope.() -> Unit =
        { Text("Reset all") }
    /**
     * This item draws no line; it leaves 32 dp of empty vertical space instead.
     */
    val dividerBeforeProvisionCard: @Composable LazyItemScope.() -> Unit =
        { Spacer(modifier = Modifier.height(32.dp)) }
    val provisionCardButton: @Composable RowScope.() -> Unit =
        { Text("provisionCard") }
    /**
     * Each label pairs an SDK method name with the card selection shown in parentheses: first on
     * device, all, or first in cloud.
     */
    val updateCardButton: @Composable RowScope.() -> Unit =
        { Text("updateCard (first on device)") }
    val getCardsOnDeviceAllButton: @Composable RowScope.() -> Unit =
        { Text("getCardsOnDevice (all)") }
    val getCardsOnDeviceFirstButton: @Composable RowScope.() -> Unit =
        { Text("getCardsOnDevice (first)") }
    val fetchBundleButton: @Composable RowScope.() -> Unit =
        { Text("fetchBundle (first on device)") }
    val undigitizeCardButton: @Composable RowScope.() -> Unit =
        { Text("undigitizeCard (first on device)") }
    val getDigitizableCardsButton: @Composable RowScope.() -> Unit =
        { Text("getDigitizableCards (all cloud)") }
    val digitizeCardButton: @Composable RowScope.() -> Unit =
        { Text("digitizeCard (first in cloud)") }
    /**
     * Having no receiver, it fits plain composable slots such as an icon button's content. The
     * tint follows the theme's error color, and the content description gives screen readers a
     * name for the icon.
     */
    val removeCardButton: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Remove card",
                tint = MaterialTheme.colors.error,
            )
        }
}
