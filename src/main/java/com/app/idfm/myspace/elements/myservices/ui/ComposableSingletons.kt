/*
 * Holds prebuilt composable lambdas for the my-services screen as shared single instances. They
 * are a loading-placeholder item, an error banner with a warning icon and a message, an empty
 * slot, and a call that renders MyServicesScreen with fixed arguments.
 */
package com.app.idfm.myspace.elements.myservices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.idfm.R
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R as TicketingR

internal object ComposableSingletons {

    // --------- Composable lambdas used by MyServicesScreen ---------
    internal object MyServicesScreenKt {

        /**
         * The Int index is ignored, so every item slot shows the same shimmer placeholder.
         */
        internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = { ShimmerService() }

        /**
         * Error banner: the icon and the message are laid out left to right and centred
         * vertically.
         */
        internal val lambda_2: @Composable () -> Unit = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unspecified tint keeps the drawable's own colours, and the null content
                // description leaves the icon out of accessibility reading because the text
                // carries the message.
                Icon(
                    painter = painterResource(id = TicketingR.drawable.ticketing_warning_mask),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        horizontal = 0.dp,
                        vertical = MaterialTheme.spacings.small
                    ),
                    tint = Color.Unspecified
                )
                // Weight 1f lets the message fill the remaining row width, and the end padding
                // keeps it away from the edge.
                Text(
                    text = stringResource(R.string.my_space_my_services_display_error),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = MaterialTheme.spacings.medium)
                        .padding(end = MaterialTheme.spacings.medium),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
                )
            }
        }

        /**
         * Draws nothing, for places where a composable slot must be filled but should stay empty.
         */
        internal val lambda_3: @Composable () -> Unit = {}

        /**
         * Renders MyServicesScreen with both flags set to true and a ServicesState constructed
         * from true.
         */
        internal val lambda_4: @Composable () -> Unit = {
            MyServicesScreen(
                true,
                true,
                ServicesState(true)
            )
        }
    }
}
