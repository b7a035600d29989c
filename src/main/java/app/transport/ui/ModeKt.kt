/*
 * Shows a transport mode as either a remote logo or its local drawable. The two narrow overloads
 * forward to the full one. That one loads a remote image through OperatorIcon when an icon string
 * or operator is given, with the mode drawable as placeholder. Otherwise it draws the drawable at
 * a height taken from dimens or a dimension resource. Both paths use the mode's name as the
 * content description.
 */
package app.transport.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.resources4.DimenIds
import app.drawable.rememberDrawablePainter
import app.line3.TransportMode
import app.marker.getModeDrawable
import app.marker.getModeName
import com.calberio.core.util.IconUrlBuilder
import com.calberio.model.core.data.network.AppNetwork

@Composable
fun Mode(
    mode: TransportMode,
    modifier: Modifier = Modifier,
    dimens: Dp? = null
) {
    // With no icon and no operator, this overload always takes the local drawable path.
    Mode(mode, modifier, icon = null, operator = null, dimens = dimens)
}

@Composable
fun Mode(
    mode: TransportMode,
    operator: AppNetwork.Operator,
    modifier: Modifier = Modifier,
    dimens: Dp? = null
) {
    // A non-null operator always sends this overload down the remote logo path.
    Mode(mode, modifier, icon = null, operator = operator, dimens = dimens)
}

@Composable
fun Mode(
    mode: TransportMode,
    modifier: Modifier = Modifier,
    icon: String? = null,
    operator: AppNetwork.Operator? = null,
    dimens: Dp? = null,
) {
    val defaultSize = dimensionResource(id = DimenIds.modeIconSize)
    // An explicit dimens wins, and a null one falls back to the resource size.
    val size = remember(dimens) { dimens ?: defaultSize }
    val context = LocalContext.current

    if (icon != null || operator != null) {
        // An icon string takes precedence and is turned into a URL. Otherwise the branch condition
        // guarantees operator is non-null, and a missing logoUrl becomes an empty string. This
        // call gets the raw dimens, which may be null, rather than size.
        OperatorIcon(
            logoUrl = icon?.let(IconUrlBuilder::getCommercialIconUrl) ?: operator!!.logoUrl.orEmpty(),
            contentDescription = mode.getModeName(LocalContext.current.resources),
            size = dimens,
            placeholder = mode.getModeDrawable(context)
        )
    } else {
        // FillHeight with a fixed height and a minimum width scales the drawable to the height and
        // lets the width follow its aspect ratio. For example, at 24dp a 2:1 drawable is 48dp
        // wide.
        Image(
            painter = rememberDrawablePainter(mode.getModeDrawable(context)),
            contentDescription = mode.getModeName(LocalContext.current.resources),
            modifier = modifier
                .height(size)
                .widthIn(min = size),
            contentScale = ContentScale.FillHeight,
        )
    }
}
