/*
 * Holds shared composable lambdas for the Tod bottom sheet: an error banner item, a medium spacer
 * item and a column of two message cards.
 */
package app.schedules.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import app.tod.TodMessageType
import kotlinx.collections.immutable.persistentListOf

internal object PellaBexTodBottomSheetSingletons {

    @JvmField
    var todBannerItemLambda: @Composable LazyItemScope.() -> Unit = {
        TodScheduleFileError()
    }

    @JvmField
    var todIconItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Spacing.medium.toDp()))
    }

    /**
     * This field is a plain composable, not a LazyItemScope item like the others, so it can be
     * placed outside a lazy list.
     */
    @JvmField
    var todColumnLambda: @Composable () -> Unit = {
        Column {
            // Both cards get the same link, flag and empty list and differ only in message type. A
            // divider separates them.
            TodMessageCard(
                TodMessageType.TOD_NO_RESERVATION_EVENING,
                "https://www.google.com",
                true,
                persistentListOf(),
            )
            Divider()
            TodMessageCard(
                TodMessageType.TOD_NO_RESERVATION,
                "https://www.google.com",
                true,
                persistentListOf(),
            )
        }
    }
}
