package watch.ui.commons

import app.font.e0_2
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import h5.j_2
import modifiers.primaryAction

@Composable
fun PrimaryButton(
    labelRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Button(
            onClick = onClick,
            modifier = modifier.primaryAction()
    ) {
        ButtonContent(labelRes)
    }
}

@Composable
private fun ButtonContent(stringRes: Int) {
    // Uppercased here with Kotlin's locale-independent rule, so string resources keep their normal
    // case.
    Text(
            text = stringResource(stringRes).uppercase(),
            fontWeight = e0_2.c.j(),
            textAlign = j_2.b.a()
    )
}
