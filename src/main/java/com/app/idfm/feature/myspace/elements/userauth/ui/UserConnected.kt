/*
 * Draws the signed-in user's header: a coloured band with a card laid over its lower half, showing
 * an avatar, a greeting with the first name, and a logout button. The composable holds no state of
 * its own. Each value shown is read from the InfoUser passed in. Each tap is turned into a
 * TargetAction and handed to the caller through resolveTarget, which decides what navigation or
 * logout actually does. A row tap sends NAVIGATE with no tag event, and the logout button sends
 * LOGOUT tagged with the disconnect event value.
 */
package com.app.idfm.feature.myspace.elements.userauth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.idfm.feature.myspace.R
import com.app.idfm.feature.myspace.menu.domain.model.InfoUser
import com.app.idfm.feature.myspace.menu.domain.model.TargetAction
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.model.menu.MenuTarget
import app.feature.modules.loadFragmentClass
import com.calberio.sdktagmanager.events.BatchEvents
import app.util.capitalizeFirst as capitalized

/**
 * The caller owns all behaviour here. This function only builds TargetAction values, so any change
 * to what a tap does belongs in the resolveTarget implementation.
 */
@Composable
fun UserConnected(
    user: InfoUser,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // TopStart alignment stacks both children from the same corner. The card is declared after the
    // band, so it is drawn on top of it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The band is 100dp tall. Because the card below starts 50dp down, the band's lower half
        // sits behind the card's upper half.
        Box(
            modifier = androidx.compose.ui.Modifier
                .background(colorResource(com.calberio.maas.R.color.msp_details_header_color))
                .fillMaxWidth()
                .height(100.dp)
        )
        // The 50dp top padding is half the band's 100dp height, which gives the overlapping look.
        // Changing either value alone shifts the overlap, for example to 0dp if the padding became
        // 100dp.
        AppCard(
            modifier = androidx.compose.ui.Modifier
                .padding(top = 50.dp)
                .padding(horizontal = MaterialTheme.spacings.small)
                .wrapContentHeight()
        ) {
            // The row is fixed at 100dp and holds the avatar, the greeting and a 50dp logout
            // button. The greeting column's weight(1f) makes it take all width left after the
            // avatar and button, which pushes the button to the row's end.
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(MaterialTheme.colors.surface)
                    .clickable {
                        // Tapping anywhere in the row opens the personal info screen (loaded by
                        // class name, as the menu's screens are) with no tracking event. The logout button handles its own clicks, so tapping it
                        // does not also navigate.
                        resolveTarget(
                            TargetAction(
                                action = MenuTarget.Action.NAVIGATE,
                                fragmentNavigation = MenuTarget.FragmentNavigation(
                                    loadFragmentClass("com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment").kotlin,
                                ),
                                tagEvent = null
                            )
                        )
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // User picture
                Box(
                    modifier = androidx.compose.ui.Modifier.padding(start = MaterialTheme.spacings.medium),
                    contentAlignment = Alignment.Center,
                ) {
                    // The background drawable is drawn first and centred, so the 60dp circle sits
                    // over its middle. Its size comes from the drawable itself.
                    Image(
                        painter = painterResource(id = R.drawable.my_space_user_picture_background),
                        contentDescription = null
                    )
                    // The circular clip covers this whole box, so both the initial and any photo
                    // are cut to the 60dp circle.
                    Box(
                        modifier = androidx.compose.ui.Modifier
                            .size(60.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.surface),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The initial is always drawn, uppercased. When a photo exists, it is
                        // drawn after this text and so lies on top of it.
                        Text(
                            text = user.initial.uppercase(),
                            modifier = androidx.compose.ui.Modifier.wrapContentSize(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.h5
                        )
                        // A null photo leaves only the initial visible. Otherwise the photo bitmap
                        // is converted for Compose on each recomposition.
                        user.photo?.let {
                            // ContentScale.Crop scales the photo to fill its bounds without
                            // distortion, trimming overflow, which the circle clip then rounds.
                            Image(
                                bitmap = it.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
                // Salutation
                Column(
                    modifier = androidx.compose.ui.Modifier
                        .wrapContentHeight()
                        .padding(start = MaterialTheme.spacings.medium)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A fixed localized greeting sits above the name and does not depend on the
                    // user.
                    Text(
                        text = stringResource(id = R.string.my_space_profile_salute),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal
                    )
                    // A null first name becomes an empty string, so the greeting shows alone. A
                    // long name is kept to one line and ends with an ellipsis once it exceeds the
                    // width the weighted column leaves.
                    Text(
                        text = user.firstName?.capitalized() ?: "",
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Logout
                IconButton(
                    onClick = {
                        resolveTarget(
                            TargetAction(
                                action = MenuTarget.Action.LOGOUT, tagEvent = BatchEvents.MYSPACE_DISCONNECT_BUTTON.value
                            )
                        )
                    },
                    modifier = androidx.compose.ui.Modifier.size(50.dp),
                    content = ComposableSingletonsUserConnectedKt.lambda1
                )
            }
        }
    }
}

@Preview
@Composable
fun UserConnectedPreview() {
    PreviewInstantTheme {

    }
}
