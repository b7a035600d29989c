/*
 * Shows the journey step summary inside a bordered card for the top of the PDF roadmap. The
 * journey type, operators and journey are forwarded unchanged to RoadMapStepsHeader, and null
 * operators or journey pass straight through.
 */
package roadmap.pdf.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.compose.common.AppCard
import app.design.theme.Dimens
import app.design.theme.araSpacing
import app.journey5.Journey
import app.journeytype.JourneyTypes
import app.theme2.AppTheme
import com.calberio.model.core.data.network.AppNetwork
import roadmap.components.RoadMapStepsHeader

/**
 * Heading block with the journey steps, shown in a bordered card at the top of the PDF roadmap.
 */
@Composable
internal fun RoadMapPdfHeader(
    journeyType: JourneyTypes.LineType,
    operators: Map<String, AppNetwork.Operator>?,
    journey: Journey?,
    modifier: Modifier = Modifier
) {
    // Padding comes before pdfBorder in the chain, so the spacing sits outside the border and the
    // border outlines only the card.
    AppCard(
        modifier = modifier
            .padding(
                horizontal = Dimens.defaultSpacing.araSpacing(),
                vertical = Dimens.secondarySpacing.araSpacing(),
            )
            .pdfBorder(),
    ) {
        // Inner default-spacing padding keeps the steps away from the border, and the colors come
        // from the current AppTheme.
        RoadMapStepsHeader(
            journeyType = journeyType,
            operators = operators,
            journey = journey,
            modifier = Modifier.padding(Dimens.defaultSpacing.araSpacing()),
            primaryColor = AppTheme.colors.primary,
            secondaryColor = AppTheme.colors.secondary
        )
    }
}
