/*
 * Holds composable lambdas as fields of one object, so each lambda is built once and the same
 * instance is reused. lambda_2 renders DemandsList on the ongoing tab with one item per
 * MyDemandStatus entry, all sharing id 1, the current date and one type, and with a no-op
 * navigation callback.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.models.demands.MyDemandItem
import com.`is`.android.billetique.nfc.models.demands.MyDemandStatus
import com.`is`.android.billetique.nfc.models.demands.MyDemandType
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import kotlinx.collections.immutable.toImmutableList
import java.util.Date

/**
 * Object fields are initialized on first access to the object, not on every recomposition.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsDemandsListKt {
    @JvmField
    val lambda_1: @Composable() (() -> Unit) = demandsListLambda1()

    // Preview content: one ongoing demand per status
    @JvmField
    val lambda_2: @Composable() (() -> Unit) = {
            val tab = MyDemandsTab.ONGOING

            val demands = MyDemandStatus.entries.map { status ->
                MyDemandItem(
                    id = 1,
                    date = Date(),
                    type = MyDemandType.UPDATE_PERSONAL_INFO,
                    status = status,
                    patch = false,
                )
            }.toImmutableList()

            DemandsList(
                selectedTab = tab,
                demands = demands,
                onNavigateToForm = { }
            )
        }
}
