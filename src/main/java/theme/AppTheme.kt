package theme

import androidx.compose.runtime.Composable
import app.theme2.IdfmTheme

/** The app's Compose theme: the IDFM day/night theme with its design tokens. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    IdfmTheme(content)
}
