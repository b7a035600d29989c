/*
 * Renders a card form for completing a demand: a free-text message, a list of attached documents
 * and save/cancel buttons. The message lives in local Compose state, while the document list
 * belongs to the caller and only changes when the caller reacts to openFileChooser or
 * removeDocument. Adding documents is turned off once the list size reaches a limit read from an
 * integer resource. Save hands the current message text to onSave, and the preview draws the form
 * with two generated files.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import design.compose.common.AppCard
import com.calberio.design.compose.common.TextFieldWithoutPadding
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.commons.SavFile

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The form never changes documents itself; the caller has to rebuild the list after a file is
 * picked or removed, or the chips and the add button's enabled state stay as they were.
 */
@Suppress("LongParameterList")
@Composable
internal fun DemandCompletionForm(
    documents: ImmutableList<SavFile>,
    modifier: Modifier = Modifier,
    onSave: (message: String) -> Unit = {},
    onCancel: () -> Unit = {},
    openFileChooser: () -> Unit = {},
    removeDocument: (SavFile) -> Unit = {},
) {
    // The message survives recompositions through remember and starts empty, so saving without
    // typing passes "" to onSave. It resets if the form leaves composition.
    val (message, setMessage) = remember {
        mutableStateOf("")
    }
    AppCard(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacings.medium)
                .padding(
                    top = MaterialTheme.spacings.medium,
                    bottom = MaterialTheme.spacings.large,
                ),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        ) {
            Text(
                text = stringResource(R.string.demand_details_complete_card_title),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(
                text = stringResource(R.string.demand_details_complete_title_input_message),
                style = MaterialTheme.typography.subtitle1,
            )
            // The state setter is passed straight in, so each keystroke updates message and
            // recomposes the form, which also refreshes the save lambda below.
            TextFieldWithoutPadding(
                value = message,
                onValueChange = setMessage,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.body1,
                placeholder = {
                    Text(
                        text = stringResource(R.string.demand_details_complete_input_message),
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = colorResource(id = com.calberio.design.R.color.transparent)
                ),
            )
            Text(
                text = stringResource(R.string.demand_details_complete_title_join_document),
                style = MaterialTheme.typography.subtitle1,
            )
            // The comparison is strict, so the limit itself is the most files allowed. With a
            // limit of 3, two documents keep the button enabled and a third disables it.
            val addDocumentEnable = documents.size < integerResource(R.integer.sav_demand_max_attached_file)
            TextButton(
                onClick = openFileChooser,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(0.dp),
                enabled = addDocumentEnable,
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = stringResource(R.string.demand_details_complete_join_document),
                    textDecoration = TextDecoration
                        .Underline,
                )
            }
            // The FlowRow is skipped when there are no documents, so the column's spacedBy does
            // not add a gap for an empty child.
            if (documents.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier.wrapContentHeight(),
                    mainAxisSpacing = MaterialTheme.spacings.small,
                    crossAxisSpacing = MaterialTheme.spacings.small,
                ) {
                    // Each chip shows only the file's format, so two files of the same format look
                    // alike. Tapping a chip passes that exact SavFile to removeDocument.
                    documents.forEach {
                        DocumentButton(text = "${it.fileFormat}", onClick = {
                            removeDocument(it)
                        })
                    }
                }
            }
            // The save button does no checks of its own; an empty message or an empty document
            // list still reaches onSave.
            IdfmPrimaryButton(
                text = stringResource(R.string.demand_details_complete_button_save),
                modifier = Modifier
                    .padding(top = MaterialTheme.spacings.small),
                onClick = remember(onSave, message) { { onSave(message) } },
            )
            IdfmSecondaryButton(
                text = stringResource(R.string.demand_details_complete_button_cancel),
                onClick = onCancel
            )
        }
    }
}

@Composable
@Preview
fun DemandCompletionFormPreview() {
    // Only documents and modifier are set here, so every callback is the default no-op and the
    // buttons do nothing in the preview.
    PreviewInstantTheme {
        DemandCompletionForm(
            documents = persistentListOf(
                FakeDemandGenerator.aSavFile(),
                FakeDemandGenerator.aSavFile()
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
