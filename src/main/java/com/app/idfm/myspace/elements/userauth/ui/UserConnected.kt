/*
 * Draws the header shown when a user is signed in. A colored band sits behind a card that holds
 * the user's avatar, a greeting with the first name, and a logout button. The composable never
 * acts on taps itself. Both the card row and the logout button build a TargetAction and pass it to
 * the caller's resolveTarget, which decides what navigation or logout does. The preview overload
 * at the end renders the same layout with a sample InfoUser and a callback that does nothing.
 */
package com.app.idfm.myspace.elements.userauth.ui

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
import com.app.idfm.R
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import com.app.idfm.myspace.menu.domain.model.InfoUser
import com.app.idfm.myspace.menu.domain.model.TargetAction
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.BatchEvents
import app.util.capitalizeFirst as capitalized
import java.util.Locale

/**
 * The caller's modifier applies only to the outer Box, so inner sizes and paddings stay fixed
 * whatever the caller passes.
 */
@Composable
fun UserConnected(
    user: InfoUser,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {

        // The band is declared before the card, so it is drawn underneath it. The card's 50dp top
        // padding is half of this 100dp height, so the card's top edge sits at the band's midpoint
        // and the card overlaps the band's lower half.
        Box(modifier = Modifier
            .background(colorResource(id = com.calberio.maas.R.color.msp_details_header_color))
            .fillMaxWidth()
            .height(100.dp)
        )
        AppCard(
            Modifier
                .padding(top = 50.dp)
                .padding(horizontal = MaterialTheme.spacings.small)
                .wrapContentHeight(),
        )
        {

            // The whole row is clickable, so a tap on the avatar or the name opens the personal
            // info screen. The IconButton below handles its own clicks, so a tap on logout does
            // not also trigger this navigation.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(MaterialTheme.colors.surface)
                .clickable {
                    // This navigation action passes batchEvent as null, while the logout action
                    // further down passes an event value.
                    resolveTarget(
                        TargetAction(
                            MenuTarget.Action.NAVIGATE,
                            MenuTarget.FragmentNavigation(PersonalInfoFragment::class),
                            batchEvent = null
                        ))
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                Box(modifier = Modifier.padding(start = MaterialTheme.spacings.medium),contentAlignment = Alignment.Center){
                    Image(
                        painter = painterResource(R.drawable.my_space_user_picture_background),
                        contentDescription = null
                    )

                    // The initial and the photo are stacked in this 60dp circular box. The photo
                    // is declared second, so when it exists it is drawn over the initial. When
                    // there is no photo, only the initial shows on the surface color.
                    Box(modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.surface),
                        contentAlignment = Alignment.Center)
                    {

                        // Locale.ROOT keeps upper-casing independent of the device language. For
                        // example, "i" becomes "I" even on a Turkish-locale device.
                        Text(
                            user.initial.toUpperCase(Locale.ROOT),
                            modifier = Modifier.wrapContentSize(),
                            style = MaterialTheme.typography.h5,
                            fontWeight = FontWeight.Bold
                        )

                        // The photo is only drawn when it is non-null. ContentScale.Crop fills the
                        // box, and the circle clip trims it to round.
                        user.photo?.let {
                            Image(
                                it.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.Crop,

                                )
                        }
                    }




                }
                // weight(1f) gives this column all the width left after the avatar and the 50dp
                // logout button, so the button stays at the row's end. A long name is cut to one
                // line with an ellipsis instead of pushing the button out.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = MaterialTheme.spacings.medium)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = stringResource(R.string.my_space_profile_salute),fontSize = 18.sp, fontWeight = FontWeight.Normal)
                    // A null first name gives empty text, so only the greeting line shows.
                    Text(text = user.firstName?.capitalized() ?:"" ,fontSize = 28.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }

                // The logout action has no navigation target. It carries
                // BatchEvents.MYSPACE_DISCONNECT_BUTTON.value as its batchEvent.
                IconButton(
                    onClick = { resolveTarget(TargetAction(MenuTarget.Action.LOGOUT, batchEvent = BatchEvents.MYSPACE_DISCONNECT_BUTTON.value)) },
                    modifier = Modifier.size(50.dp),
                    content = {
                        Image(
                            painter = painterResource(id = R.drawable.my_space_logout),
                            contentDescription = null
                        )
                    })

            }


        }
    }


}


/**
 * This preview shares its name with the main composable and is told apart only by having no
 * parameters.
 */
@Preview
@Composable
fun UserConnected() {


    PreviewInstantTheme {

        // Sample literal user data and an empty callback, so taps in the preview do nothing.
        UserConnected(
            user = InfoUser("user@mail.example","","Alex","",""),
            resolveTarget = { },
            modifier = Modifier.padding(8.dp)
        )

    }

}
