/*
 * Draws one elevator as a horizontal row: a weighted left column holds two label-and-value pairs,
 * and the elevator's content sits at the trailing edge. The label text comes from string
 * resources, and the values come from the elevator's subtitle fields. ElevatorRowShimmer repeats
 * the same layout with shimmering placeholder boxes so the row keeps its shape while the data
 * loads.
 */
package accessibility.ui.components

import accessibility.model.Equipment.Elevator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.R
import com.calberio.design.compose.util.shimmerPlaceHolder as shimmer

@Composable
fun ElevatorRow(elevator: Elevator, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))
    ) {

        // The weight of 1f lets the column take all the width the trailing content leaves, which
        // pushes that content to the end of the row.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            ElevatorComponent(
                title = stringResource(R.string.floor_number),
                subtitle = elevator.firstSubtitle
            )

            // Only the two pairs are spaced apart; a title and its subtitle stay flush together.
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))

            ElevatorComponent(
                title = stringResource(R.string.operational),
                subtitle = elevator.secondSubtitle
            )
        }

        ElevatorContent(elevator.content)
    }
}

@Composable
fun ElevatorRowShimmer(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // This column has the same weight as the real row's column, so the 100 by 40 placeholder
        // stays at the trailing edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Spacer(modifier = Modifier.size(width = 75.dp, height = 25.dp).shimmer())
            // Each tall box followed by a shorter box mirrors one bold title over its subtitle.
            Spacer(modifier = Modifier.padding(top = 2.dp).size(width = 50.dp, height = 20.dp).shimmer())

            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))

            Spacer(modifier = Modifier.size(width = 75.dp, height = 25.dp).shimmer())
            Spacer(modifier = Modifier.padding(top = 2.dp).size(width = 50.dp, height = 20.dp).shimmer())
        }

        Spacer(modifier = Modifier.size(width = 100.dp, height = 40.dp).shimmer())
    }
}

/**
 * Both Text calls go into whatever layout calls this, so inside the Column they stack vertically.
 */
@Composable
fun ElevatorComponent(title: String, subtitle: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Bold,
    )

    Text(
        text = subtitle,
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Medium,
    )
}
