/*
 * Renders a screen that shows a user's current identity details and a form for asking to change
 * them. InfosEditScreen picks what to draw from two inputs, and the send state takes priority over
 * the account state. While a demand is sending, a spinner shows. A finished send hands its status
 * to the caller. Otherwise the InfosEditState chooses between loading, error and data views.
 * DataView stacks a title, a notice, the current values from CurrentUserInfo and the
 * MelleRoEditForm, and passes every caller callback down unchanged. Checking input, picking dates
 * and sending all happen in those caller lambdas, so these functions keep no state beyond a scroll
 * position.
 */
package infoedit.forms

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Box as ContentContainer
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.form.validation.FormInputId
import app.form.validation.ValidationResult
import app.userinfo2.Civility
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.textstyles.containSensitiveData
import app.ui.loading.LoadingStateView
import app.util.capitalizeFirst
import app.util.formatFullDate
import java.util.Date
import sav.infosedit.InfosEditState
import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import sav.ui.SavState

/**
 * Shows civility, first name, last name and birth date as bold label lines on a coloured band,
 * with equal spacing between them and from the band's edges.
 */
@Composable
fun CurrentUserInfo(
    data: InfosEditState.Data,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .containSensitiveData()
            .fillMaxWidth()
            .background(colorResource(ColorIds.current_infos_background))
            .padding(vertical = SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
    ) {
        // Keyed on the civility value, so the resource is picked again whenever that value
        // changes.
        val civilityRes = remember(data.civility.value) {
            // M maps to the male text and F to the female text. Every other value falls through to
            // civility_other, so the label is never left without a word.
            when (data.civility.value) {
                Civility.M -> ResourceIds2.civility_male
                Civility.F -> ResourceIds2.civility_female
                else -> ResourceIds2.civility_other
            }
        }
        Text(
            text = stringResource(
                ResourceIds2.current_civility_label,
                stringResource(civilityRes)
            ),
            modifier = Modifier.padding(start = SpacingTokens.spacingLg.resolveSpacing()),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
        // orEmpty turns a null first name into an empty string before capitalizing, so the label
        // still renders with nothing after it.
        Text(
            text = stringResource(
                ResourceIds2.current_first_name_label,
                data.firstName.value.orEmpty().capitalizeFirst()
            ),
            modifier = Modifier.padding(start = SpacingTokens.spacingLg.resolveSpacing()),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
        Text(
            text = stringResource(
                ResourceIds2.current_last_name_label,
                data.lastName.value.orEmpty().capitalizeFirst()
            ),
            modifier = Modifier.padding(start = SpacingTokens.spacingLg.resolveSpacing()),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
        // A null birth date becomes an empty string, so the label shows without a date instead of
        // failing.
        Text(
            text = stringResource(
                ResourceIds2.current_birth_date_label, data.birthDate.value?.formatFullDate() ?: ""
            ),
            modifier = Modifier.padding(start = SpacingTokens.spacingLg.resolveSpacing()),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * Lays out the editable view for loaded data in one scrolling column, forwarding checkInput,
 * showDatePicker, onInputChange and sendDemand to the form untouched.
 */
@Composable
fun DataView(
    data: InfosEditState.Data,
    checkInput: (kotlin.text.Regex, Boolean, String, Int?) -> ValidationResult,
    showDatePicker: (Date, (Date) -> Unit) -> Unit,
    onInputChange: (FormInputId, String) -> Unit,
    modifier: Modifier = Modifier,
    sendDemand: () -> Unit
) {
    // Remembered so the scroll offset survives recomposition while the user types.
    val scroll = rememberScrollState()

    // Modifier order matters here: imePadding comes before verticalScroll, so the scroll viewport
    // shrinks above the keyboard. The two padding calls add up, giving the bottom edge spacingXl
    // plus spacingLg.
    ContentContainer(
        modifier = modifier
            .animateContentSize()
            .imePadding()
            .verticalScroll(scroll)
            .padding(SpacingTokens.spacingXl.resolveSpacing())
            .padding(bottom = SpacingTokens.spacingLg.resolveSpacing()),
    ) {
        Column(modifier = Modifier) {
            Text(
                text = stringResource(ResourceIds2.infos_edit_title),
                modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
                style = MaterialTheme.typography.body1,
            )
            Divider()
            Text(
                text = stringResource(ResourceIds2.infos_edit_current_infos_title),
                modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1,
            )
            InformationBlock(null, stringResource(ResourceIds2.infos_edit_notice))
            CurrentUserInfo(data)
            Divider(modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()))

            // The padding here separates the form from the divider above, and sendDemand is passed
            // by position as the last argument.
            MelleRoEditForm(
                data,
                checkInput,
                showDatePicker,
                onInputChange,
                Modifier.padding(vertical = SpacingTokens.spacingLg.resolveSpacing()),
                sendDemand
            )
        }
    }
}

/**
 * Chooses between a spinner, a side-effect-only branch and the data view. The caller's modifier
 * sizes only the outer Box.
 */
@Composable
fun InfosEditScreen(
    state: InfosEditState,
    savSendState: SavState,
    onErrorGetAccount: () -> Unit,
    handleSavStatus: (SAVStatus) -> Unit,
    checkInput: (kotlin.text.Regex, Boolean, String, Int?) -> ValidationResult,
    showDatePicker: (Date, (Date) -> Unit) -> Unit,
    onInputChange: (FormInputId, String) -> Unit,
    modifier: Modifier = Modifier,
    sendDemand: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // Branch order decides priority: a loading send wins even if a status is already set, and
        // the account state is consulted only when there is neither.
        when {
            savSendState.loading -> {
                LoadingStateView()
            }
            savSendState.status != null -> {
                // Keyed on the status, so handleSavStatus runs once for each distinct status
                // rather than on every recomposition. This branch draws nothing, so the Box stays
                // empty.
                LaunchedEffect(savSendState.status) {
                    handleSavStatus(savSendState.status)
                }
            }
            else -> {
                when (state) {
                    InfosEditState.Loading -> LoadingStateView()
                    InfosEditState.Error -> {
                        // The constant key runs onErrorGetAccount once while Error stays composed.
                        // Leaving Error and coming back runs it again.
                        LaunchedEffect(true) {
                            onErrorGetAccount()
                        }
                    }
                    is InfosEditState.Data -> {
                        // No modifier is passed, so DataView uses its default and fills whatever
                        // the Box gives it.
                        DataView(
                            data = state,
                            checkInput = checkInput,
                            showDatePicker = showDatePicker,
                            onInputChange = onInputChange,
                            sendDemand = sendDemand,
                        )
                    }
                }
            }
        }
    }
}
