/*
 * Builds a Compose settings screen: a toolbar header, then a scrollable column with a
 * language-choice card and an accessibility-toggle card. The screen keeps no state of its own. The
 * caller passes in the selected language index, the accessibility flag and the update state, and
 * gets the user's choices back through the changeLanguage and onAccessibilityChange callbacks. The
 * shown selection therefore changes only when the caller recomposes with new values. While the
 * update state reports loading, a spinner dialog that cannot be dismissed covers the screen.
 * CardTitle supplies the icon-and-heading row that both cards share.
 */
package com.app.idfm.myspace.elements.languageaccessibility.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.app.idfm.R
import com.app.idfm.myspace.elements.languageaccessibility.ui.UpdateLanguageState
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import app.util.capitalizeFirst as capitalized
import java.util.Locale

/**
 * Stateless entry point: it wires the caller's values and callbacks into the two cards and shows
 * the loading dialog when asked.
 */
@Composable
fun LanguageAndAccessibilityScreen(
    selectedLangIndex: Int,
    accessibilityEnabled: Boolean,
    updateLanguageState: UpdateLanguageState,
    modifier: Modifier = Modifier,
    changeLanguage: (index: Int) -> Unit = {},
    onAccessibilityChange: (Boolean) -> Unit = {},
) {
    Box(modifier.fillMaxSize()) {
        SavToolbarHeader(Modifier.fillMaxWidth())
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = MaterialTheme.spacings.small)
                .padding(horizontal = MaterialTheme.spacings.small),
        ) {
            LanguageCard(selectedLangIndex, changeLanguage = changeLanguage)
            Spacer(Modifier.height(MaterialTheme.spacings.medium))
            AccessibilityCard(accessibilityEnabled, onAccessibilityChange = onAccessibilityChange)
        }
        // LoadingCard is composed only while loading is true, so the dialog leaves composition as
        // soon as the caller passes a state with loading false.
        if (updateLanguageState.loading) {
            LoadingCard()
        }
    }
}

@Composable
fun LoadingCard(modifier: Modifier = Modifier) {
    // DialogProperties(false, false) turns off dismissal by back press and by tapping outside, and
    // onDismissRequest does nothing. The user cannot close the spinner; it stays until the caller
    // stops composing it.
    Dialog(onDismissRequest = { }, properties = DialogProperties(false, false)) {
        AppCard(modifier.fillMaxWidth()) {
            CircularProgressIndicator(
                Modifier.padding(vertical = MaterialTheme.spacings.medium),
                color = MaterialTheme.colors.primary
            )
        }
    }
}

@Composable
fun LanguageCard(
    selectedLangIndex: Int,
    modifier: Modifier = Modifier,
    changeLanguage: (index: Int) -> Unit = {},
) {
    AppCard(modifier.fillMaxWidth()) {
        Column(
            Modifier.padding(
                top = MaterialTheme.spacings.medium,
                bottom = MaterialTheme.spacings.medium
            )
        ) {
            CardTitle(R.string.language_accessibility_setting_language, R.drawable.ic_my_space_language_setting)
            Spacer(Modifier.height(MaterialTheme.spacings.small))
            // The list position of each code in this array is the index sent to changeLanguage and
            // compared with selectedLangIndex. Reordering the array therefore changes which index
            // stands for which language.
            val languages = stringArrayResource(id = com.calberio.menu.R.array.settings_languages_codes)
            languages.forEachIndexed { index, language ->
                val selected = index == selectedLangIndex
                // The row's selectable modifier and the RadioButton both call changeLanguage with
                // the same index, so tapping the label or the button has the same effect. Tapping
                // the language that is already selected still fires the callback.
                Row(
                    Modifier
                        .fillMaxSize()
                        .selectable(
                            selected = selected,
                            onClick = { changeLanguage(index) },
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = selected,
                        onClick = {
                            changeLanguage(index)
                        },
                        modifier = Modifier.padding(start = MaterialTheme.spacings.medium)
                    )
                    // The "default" entry shows the localized device-language label. Any other
                    // code becomes a Locale named in its own language, so "fr" yields "français",
                    // which capitalized turns into "Français".
                    Text(
                        if (language == "default") stringResource(id = com.calberio.core.R.string.app_lang_device) else Locale(language).getDisplayName(
                            Locale(language)
                        )
                            .capitalized(),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Shows a single on/off setting with a title and detail text. The toggle's shown state comes only
 * from accessibilityEnabled.
 */
@Composable
fun AccessibilityCard(
    accessibilityEnabled: Boolean,
    modifier: Modifier = Modifier,
    onAccessibilityChange: (Boolean) -> Unit = {}
) {
    AppCard(modifier.fillMaxWidth()) {
        Column(
            Modifier.padding(
                vertical = MaterialTheme.spacings.medium,
            )
        ) {
            CardTitle(R.string.language_accessibility_setting_accessibilty, R.drawable.ic_my_space_accessibility)
            Spacer(Modifier.height(MaterialTheme.spacings.medium))
            // The row's click and the Switch both send the negation of the passed-in flag, not the
            // Switch's own new value. With accessibilityEnabled false, either tap sends true, and
            // the Switch only moves once the caller passes the updated flag back.
            Row(
                Modifier.selectable(
                    selected = accessibilityEnabled,
                    onClick = { onAccessibilityChange(!accessibilityEnabled) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = MaterialTheme.spacings.medium)
                        .weight(1f),
                ) {
                    Text(
                        stringResource(id = R.string.language_accessibility_setting_accessibilty_subtitle),
                        style = MaterialTheme.typography.subtitle1
                    )
                    Spacer(Modifier.height(MaterialTheme.spacings.extraSmall))
                    Text(
                        stringResource(id = R.string.language_accessibility_setting_accessibilty_detail),
                        style = MaterialTheme.typography.body2
                    )
                }
                Switch(
                    checked = accessibilityEnabled,
                    onCheckedChange = { onAccessibilityChange(!accessibilityEnabled) },
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacings.medium)
                )
            }
        }
    }
}

/**
 * Heading row used by both cards: a primary-tinted icon followed by a bold h6 title, each given a
 * start padding.
 */
@Composable
fun CardTitle(@StringRes title: Int, @DrawableRes icon: Int, modifier: Modifier = Modifier) {
    Row(
        modifier,
        Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(id = icon),
            contentDescription = "",
            Modifier.padding(start = MaterialTheme.spacings.medium),
            tint = MaterialTheme.colors.primary
        )
        Text(
            stringResource(id = title),
            modifier = Modifier.padding(start = MaterialTheme.spacings.small),
            style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Renders LanguageCard with the first entry of the language array selected, inside the preview
 * theme.
 */
@Composable
@Preview(showBackground = true)
fun LanguageCardPreview() {
    PreviewInstantTheme {
        LanguageCard(0)
    }
}
