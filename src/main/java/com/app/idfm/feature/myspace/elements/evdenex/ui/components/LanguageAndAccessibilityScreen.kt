/*
 * Builds a settings screen where the user picks an app language from a list of radio rows and
 * switches an accessibility option on or off. LanguageAndAccessibilityScreen places a toolbar
 * header and a scrollable column holding LanguageCard and AccessibilityCard, and adds the
 * LoadingCard dialog while updateLanguageState.loading is true. State is hoisted: the screen only
 * reads selectedLangIndex and accessibilityEnabled and reports taps through changeLanguage and
 * onAccessibilityChange, so the selection only moves when the caller feeds new values back in.
 * CardTitle gives both cards the same icon-and-heading row.
 */
package com.app.idfm.feature.myspace.elements.evdenex.ui.components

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.app.idfm.feature.myspace.R
import com.app.idfm.feature.myspace.elements.languageaccessibility.ui.UpdateLanguageState
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import app.util.capitalizeFirst as capitalized

import java.util.Locale

/**
 * Both callbacks default to empty lambdas, so without them the screen renders but taps change
 * nothing. The Box lays out its children in declaration order.
 */
@Composable
fun LanguageAndAccessibilityScreen(
    selectedLangIndex: Int,
    accessibilityEnabled: Boolean,
    updateLanguageState: UpdateLanguageState,
    modifier: Modifier = Modifier,
    changeLanguage: (Int) -> Unit = {},
    onAccessibilityChange: (Boolean) -> Unit = {}
) = Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart
) {
    SavToolbarHeader(Modifier.fillMaxWidth())
    // verticalScroll lets both cards scroll when they are taller than the available height, and
    // the horizontal padding keeps them off the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = MaterialTheme.spacings.small)
            .padding(horizontal = MaterialTheme.spacings.small, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LanguageCard(selectedLangIndex, changeLanguage = changeLanguage)
        Spacer(Modifier.height(MaterialTheme.spacings.medium))
        AccessibilityCard(accessibilityEnabled, onAccessibilityChange = onAccessibilityChange)
    }

    // The dialog exists only while loading is true; once the caller's state turns false, the next
    // recomposition drops it.
    if (updateLanguageState.loading)
        LoadingCard()
}

/**
 * The dialog ignores its dismiss request and turns off back-press and outside-click dismissal. The
 * user therefore cannot close it; it goes away only when the caller stops composing it.
 */
@Composable
fun LoadingCard(modifier: Modifier = Modifier) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        AppCard(modifier.fillMaxWidth()) {
            // The progress indicator is given a larger bottom padding than its top padding inside
            // a card that spans the dialog's width.
            InstantLinearProgressIndicator(
                Modifier.padding(
                    top = MaterialTheme.spacings.medium,
                    bottom = MaterialTheme.spacings.large,
                    start = MaterialTheme.spacings.medium,
                    end = MaterialTheme.spacings.medium
                )
            )
        }
    }
}

/**
 * Each row is marked selected by comparing its array index with selectedLangIndex, so that value
 * must be a position in the language-code array. An index outside the array leaves every radio
 * button unselected.
 */
@Composable
fun LanguageCard(
    selectedLangIndex: Int,
    modifier: Modifier = Modifier,
    changeLanguage: (Int) -> Unit = {}
) =
    AppCard(modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(
                top = MaterialTheme.spacings.medium,
                bottom = MaterialTheme.spacings.medium
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(
                R.string.language_accessibility_setting_language,
                R.drawable.ic_my_space_language_setting
            )
            Spacer(Modifier.height(MaterialTheme.spacings.small))
            // The order of this resource array sets the index that changeLanguage receives, so
            // reordering it changes which language a stored index refers to.
            val languages = stringArrayResource(com.calberio.menu.R.array.settings_languages_codes)
            // The whole row and its radio button both call changeLanguage(index), so tapping
            // either one gives the same result, including a second tap on the row that is already
            // selected. The label is chosen by code. "default" shows the device-language string.
            // For "pt", "it", "es" and "de", the display name is passed into a per-language string
            // resource. Any other code uses the display name alone. For example, "fr" gives
            // Locale("fr").getDisplayName(Locale("fr")), which is "français", and then capitalized
            // becomes "Français".
            languages.forEachIndexed { index, lang ->
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .selectable(
                            selected = index == selectedLangIndex,
                            onClick = { changeLanguage(index) }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    RadioButton(
                        selected = index == selectedLangIndex,
                        onClick = {
                            changeLanguage(index)
                        },
                        modifier = Modifier.padding(start = MaterialTheme.spacings.medium),
                    )
                    // Each language name is shown in that language itself
                    Text(
                        text = when (lang) {
                            "default" -> stringResource(id = com.calberio.core.R.string.app_lang_device)
                            "pt" -> stringResource(
                                id = R.string.ai_translation_pt,
                                Locale(lang).getDisplayName(Locale(lang)).capitalized()
                            )

                            "it" -> stringResource(
                                id = R.string.ai_translation_it,
                                Locale(lang).getDisplayName(Locale(lang)).capitalized()
                            )

                            "es" -> stringResource(
                                id = R.string.ai_translation_es,
                                Locale(lang).getDisplayName(Locale(lang)).capitalized()
                            )

                            "de" -> stringResource(
                                id = R.string.ai_translation_de,
                                Locale(lang).getDisplayName(Locale(lang)).capitalized()
                            )

                            else -> Locale(lang).getDisplayName(Locale(lang)).capitalized()

                        },
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }

/**
 * The row click and the Switch both send the negation of the current accessibilityEnabled and
 * ignore the Switch's own new value. For example, when the value is false, any tap sends true, and
 * the Switch stays off until the caller passes true back in.
 */
@Composable
fun AccessibilityCard(
    accessibilityEnabled: Boolean,
    modifier: Modifier = Modifier,
    onAccessibilityChange: (Boolean) -> Unit = {}
) = AppCard(modifier.fillMaxWidth()) {
    Column(
        modifier = Modifier.padding(vertical = MaterialTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CardTitle(
            R.string.language_accessibility_setting_accessibilty,
            R.drawable.ic_my_space_accessibility
        )
        Spacer(Modifier.height(MaterialTheme.spacings.medium))
        // Making the whole Row selectable lets a tap on the subtitle text toggle the option as
        // well, not only a tap on the Switch.
        Row(
            modifier = Modifier.selectable(
                selected = accessibilityEnabled,
                onClick = { onAccessibilityChange(!accessibilityEnabled) }
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) makes the text column take the width the Switch does not use, so the
            // Switch stays at the end of the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = MaterialTheme.spacings.medium)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.language_accessibility_setting_accessibilty_subtitle),
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(Modifier.height(MaterialTheme.spacings.extraSmall))
                Text(
                    text = stringResource(R.string.language_accessibility_setting_accessibilty_detail),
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

/**
 * Both cards use this row so that their headings share the same icon padding, primary tint and
 * bold h6 style.
 */
@Composable
fun CardTitle(
    @StringRes title: Int,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
) {
    // The icon comes first with the medium start inset, and the title follows it with the small
    // start inset.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = Modifier.padding(start = MaterialTheme.spacings.medium),
        tint = MaterialTheme.colors.primary
    )
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(start = MaterialTheme.spacings.small),
        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
    )
}

/**
 * The preview renders the full screen with index 0, which selects the first code in the array, and
 * with accessibility off. UpdateLanguageState is constructed with false.
 */
@Preview(showSystemUi = true)
@Composable
fun LanguageCardPreview() =
    PreviewInstantTheme {
        LanguageAndAccessibilityScreen(0, false, UpdateLanguageState(false))
    }
