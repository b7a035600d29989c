/*
 * A search bar: a bordered card holding one text field whose text lives in state remembered here,
 * so the caller learns of each change only through onSearchValueChange. Each keystroke updates
 * that state and then forwards the new text. The leading back arrow calls onClickBack. The
 * trailing clear icon appears only while the text is non-empty, and it resets the state to an
 * empty string and reports that. The keyboard's Done action hides the soft keyboard. A preview
 * renders the bar with no-op callbacks.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme

/**
 * The text cannot be set from outside: it always starts empty, and the caller only observes it
 * through onSearchValueChange.
 */
@Composable
fun SearchToolBar(
    onClickBack: () -> Unit,
    onSearchValueChange: (searchValue: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This uses remember rather than rememberSaveable, so the typed text survives recomposition
    // but is lost when the bar leaves composition or the activity is recreated.
    var searchValue by remember { mutableStateOf("") }

    // The caller's modifier is applied to the Card, so its size and padding apply to the whole bar
    // and the 1dp grey border.
    Card(
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(id = com.calberio.design.R.color.grey_light),
        ),
        modifier = modifier,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This is read in composable scope because a CompositionLocal cannot be read from
                // inside the onDone lambda; it can be null, hence the safe call on hide().
                val keyboardController = LocalSoftwareKeyboardController.current
                // The third positional argument is the modifier; weight(1f) makes the field take
                // all the row's width left over by the icons. The colors draw surface-coloured
                // text and cursor on a primary background, with every indicator line transparent.
                TextField(
                    value = searchValue,
                    onValueChange = {
                        searchValue = it
                        onSearchValueChange(it)
                    },
                    Modifier.weight(1f),
                    placeholder = { Text(text = stringResource(com.calberio.tod.R.string.origin_destination_hint)) },
                    leadingIcon = {
                        val interactionSource = remember { MutableInteractionSource() }
                        val indication = rememberRipple(false)
                        Icon(
                            painter = painterResource(com.calberio.core.R.drawable.ic_arrow_back_black_24dp),
                            contentDescription = stringResource(com.calberio.sdk.R.string.back),
                            tint = MaterialTheme.colors.surface,
                            modifier = Modifier.clickable(
                                onClick = onClickBack,
                                interactionSource = interactionSource,
                                indication = indication,
                            )
                                .padding(10.dp)
                        )
                    },
                    trailingIcon = {
                        if (searchValue.isNotEmpty()) {
                            // This is remembered inside the if, so it is discarded when the text
                            // becomes empty and created afresh the next time the icon appears;
                            // rememberRipple(false) gives an unbounded ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            val indication = rememberRipple(false)
                            // The click first sets the state and then passes searchValue, which
                            // already reads the new value. For example, with "abc" the state
                            // becomes empty, the callback receives an empty string, and the next
                            // recomposition removes this icon. The null contentDescription means
                            // accessibility services are given no label for it.
                            Icon(
                                painter = painterResource(com.calberio.core.R.drawable.ic_clear_black_24dp),
                                contentDescription = null,
                                tint = MaterialTheme.colors.onSurface,
                                modifier = Modifier.clickable(
                                    onClick = {
                                        searchValue = ""
                                        onSearchValueChange(searchValue)
                                    },
                                    interactionSource = interactionSource,
                                    indication = indication,
                                )
                                    .padding(10.dp)
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.surface,
                        disabledTextColor = Color.Transparent,
                        backgroundColor = MaterialTheme.colors.primary,
                        cursorColor = MaterialTheme.colors.surface,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    )
                )
            }
        })
}

/**
 * This is a design-time preview only, wrapped in PreviewInstantTheme so the MaterialTheme colours
 * used by the bar are set.
 */
@Composable
@Preview

private fun SearchToolBarPreview() = PreviewInstantTheme {
    SearchToolBar(
        onClickBack = {},
        onSearchValueChange = {},
    )
}
