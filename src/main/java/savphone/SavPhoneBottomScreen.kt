package savphone

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.button.TertiaryButton
import com.`is`.android.R

/**
 * The foot of the after-sales menus (SavScreen): the button that opens the help and contact page.
 */
@Composable
fun SavPhoneBottomScreen(onMailSupportClick: () -> Unit) {
    TertiaryButton(
        text = stringResource(R.string.ticketing_faq),
        isExternalLink = true,
        onClick = onMailSupportClick,
    )
}
