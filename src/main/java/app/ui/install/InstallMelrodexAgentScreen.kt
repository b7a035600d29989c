/*
 * Builds the install prompt: a card with an image, a title, a description chosen by support
 * contact type and an install button, shown over a toolbar on a coloured, full-height screen.
 * InstallMelrodexAgentScreen passes state.target to the card and routes the button to onInstall. A
 * waiting overlay driven by state.loading sits beside the layout and reports dismissal through
 * onCancel.
 */
package app.ui.install

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.resources3.ColorIds
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.mobility.support.SupportContact
import app.startup.InitialisationState
import app.textstyles.toAnnotatedString
import ticketing.components.ToolbarExtension
import watch.ui.commons.PrimaryButton

/**
 * Wraps the content in an elevated card whose height follows its content; the caller sets width
 * and outer padding through modifier.
 */
@Composable
fun InstallMelrodexAgentCard(
    type: SupportContact,
    onInstall: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.wrapContentHeight(),
        elevation = 8.dp,
    ) {
        InstallMelrodexAgentCardContent(type = type, onInstall = onInstall)
    }
}

@Composable
private fun InstallMelrodexAgentCardContent(
    type: SupportContact,
    onInstall: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has no content description, so accessibility services skip it; it is 100dp
        // tall and at least 100dp wide, below 60dp of top padding.
        Image(
            painter = painterResource(DrawableIds.drawableSlot25),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 60.dp)
                .height(100.dp)
                .widthIn(min = 100.dp),
        )
        Text(
            text = stringResource(ResourceIds2.installAgentTitle),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )
        // This when has no else branch, so adding a SupportContact case stops this from compiling
        // until a description is mapped for the new case.
        val descriptionRes = when (type) {
            SupportContact.PHONE -> ResourceIds2.installAgentPhoneDescription
            SupportContact.WATCH -> ResourceIds2.installAgentWatchDescription
        }
        // The string resource holds HTML markup; compact mode parses it into a Spanned, which is
        // then converted to an annotated string so Text can show its styling.
        val description = HtmlCompat.fromHtml(stringResource(descriptionRes), HtmlCompat.FROM_HTML_MODE_COMPACT)
        Text(
            text = description.toAnnotatedString(),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            textAlign = TextAlign.Center,
        )
        // The button only forwards the click, and the onInstall caller decides what installing
        // does.
        PrimaryButton(
            labelRes = ResourceIds2.installAgentButton,
            modifier = Modifier.padding(top = 40.dp, bottom = 20.dp),
            onClick = onInstall,
        )
    }
}

@Composable
internal fun InstallMelrodexAgentScreen(
	state: InitialisationState,
	onInstall: () -> Unit,
	onCancel: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// Filling the height lets the background colour cover the whole screen even when the card is
	// short.
	Column(
		modifier = modifier
			.fillMaxHeight()
			.background(colorResource(ColorIds.colorSlot26)),
	) {
		// Box stacks its children, so the card is drawn on top of ToolbarExtension, inset 10dp
		// from the top, rather than placed below it.
		Box {
			ToolbarExtension()

			InstallMelrodexAgentCard(
				state.target,
				onInstall,
				Modifier
					.padding(start = 10.dp, top = 10.dp, end = 10.dp)
					.fillMaxWidth(),
			)
		}
	}

	// The overlay sits outside the Column, so it is not part of its layout. It shows while
	// state.loading is true, and dismissing it calls onCancel.
	WaitingWatchAppAlert(
		visible = state.loading,
		messageId = ResourceIds2.waitingWatchAppMessage,
		onCancel = onCancel,
	)
}
