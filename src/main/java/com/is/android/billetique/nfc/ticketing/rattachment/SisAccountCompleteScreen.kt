/*
 * Renders a Compose form for completing an account with civility, last name, first name and birth
 * date, and reacts to the account's loading and saving states. The top-level screen switches on
 * the AccountState it receives. The Data case shows the form built from FormState and forwards
 * every edit to the caller's callbacks. The save and error cases call goBackToDeviceLink once per
 * state, and the loading cases show spinners. Field errors come from formState.errorList and are
 * copied into per-field flags read by the child inputs. The birth date is chosen through a
 * Material date picker limited to dates no later than 18 years before now, with time-zone offset
 * corrections on the way in and out.
 */
package com.`is`.android.billetique.nfc.ticketing.rattachment

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import design.compose.common.AppCard
import app.textstyles.TextStyles
import app.textstyles.instantColors
import com.calberio.design.compose.util.spacings
import app.textstyles.toAnnotatedString
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.calberio.design.idfm.compose.components.common.TramLoadingStatView
import com.calberio.design.idfm.compose.components.message.IdfmMessageView
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.account.SisCivility
import com.`is`.android.billetique.nfc.sav.ui.common.SavTextField
import com.`is`.android.billetique.nfc.ticketing.inputvalidation.TextFieldError
import com.`is`.android.billetique.nfc.ticketing.inputvalidation.component.ValidationTextInput
import com.`is`.android.billetique.nfc.ticketing.nl.sav.inputvalidation.ValidationResult
import app.util.formatDayMonthYear as dayMonthYear
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

// region SisAccountCompleteScreen
@Composable
fun SisAccountCompleteScreen(
    fragmentManager: FragmentManager,
    state: AccountState,
    formState: FormState,
    regex: Regex,
    checkInput: (Regex, String, Int) -> ValidationResult,
    onCivilitySelected: (SisCivility) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onFirstNameChanged: (String) -> Unit,
    onBirthDateChanged: (Date) -> Unit,
    onClickContinue: (AccountState.Data) -> Unit,
    goBackToDeviceLink: (Boolean) -> Unit,
) {
    // Box overlays its children, so the toolbar header and whichever state content follows are
    // drawn in the same area rather than stacked in a column.
    Box(modifier = Modifier.fillMaxSize()) {
        SavToolbarHeader(
            modifier = Modifier.fillMaxWidth()
        )
        // Branches are tried in order, so Data is matched before the AccountSaveState check and
        // the plain Error and Loading objects. Any other state draws nothing below the header.
        when (state) {
            is AccountState.Data -> {
                // Each flag is remembered with formState.errorList as its key, so a new error list
                // resets all four to null. The loop after the card then sets them, after the
                // inputs have already read them. That write triggers a further recomposition, and
                // only then do the error styles appear.
                var civilityError: TextFieldError? by remember(formState.errorList) { mutableStateOf(null) }
                var firstNameError: TextFieldError? by remember(formState.errorList) { mutableStateOf(null) }
                var lastNameError: TextFieldError? by remember(formState.errorList) { mutableStateOf(null) }
                var birthDateError: TextFieldError? by remember(formState.errorList) { mutableStateOf(null) }
                //region View
                AppCard(modifier = Modifier.padding(MaterialTheme.spacings.small)) {
                    // The column scrolls vertically so the whole form stays reachable on small
                    // screens. Note that the continue button in it is enabled only while errorList
                    // is empty, and it hands back the current Data state rather than the form
                    // values.
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium)
                    ) {
                        IdfmMessageView(text = stringResource(id = R.string.attach_account_complete_message))

                        // The same start padding is used for the instructions, civility and birth
                        // date blocks.
                        InstructionTexts(
                            modifier = Modifier.padding(start = MaterialTheme.spacings.medium)
                        )

                        // region Civility
                        CivilityRadioGroup(
                            civility = formState.civility,
                            isError = civilityError != null,
                            modifier = Modifier.padding(start = MaterialTheme.spacings.medium),
                            onSelected = onCivilitySelected
                        )
                        // endregion

                        // region LastName
                        ValidationTextInput(
                            placeholder = stringResource(id = R.string.nl_sav_lastname),
                            text = formState.lastName ?: "",
                            regex = regex,
                            canBeEmpty = true,
                            error = lastNameError,
                            isRequired = true,
                            checkInput = checkInput,
                            onTextChanged = onLastNameChanged
                        )
                        // endregion

                        // region FirstName
                        ValidationTextInput(
                            placeholder = stringResource(id = R.string.nl_sav_firstname),
                            text = formState.firstName ?: "",
                            regex = regex,
                            canBeEmpty = true,
                            error = firstNameError,
                            isRequired = true,
                            checkInput = checkInput,
                            onTextChanged = onFirstNameChanged
                        )
                        // endregion

                        // region Birthdate
                        LabelDateInput(
                            fragmentManager = fragmentManager,
                            selectedDate = formState.birthDate,
                            label = stringResource(id = R.string.nl_sav_birthday),
                            isError = birthDateError != null,
                            onDateSelected = onBirthDateChanged
                        )
                        // endregion

                        // region Button
                        IdfmPrimaryButton(
                            modifier = Modifier.padding(MaterialTheme.spacings.medium),
                            text = stringResource(id = R.string.ticketing_button_continue),
                            enabled = formState.errorList.isEmpty(),
                            onClick = { onClickContinue(state) }
                        )
                        // endregion
                    }
                }

                // Each FieldError subtype is routed to its own flag. If the list holds two entries
                // of the same subtype, the later one wins, and subtypes not in the list keep their
                // reset null value.
                if (formState.errorList.isNotEmpty()) {
                    formState.errorList.forEach { fieldError ->
                        when (fieldError) {
                            is FieldError.BirthDate -> birthDateError = fieldError.error
                            is FieldError.Civility -> civilityError = fieldError.error
                            is FieldError.FirstName -> firstNameError = fieldError.error
                            is FieldError.LastName -> lastNameError = fieldError.error
                        }
                    }
                }
                // endregion
            }
            is AccountSaveState -> {
                // LaunchedEffect is keyed on the state, so navigation runs once when a given state
                // arrives and not on every recomposition. A new state instance would launch it
                // again.
                when (state) {
                    // A successful save reports true to goBackToDeviceLink, while both error
                    // branches report false.
                    AccountSaveState.Success -> {
                        LaunchedEffect(key1 = state) {
                            goBackToDeviceLink(true)
                        }
                    }
                    is AccountSaveState.Error -> {
                        LaunchedEffect(key1 = state) {
                            goBackToDeviceLink(false)
                        }
                    }
                    // Only the save-in-progress case uses the tram loading view. The
                    // account-loading case further down uses the generic LoadingStateView.
                    AccountSaveState.Loading -> {
                        TramLoadingStatView(modifier = Modifier.padding(MaterialTheme.spacings.small))
                    }
                    else -> {
                        /* Do nothing */
                    }
                }
            }
            // A failure of the account state itself also sends the user back with false, the same
            // as a failed save.
            AccountState.Error -> {
                LaunchedEffect(key1 = state) {
                    goBackToDeviceLink(false)
                }
            }
            AccountState.Loading -> {
                LoadingStateView()
            }
            else -> {
                /* Do nothing */
            }
        }
    }
}
// endregion

// region ErrorView
@Composable
private fun ErrorView(text: String) {
    // Shows the given text as a message view with the warning drawable as its icon.
    IdfmMessageView(
        text = text,
        icon = R.drawable.ticketing_warning_mask
    )
}

// endregion

// region InstructionTexts
@Composable
private fun InstructionTexts(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium)
    ) {
        Text(
            text = stringResource(id = R.string.attach_account_complete_fill),
            fontWeight = FontWeight.Bold
        )

        val context = LocalContext.current
        val linkColor = MaterialTheme.colors.error
        // The remember call has no keys, so the HTML is parsed once and kept for this composable's
        // lifetime. The string and linkColor are read only on that first pass.
        // FROM_HTML_MODE_COMPACT turns the markup into spans, and toAnnotatedString renders them
        // with the link span style in the theme's error color.
        val formattedString: AnnotatedString = remember {
            context.getString(R.string.attach_account_complete_mandatory_message).toString().run {
                HtmlCompat.fromHtml(
                    this,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toAnnotatedString(
                    textStyle = TextStyles.linkSpanStyle(
                        color = linkColor
                    )
                )
            }
        }
        Text(
            text = formattedString,
            style = MaterialTheme.typography.caption
        )
    }
}
// endregion

// region CivilityRadioGroup
@Composable
private fun CivilityRadioGroup(
    civility: SisCivility,
    isError: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (SisCivility) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The red asterisk marks civility as required. Its small top padding lines it up with
            // the radio buttons beside it.
            Text(
                modifier = Modifier.padding(top = MaterialTheme.spacings.small),
                text = "*",
                color = MaterialTheme.colors.error
            )
            // Selection is plain equality with the current civility. SisCivility is matched
            // exhaustively with only F and M further down, so exactly one of the two buttons is
            // shown selected.
            CivilityRadioButton(
                SisCivility.F,
                civility == SisCivility.F,
                onSelected = onSelected
            )
            CivilityRadioButton(
                SisCivility.M,
                civility == SisCivility.M,
                modifier = Modifier.padding(start = MaterialTheme.spacings.small),
                onSelected = onSelected
            )
        }
        // The required-field caption appears only while the screen has a civility error from
        // errorList.
        if (isError) {
            Text(
                text = stringResource(R.string.ticketing_required_field),
                style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.error)
            )
        }
    }
}

@Composable
private fun CivilityRadioButton(
    civility: SisCivility,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (SisCivility) -> Unit
) {
    // Both the whole row and the RadioButton itself call onSelected, so tapping either the label
    // or the circle selects this civility.
    Row(
        modifier = modifier.selectable(
            selected = isSelected,
            onClick = { onSelected(civility) }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = { onSelected(civility) }
        )
        // The when has no else branch, so adding a SisCivility value would stop this from
        // compiling until a label is given.
        Text(
            text = when (civility) {
                SisCivility.M -> stringResource(id = R.string.nl_mister)
                SisCivility.F -> stringResource(id = R.string.nl_miss)
            },
            style = MaterialTheme.typography.body2
        )
    }
}
// endregion

// region LabelDateInput
@Composable
private fun LabelDateInput(
    fragmentManager: FragmentManager,
    label: String,
    selectedDate: Date?,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    onDateSelected: (Date) -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(verticalAlignment = Alignment.Top) {
            // An asterisk marks the birth date as required, followed by the caller's label in
            // medium weight.
            Text(modifier = Modifier, text = "*", color = MaterialTheme.colors.error)

            Text(
                modifier = Modifier,
                text = label,
                fontWeight = FontWeight.Medium
            )
        }

        // DateInput gets the same isError flag, so its field is styled as an error together with
        // the caption below.
        DateInput(
            fragmentManager = fragmentManager,
            selectedDate = selectedDate,
            isError = isError,
            onDateSelected = onDateSelected
        )

        // This caption uses a different string and the warning color resource, unlike the civility
        // caption, which uses the theme error color.
        if (isError) {
            Text(
                text = stringResource(id = R.string.sav_other_request_missing_title),
                modifier = Modifier.padding(top = MaterialTheme.spacings.extraSmall),
                style = MaterialTheme.typography.caption,
                color = colorResource(id = R.color.ticketing_warning)
            )
        }
    }
}
// endregion

// region Date Picker
@Composable
private fun DateInput(
    fragmentManager: FragmentManager,
    selectedDate: Date?,
    isError: Boolean = false,
    onDateSelected: (Date) -> Unit
) {
    // The remember call has no key, so this local copy is seeded from selectedDate only on first
    // composition. Later it changes only through the picker callback, which updates both the
    // caller and this copy.
    val date: MutableState<Date?> = remember {
        mutableStateOf(selectedDate)
    }
    Row(
        modifier = Modifier
            .padding(top = MaterialTheme.spacings.small)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        verticalAlignment = Alignment.Bottom
    ) {
        // Field part
        SavTextField(
            modifier = Modifier.weight(1f).clickable(enabled = false, onClick = {}),
            text = date.value?.dayMonthYear() ?: "",
            isError = isError,
            textStyle = MaterialTheme.typography.subtitle2,
            isReadOnlyMode = true
        )

        // Calendar button part
        Icon(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = MaterialTheme.instantColors.lightGreyText,
                    shape = MaterialTheme.shapes.medium
                )
                .clickable {
                    // The picker opens on the last chosen date, or on today's date 18 years ago
                    // when none has been picked yet.
                    showDatePicker(
                        fragmentManager = fragmentManager,
                        openAt = date.value ?: getOver18YearsOldDate(),
                        onDateSelected = {
                            onDateSelected(it)
                            date.value = it
                        }
                    )
                }
                .width(70.dp)
                .fillMaxHeight()
                .padding(horizontal = MaterialTheme.spacings.medium),
            painter = painterResource(id = com.calberio.authentication.R.drawable.ic_calendar_authent),
            contentDescription = null
        )
    }
}

/**
 * Builds and shows a single-date MaterialDatePicker preset to openAt and limited to dates up to
 * the 18-years-ago point. The date confirmed with the positive button is passed back as a
 * local-time Date.
 */
private fun showDatePicker(
    fragmentManager: FragmentManager,
    openAt: Date,
    onDateSelected: (Date) -> Unit
) {
    // The limit is recomputed on each call, so it follows the current date rather than the date
    // the screen was opened.
    val dateValidator = DateValidatorPointBackward.before(getOver18YearsOldDate().time)

    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setSelection(openAt.let {
            // The picker expects a UTC timestamp, so the local offset is added to keep the same
            // calendar day. For example, in UTC+2, local 00:30 on 10 March is 22:30 UTC on 9
            // March. Adding 2 hours gives 00:30 UTC on 10 March, so the picker highlights 10
            // March.
            it.time + TimeZone.getDefault().getOffset(it.time)
        })
        .setCalendarConstraints(
            CalendarConstraints.Builder()
                .setValidator(dateValidator)
                .build()
        ).build()
    // The picker's own toString serves as the fragment tag.
    datePicker.show(fragmentManager, datePicker.toString())

    // The picker reports the chosen day as a UTC-midnight timestamp. The local zone offset is
    // subtracted so the new Date passed to the caller falls on that same calendar day locally.
    datePicker.addOnPositiveButtonClickListener { timestamp ->
        Date().also {
            // For example, in UTC+2 a selection of 10 March 00:00 UTC becomes 9 March 22:00 UTC,
            // which is 10 March 00:00 local time. The offset is looked up at the timestamp itself,
            // so daylight-saving changes at that date are taken into account.
            it.time = timestamp - TimeZone.getDefault().getOffset(timestamp)
            // The listener is added after show, and it fires only when the user confirms, not on
            // cancel or dismiss.
            onDateSelected(it)
        }
    }
}

/**
 * Returns the current moment with only the year reduced by 18, keeping today's month, day and time
 * of day. It serves both as the picker's upper limit and as its default opening date.
 */
private fun getOver18YearsOldDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.set(
        Calendar.YEAR,
        calendar.get(Calendar.YEAR).minus(18)
    )
    return calendar.time
}
// endregion
