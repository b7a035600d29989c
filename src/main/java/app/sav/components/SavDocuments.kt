/*
 * Lets the user attach documents through the system content picker, shows them as removable chips
 * and reports failed additions in a dialog. SavDocuments connects a SavDocumentsViewModel to the
 * parameter-driven SavDocumentsView: picked URIs go to setDocument, remove taps go to removeFile,
 * and the updated list comes back through the view model's state flow. Errors arrive separately on
 * eventFlow and are turned into localized messages by showError. The view and the error text read
 * the maximum document count from the same integer resource.
 */
package app.sav.components

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.core.util.FileUtils
import app.alerts3.showBrandedDialogOrDefault
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel
import app.sav3.SavDocumentsViewModel
import com.`is`.android.billetique.nfc.sav.ui.demands.AddDocumentError
import app.sav3.SavFile
import savresources.R
import icons.R as IconsR
import labels.R as LabelsR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Holds the view model, the picker launcher and error collection, so SavDocumentsView depends only
 * on the values and callbacks passed to it.
 */
@Composable
fun SavDocuments(
    viewModel: SavDocumentsViewModel = koinViewModel(),
    modifier: Modifier = Modifier,
    padding: Dp = resolveSpacing(SpacingTokens.large)
) {
    val context = LocalContext.current
    // Collection runs only while the lifecycle is at least STARTED, and the latest list is picked
    // up again when the screen returns.
    val files by viewModel.state.collectAsStateWithLifecycle()

    val pickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri ->
            uri?.let {
                // A null URI means the picker was closed without a choice, and in that case
                // nothing is sent to the view model.
                viewModel.setDocument(context, it)
            }
        }
    )

    // The key is constant, so the collector starts once when this composable enters composition
    // and is cancelled when it leaves, and each emitted error opens its own dialog.
    LaunchedEffect(true) {
        viewModel.eventFlow.collect { error ->
            showError(context, error)
        }
    }

    SavDocumentsView(
        files = files,
        onRemoveClick = { file ->
            viewModel.removeFile(file)
        },
        onAddClick = {
            pickerLauncher.launch(FileUtils.allowedMimeTypes.singleOrNull() ?: "*/*")
        },
        modifier = modifier,
        padding = padding
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SavDocumentsView(
    files: ImmutableList<SavFile>,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit = {},
    onRemoveClick: (SavFile) -> Unit = {},
    padding: Dp = resolveSpacing(SpacingTokens.large)
) {
    // For example, with a limit of 5, four files keep the button enabled and a fifth disables it.
    val maxReach = integerResource(R.integer.sav_max_documents)
    // Adding is only allowed while the list is below the configured maximum
    val canAdd = remember(files.size) { files.size < maxReach }

    Column(
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.large)),
        horizontalAlignment = Alignment.Start,
        modifier = modifier.padding(horizontal = padding)
    ) {
        Button(
            modifier = Modifier.wrapContentHeight(),
            onClick = onAddClick,
            enabled = canAdd,
            contentPadding = PaddingValues(0.dp),
            content = {
                Text(text = stringResource(R.string.sav_add_document))
            }
        )
        // On an empty list the flow row is left out, so the column holds only the button and adds
        // no extra spacing.
        if (files.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.large)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
            ) {
                // Each file becomes one chip, and merged semantics make accessibility services
                // treat the name and the remove icon as a single element.
                files.forEach { file ->
                    Row(
                        modifier = Modifier
                            .semantics(mergeDescendants = true) {}
                            .wrapContentSize()
                            .background(colorResource(R.color.sav_document_background)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A weight with fill=false lets a long name shrink to the space the icon
                        // leaves and end in an ellipsis on one line, so the remove icon is not
                        // pushed out of the chip.
                        Text(
                            text = file.name,
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .padding(start = resolveSpacing(SpacingTokens.small)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                        // The padding comes after clickable, so it lies inside the clickable area
                        // and enlarges the touch target around the icon.
                        Icon(
                            painter = painterResource(IconsR.drawable.ic_remove),
                            contentDescription = stringResource(LabelsR.string.accessibility_remove),
                            modifier = Modifier
                                .clickable(
                                    onClickLabel = stringResource(LabelsR.string.accessibility_remove_action)
                                ) {
                                    // The SavFile itself is passed back, and the caller decides
                                    // how it is removed.
                                    onRemoveClick(file)
                                }
                                .padding(resolveSpacing(SpacingTokens.small))
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps an add error to a localized message and shows it under a shared title with an error icon
 * and a single OK action.
 */
private fun showError(context: Context, error: AddDocumentError) {
    // This `when` has no else branch, so every AddDocumentError value must be handled here or this stops
    // compiling.
    val message = when (error) {
        // The size limit is read from resources and inserted as the message's format argument, so
        // the text matches the configured value.
        AddDocumentError.FILE_TO_LARGE -> {
            context.getString(
                R.string.sav_error_file_too_large,
                context.resources.getInteger(R.integer.sav_max_file_size)
            )
        }

        // This uses the same integer resource that disables the add button in SavDocumentsView.
        AddDocumentError.MAX_NUMBER_REACH -> {
            context.getString(
                R.string.sav_error_max_documents,
                context.resources.getInteger(R.integer.sav_max_documents)
            )
        }

        AddDocumentError.ALREADY_EXISTS -> context.getString(R.string.sav_error_already_exists)
        AddDocumentError.INVALID_FORMAT -> context.getString(R.string.sav_error_invalid_format)
    }
    val title = context.getString(R.string.sav_error_title)
    context.showBrandedDialogOrDefault(
        imageRes = IconsR.drawable.ic_error,
        title = title, body = message,
        primaryActionRes = R.string.ok
    )
}
