/*
 * Builds a settings screen that stacks a language picker card and an accessibility toggle card in
 * a scrolling column, and shows a blocking progress dialog while the language update state reports
 * loading. The screen keeps no state of its own. The selected index and the toggle value come from
 * the caller, and taps are reported back through the two callbacks, so nothing changes on screen
 * until the caller passes in new values. Both cards share one title row that is exposed to
 * accessibility services as a heading.
 */
package app.ui.languageaccess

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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.core.localization.R as LocalizationR
import app.core.resources.R as CommonR
import app.core.text.capitalizeFirst
import design.compose.common.AppCard
import app.designsystem.spacing.Spacing
import app.designsystem.spacing.toDp
import switches.IdfmSwitch
import app.feature.myspace.R
import app.ui.languageaccess.state.LanguageAndAccessibilityState
import java.util.Locale

/**
 * Both callbacks default to no-ops, so a caller that leaves them out gets a screen whose selection
 * and toggle never change.
 */
@Composable
fun LanguageAndAccessibilityScreen(
    selectedLanguageIndex: Int,
    accessibilityEnabled: Boolean,
    updateLanguageState: LanguageAndAccessibilityState,
    modifier: Modifier = Modifier,
    onLanguageSelected: (index: Int) -> Unit = {},
    onAccessibilityToggle: (Boolean) -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // The scroll modifier comes before the padding, so the padding scrolls together with the
        // content instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(Spacing.large.toDp())
        ) {
            languageCard(
                selectedIndex = selectedLanguageIndex,
                onSelect = onLanguageSelected
            )
            Spacer(modifier = Modifier.height(Spacing.medium.toDp()))
            accessibilityCard(
                toggled = accessibilityEnabled,
                onToggle = onAccessibilityToggle
            )
        }
        // The dialog stays in the composition only while loading is true, and it closes as soon as
        // the caller's state sets it back to false.
        if (updateLanguageState.loading) {
            loadingCard()
        }
    }
}

@Composable
private fun languageCard(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onSelect: (index: Int) -> Unit = {},
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .padding(top = Spacing.medium.toDp(), bottom = Spacing.medium.toDp())
        ) {
            cardTitle(
                titleId = R.string.Language,
                iconId = R.drawable.ic_translate
            )
            Spacer(modifier = Modifier.height(Spacing.small.toDp()))
            val languages = stringArrayResource(id = LocalizationR.array.supported_languages)
            // Selection is matched by position in the string array, so the index reported by
            // onSelect is the array index. A selectedIndex outside the array, such as -1, leaves
            // every radio button unselected.
            languages.forEachIndexed { index, language ->
                val isSelected = index == selectedIndex
                // "default" uses the system-default label. For de, es, it and pt, the language's
                // own display name is passed as an argument into a localized template. Any other
                // code shows only its native name: "fr", for example, gives "français", which is
                // then capitalized to "Français".
                val text = when (language) {
                    "default" -> stringResource(id = CommonR.string.system_default)
                    "de" -> stringResource(
                        id = R.string.German,
                        Locale(language).getDisplayName(Locale(language)).capitalizeFirst()
                    )
                    "es" -> stringResource(
                        id = R.string.Spanish,
                        Locale(language).getDisplayName(Locale(language)).capitalizeFirst()
                    )
                    "it" -> stringResource(
                        id = R.string.Italian,
                        Locale(language).getDisplayName(Locale(language)).capitalizeFirst()
                    )
                    "pt" -> stringResource(
                        id = R.string.Portuguese,
                        Locale(language).getDisplayName(Locale(language)).capitalizeFirst()
                    )
                    else -> Locale(language).getDisplayName(Locale(language)).capitalizeFirst()
                }
                // This text becomes the single spoken label of the whole row through the merged
                // semantics below.
                val description = stringResource(id = R.string.language_option_description, text)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {
                            contentDescription = description
                        }
                        .selectable(
                            selected = isSelected,
                            role = Role.RadioButton,
                            onClick = { onSelect(index) }
                        )
                        .padding(Spacing.small.toDp()),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(Spacing.small.toDp()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null onClick makes the radio button display-only, so the row's selectable
                    // modifier is the only click target and a tap cannot fire twice.
                    RadioButton(
                        selected = isSelected,
                        onClick = null,
                        modifier = Modifier.padding(start = Spacing.medium.toDp())
                    )
                    Text(
                        text = text,
                        modifier = Modifier.clearAndSetSemantics { },
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

// Blocking progress dialog shown while the language change is being applied
@Composable
private fun loadingCard(modifier: Modifier = Modifier) {
    // The dismiss callback is empty and both dismiss flags are off, so the user cannot close the
    // dialog. It disappears only when the caller's loading flag turns false.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        AppCard(
            modifier = modifier.fillMaxWidth()
        ) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun accessibilityCard(
    toggled: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = {},
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = Spacing.medium.toDp())
        ) {
            cardTitle(titleId = R.string.Accessibility, iconId = R.drawable.ic_accessibility)
            Spacer(modifier = Modifier.height(Spacing.medium.toDp()))
            // Tapping anywhere on the row calls onToggle with the negated value. For example,
            // toggled = false reports true.
            Row(
                modifier = Modifier
                    .toggleable(
                        value = toggled,
                        role = Role.Switch,
                        onValueChange = { onToggle(it) }
                    )
                    .semantics(mergeDescendants = true) { },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Spacing.medium.toDp())
                        .weight(
                            weight = 1f
                        )
                ) {
                    Text(
                        text = stringResource(id = R.string.onscreen_a11y),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.height(Spacing.extraSmall.toDp()))
                    Text(
                        text = stringResource(id = R.string.onscreen_a11y_desc),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The switch's semantics are cleared so that the row remains the only switch node
                // for accessibility. onCheckedChange ignores its argument and sends !toggled,
                // which matches what a tap on the row sends.
                IdfmSwitch(
                    checked = toggled,
                    modifier = Modifier
                        .padding(horizontal = Spacing.medium.toDp())
                        .clearAndSetSemantics { },
                    onCheckedChange = { onToggle(!toggled) }
                )
            }
        }
    }
}

/**
 * Public title row used by both cards. It merges the icon and text into one node marked as a
 * heading, so screen readers can jump between the cards by heading.
 */
@Composable
fun cardTitle(
    titleId: Int,
    iconId: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { heading() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description keeps the icon silent, so only the title text is announced
        // for the heading.
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.padding(start = Spacing.medium.toDp()),
            tint = Color.Unspecified
        )

        Text(
            text = stringResource(titleId),
            modifier = Modifier.padding(start = Spacing.small.toDp()),
            style = MaterialTheme.typography.titleMedium
        )
    }
}
