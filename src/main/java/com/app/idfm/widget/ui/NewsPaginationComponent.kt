/*
 * Renders a centered pager row made of a previous-page button, a read-only field showing the
 * current page label, and a next-page button. Tapping the field opens a dropdown listing every
 * page. The selected page lives in a remembered, 1-based cursorPosition that starts from page.
 * Each of the three controls updates it and then reports the new value through onPageClick. The
 * field and the dropdown share a width built from the widest page label, measured by the private
 * estimateTextWidth extension, plus room for padding and the icon.
 */
package com.app.idfm.widget.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.idfm.R
import com.calberio.design.compose.util.spacings

/**
 * Callers must pass a totalPages of at least 1 and a page within 1..totalPages, because maxBy
 * throws on an empty list and the label lookup indexes pageList with cursorPosition - 1.
 */
@Composable
fun PaginationComponent(totalPages: Int, page: Int, onPageClick: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Whether the page dropdown is open. A tap on the field sets it, the trailing icon toggles it,
    // and dismissing or choosing an item clears it.
    var expanded by remember { mutableStateOf(false) }
    // One localized label per page, built for 1 through totalPages, so index i holds the label for
    // page i + 1.
    val pageList = (1..totalPages).map {
        stringResource(R.string.news_page, it.toString())
    }
    // Set from page on the first composition; after that, only the two buttons and the menu items
    // change it.
    var cursorPosition by remember { mutableStateOf(page) }
    // The label with the most characters is treated as the widest one when sizing the field.
    val longestString = pageList.maxBy { it.length }
    val estimatedTextWidth = longestString.estimateTextWidth(style = MaterialTheme.typography.caption)
    val horizontalPadding = MaterialTheme.spacings.medium
    val horizontalSmallPadding = MaterialTheme.spacings.small
    val iconMinSize = 24.dp
    // Room around the text: medium spacing on both sides, small spacing before the icon, and the
    // 24dp icon itself. With medium at 16dp and small at 8dp this is 16*2 + 8 + 24 = 64dp.
    val textFieldHorizontalPadding = horizontalPadding * 2 + horizontalSmallPadding + iconMinSize

    // Recomputed only when the measured text width or the padding changes; for example, 56dp of
    // text plus 64dp of padding gives a 120dp field.
    val textFieldWidth = remember(estimatedTextWidth, textFieldHorizontalPadding) {
        estimatedTextWidth + textFieldHorizontalPadding
    }
    // The screen width in dp from the configuration feeds the menu offset. With a 360dp screen, a
    // 120dp field and 32dp of margin, the offset is (360 - 120 - 32) / 2 = 104dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Margin on both sides of the row, twice the medium spacing.
    val screenPadding = horizontalPadding * 2
    // Horizontal offset that places the dropdown under the centered text field
    val dropDownMenuOffsetX = remember(screenWidth, textFieldWidth, screenPadding) {
        (screenWidth - textFieldWidth - screenPadding) / 2
    }

    Box {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(46.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Previous-page button. Its enabled flag, border, background and icon tint all use the
            // same cursorPosition > 1 test, so on page 1 it shows the disabled look.
            OutlinedButton(
                onClick = {
                    if (cursorPosition > 1) {
                        // The state is decremented before the callback runs, so the callback
                        // receives the new page; for example, 3 becomes 2 and onPageClick(2) is
                        // called.
                        cursorPosition -= 1
                        onPageClick(cursorPosition)
                    }
                },
                modifier = Modifier
                    .fillMaxHeight()
                    .width(46.dp),
                enabled = cursorPosition > 1,
                border = ButtonDefaults.outlinedBorder.copy(
                    brush = SolidColor(
                        colorResource(
                            if (cursorPosition > 1) {
                                R.color.border_color
                            } else {
                                R.color.border_color_disabled
                            }
                        )
                    )
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        if (cursorPosition > 1) {
                            R.color.button_background
                        } else {
                            R.color.button_background_disabled
                        }
                    )
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = stringResource(R.string.previous_page_content_description),
                    modifier = Modifier.size(33.dp),
                    tint = if (cursorPosition > 1) {
                        MaterialTheme.colors.primary
                    } else {
                        colorResource(id = R.color.button_icon_disabled)
                    }
                )
            }
            Spacer(modifier = Modifier.width(MaterialTheme.spacings.small))
            // Label for the current page; cursorPosition is 1-based, so page 1 reads pageList[0].
            val selectedPageOutlinedTextField = pageList[cursorPosition - 1]
            val textFieldStyle = MaterialTheme.typography.caption.copy(
                color = Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
            // A disabled, read-only display of the page label. onValueChange ignores input, and
            // the clickable modifier is what opens the menu.
            OutlinedTextField(
                value = selectedPageOutlinedTextField,
                onValueChange = {},
                modifier = Modifier
                    .width(textFieldWidth)
                    .height(IntrinsicSize.Min)
                    .padding(0.dp)
                    .clickable {
                        expanded = true
                    },
                enabled = false,
                readOnly = true,
                textStyle = textFieldStyle,
                trailingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = if (expanded) {
                            stringResource(id = R.string.collapse_menu_content_description)
                        } else {
                            stringResource(id = R.string.expand_menu_content_description)
                        },
                        modifier = Modifier
                            .clickable {
                                // The icon toggles the menu rather than only opening it, so a
                                // second tap closes it.
                                expanded = !expanded
                            }
                            .size(iconMinSize)
                            .graphicsLayer {
                                // The down arrow is turned upside down while the menu is open.
                                rotationZ = if (expanded) 180f else 0f
                            },
                        tint = MaterialTheme.colors.primary
                    )
                },
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = colorResource(R.color.button_background),
                    focusedBorderColor = colorResource(R.color.border_color),
                    unfocusedBorderColor = colorResource(R.color.border_color),
                ),
                singleLine = true,
            )
            // The menu uses the same width as the field, so its items line up with the field
            // above.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.width(textFieldWidth),
                offset = DpOffset(dropDownMenuOffsetX, 0.dp)
            ) {
                // Choosing an item turns its 0-based index into a page number, closes the menu and
                // reports the page. Choosing the page already shown still calls onPageClick.
                pageList.forEachIndexed { index, pageText ->
                    DropdownMenuItem(
                        onClick = {
                            cursorPosition = index + 1
                            expanded = false
                            onPageClick(cursorPosition)
                        }
                    ) {
                        Text(
                            text = pageText,
                            color = Color.Black,
                            style = MaterialTheme.typography.caption.copy(
                                color = Color.Black,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(MaterialTheme.spacings.small))
            // Next-page button, mirroring the previous one but testing cursorPosition <
            // totalPages, so it turns disabled on the last page.
            OutlinedButton(
                onClick = {
                    if (cursorPosition < totalPages) {
                        // On page 4 of 5 this moves to 5 and reports 5, after which the button
                        // shows as disabled.
                        cursorPosition += 1
                        onPageClick(cursorPosition)
                    }
                },
                modifier = Modifier
                    .fillMaxHeight()
                    .width(46.dp),
                enabled = cursorPosition < totalPages,
                border = ButtonDefaults.outlinedBorder.copy(
                    brush = SolidColor(
                        colorResource(
                            if (cursorPosition < totalPages) {
                                R.color.border_color
                            } else {
                                R.color.border_color_disabled
                            }
                        )
                    )
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        if (cursorPosition < totalPages) {
                            R.color.button_background
                        } else {
                            R.color.button_background_disabled
                        }
                    )
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = stringResource(R.string.next_page_content_description),
                    modifier = Modifier.size(33.dp),
                    tint = if (cursorPosition < totalPages) {
                        MaterialTheme.colors.primary
                    } else {
                        colorResource(id = R.color.button_icon_disabled)
                    }
                )
            }
        }
    }
}

/**
 * Lays out the string with the given style and returns its width in dp. It is used only to size
 * the field; nothing is drawn with it.
 */
@Composable
private fun String.estimateTextWidth(style: TextStyle): Dp {
    // The measurer is remembered across recompositions, but measure runs again on every call.
    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult = textMeasurer.measure(AnnotatedString(this), style = style)

    // The layout size is in pixels, so the current density converts it to dp before it is added to
    // the dp paddings.
    return with(LocalDensity.current) {
        textLayoutResult.size.width.toDp()
    }
}
