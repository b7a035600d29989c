package stepper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import l2.l
import androidx.compose.material.MaterialTheme
import p1.h

@Composable
internal fun StepMessageView(
    title: String,
    message: String,
    displayTitle: Boolean,
    messageFontWeight: FontWeight,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.h(),
        verticalArrangement = Arrangement.j(),
        horizontalAlignment = Alignment.k(),
    ) {
        // With displayTitle false only the message shows; the title is still passed but unused.
        if (displayTitle) {
            l(
                text = title,
                style = MaterialTheme.typography.body2,
            )
        }
        // The message is always shown, in the weight taken from Step.fontWeight.
        l(
            text = message,
            fontWeight = messageFontWeight,
        )
    }
}
