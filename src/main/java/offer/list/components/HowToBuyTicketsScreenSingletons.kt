/*
 * Draws the how-to-buy-tickets icon at 30 dp, tinted with the theme's primary colour and given an
 * accessibility description from a string resource.
 */
package offer.list.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.ResourceIds2
import app.resources4.DrawableIds

public object HowToBuyTicketsScreenSingletons {

	/**
	 * Held as a val on an object, so every reader gets the same lambda instance rather than a new
	 * one per use.
	 */
	public val `lambda-1522210618`: @Composable (() -> Unit) = {
		val modifier = Modifier.size(30.dp)
		Icon(
				painter = painterResource(DrawableIds.howToBuyTicketsIcon),
				contentDescription = stringResource(ResourceIds2.howToBuyTicketsIconDescription),
				modifier = modifier,
				tint = MaterialTheme.colorScheme.primary,
			)
	}
}
