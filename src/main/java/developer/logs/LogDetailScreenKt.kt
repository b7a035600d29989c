/*
 * Renders the detail view for one ISLoggerEvent from a LogDetailState. It draws nothing while
 * loading, a centred message when the entry is not found, and otherwise a scrolling column of
 * labelled fields, a level pill, a pretty-printed JSON block and a copy button. LoadedDetail
 * formats the event's JsonObject once with the shared pretty-printing Gson. It then builds a
 * plain-text payload from the same fields plus that JSON, and the button sends this payload to the
 * clipboard helper and shows a short toast. Level strings are matched case-insensitively to a
 * LogLevel to pick pill colours, and unknown values fall back to INFO.
 */
package developer.logs

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.design.theme.ContentColors
import app.design.theme.Radii
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveRadius
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.util.copyTextToClipboard
import app.util.formatDateTimeShort
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.`is`.android.logger.models.ISLoggerEvent
import java.util.Date

/**
 * Built once at file level and reused by formatJson for every event, so no builder is created per
 * recomposition.
 */
private val gson = GsonBuilder().setPrettyPrinting().create()

@Composable
private fun LogField(
    label: String,
    value: String?,
) {
    // Null, empty and whitespace-only values all display as an em dash, so each field always shows
    // its label and a value row; for example, a null duration shows the dash rather than being
    // hidden.
    val displayValue = if (value.isNullOrBlank()) "\u2014" else value
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
    ) {
        Text(
            text = label,
            color = ContentColors.contentPrimary.resolveColor(),
            style = TextStyles.smSemibold.getTypography(),
        )
        Text(
            text = displayValue,
            color = ContentColors.contentSecondary.resolveColor(),
            style = TextStyles.smRegular.getTypography(),
        )
    }
}

@Composable
private fun JsonBlock(json: String) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(Radii.radiusDefault.resolveRadius())
                .background(SurfaceColors.surfaceSecondary.resolveColor())
                .padding(SpacingTokens.spacingMd.resolveSpacing()),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = json,
            color = ContentColors.contentPrimary.resolveColor(),
            style =
                TextStyles.xsRegular.getTypography().copy(
                    fontFamily = FontFamily.Monospace,
                ),
        )
    }
}

@Composable
fun LogDetailScreen(
    state: LogDetailState,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            // Loading leaves the full-size Box empty, so the screen stays blank until the state
            // changes.
            LogDetailState.Loading -> Unit
            LogDetailState.NotFound -> NotFoundState()
            is LogDetailState.Loaded -> LoadedDetail(state.event)
        }
    }
}

@Composable
private fun LevelRow(level: String) {
    // The parsed level only picks colours, while the pill text shows the raw string uppercased;
    // for example, "warning" renders as "WARNING" with WARN colours.
    val (bg, fg) = pillColors(parseLevel(level))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Level",
            color = ContentColors.contentPrimary.resolveColor(),
            style = TextStyles.smSemibold.getTypography(),
        )
        // A 50 percent corner radius is half the pill's height, which gives fully rounded ends at
        // any text width.
        Box(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(percent = 50))
                    .background(bg)
                    .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing(), vertical = 2.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = level.uppercase(),
                color = fg,
                style = TextStyles.xsRegular.getTypography(),
            )
        }
    }
}

@Composable
private fun LoadedDetail(event: ISLoggerEvent) {
    val context = LocalContext.current
    val json = event.e()
    // Keyed on the JsonObject (compared with equals), so pretty-printing reruns only when e()
    // yields a different object, not on every recomposition.
    val prettyJson = remember(json) { formatJson(json) }
    // Keyed on both the event and the formatted JSON, so the copied text stays in step with the
    // JSON block shown below.
    val payload = remember(event, prettyJson) { buildDetailText(event, prettyJson) }
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = SpacingTokens.spacingLg.resolveSpacing(),
                    vertical = SpacingTokens.spacingMd.resolveSpacing(),
                ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
    ) {
        LevelRow(level = event.i())
        // The raw long from n() is wrapped in a Date for formatting, and the copied payload also
        // appends that raw number in parentheses.
        LogField(label = "Timestamp", value = formatDateTimeShort(Date(event.n())))
        LogField(label = "Service", value = event.m())
        LogField(label = "Logger", value = event.j())
        LogField(label = "Logger name", value = event.k())
        LogField(label = "Error code", value = event.g())
        // The safe call passes null through to LogField, which shows the em dash instead of the
        // text "null".
        LogField(label = "Duration (ms)", value = event.f()?.toString())
        LogField(label = "Message", value = event.l())
        Text(
            text = "Data",
            color = ContentColors.contentPrimary.resolveColor(),
            style = TextStyles.smSemibold.getTypography(),
        )
        JsonBlock(json = prettyJson)
        PrimaryButton(
            label = "Copy payload",
            onClick = { copyToClipboard(context, payload) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun NotFoundState() {
    Box(
        modifier = Modifier.fillMaxSize().padding(SpacingTokens.spacingLg.resolveSpacing()),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "Log entry not found. It may have been uploaded and cleared.",
            color = ContentColors.contentSecondary.resolveColor(),
            style = TextStyles.smRegular.getTypography(),
        )
    }
}

/** Background and text colors of the level pill. */
@Composable
private fun pillColors(level: LogLevel): Pair<Color, Color> =
    when (level) {
        LogLevel.ERROR ->
            SurfaceColors.surfaceErrorLight.resolveColor() to
                ContentColors.contentError.resolveColor()
        LogLevel.WARN ->
            SurfaceColors.surfaceAlertLight.resolveColor() to
                ContentColors.contentAlert.resolveColor()
        // This branch also catches any string parseLevel does not recognise, so those levels get
        // neutral secondary colours.
        LogLevel.INFO ->
            SurfaceColors.surfaceSecondary.resolveColor() to
                ContentColors.contentSecondary.resolveColor()
    }

/**
 * Pretty printing spreads the object over indented lines; the same string is shown in JsonBlock
 * and appended to the payload.
 */
private fun formatJson(json: JsonObject): String = gson.toJson(json)

private fun buildDetailText(
    event: ISLoggerEvent,
    prettyJson: String,
): String =
    buildString {
        // The timestamp line holds both the formatted date and the raw number, so the copied text
        // keeps the exact value as well.
        appendLine("timestamp: ${formatDateTimeShort(Date(event.n()))} (${event.n()})")
        appendLine("level: ${event.i()}")
        // Only null becomes an em dash here; unlike LogField, a blank but non-null string is
        // copied as it is.
        appendLine("service: ${event.m() ?: "\u2014"}")
        appendLine("logger: ${event.j() ?: "\u2014"}")
        appendLine("loggerName: ${event.k() ?: "\u2014"}")
        appendLine("errorCode: ${event.g() ?: "\u2014"}")
        appendLine("duration: ${event.f() ?: "\u2014"}")
        appendLine("message: ${event.l() ?: "\u2014"}")
        // The JSON goes last with append rather than appendLine, so the payload has no trailing
        // newline.
        appendLine("data:")
        append(prettyJson)
    }

private fun parseLevel(level: String): LogLevel =
    when {
        // Matching is case-insensitive but otherwise exact, so "error" matches while "ERR" or "
        // ERROR" with a leading space falls through to INFO.
        level.equals("ERROR", ignoreCase = true) -> LogLevel.ERROR
        // Both spellings, "WARN" and "WARNING", map to the same WARN level and pill colours.
        level.equals("WARN", ignoreCase = true) || level.equals("WARNING", ignoreCase = true) -> LogLevel.WARN
        else -> LogLevel.INFO
    }

private fun copyToClipboard(
    context: Context,
    text: String,
) {
    copyTextToClipboard(context, text)
    // The toast is shown after the clipboard helper returns, using the same context captured in
    // LoadedDetail.
    Toast.makeText(context, "Copié", Toast.LENGTH_SHORT).show()
}
