/*
 * Draws the signed-in user's header: a 100dp coloured banner with a card laid over its lower half.
 * The card holds an avatar, a title and the first name, plus a logout button. Every user action
 * goes to the caller through resolveTarget as a TargetAction. Tapping the card body sends a
 * NAVIGATE action to the personal info screen, and the trailing button sends a LOGOUT action. For
 * accessibility, the card body is merged into one button described by a single sentence, and its
 * visual children are hidden from screen readers.
 */
package app.welcome.header

import app.tracking2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.compose.common.AppCard
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import app.model2.InfoUser
import app.model2.TargetAction
import formatting.toDisplayName
import modifiers.sensitiveContent
import navigation.MenuTarget
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.R as ThemeR

/**
 * cardPadding sets only the card's horizontal inset. The banner behind it always spans the full
 * width of the outer box.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun UserConnected(
    user: InfoUser,
    resolveTarget: (TargetAction) -> Unit,
    modifier: Modifier = Modifier,
    cardPadding: Dp
) {
    // The banner and the card are both drawn inside this Box without any offset between them, so
    // the card's top padding alone decides how far it overlaps the banner.
    Box(modifier = modifier) {
        // The banner is 100dp tall and the card starts 50dp down, so the card covers the lower
        // half of the banner.
        Box(
            modifier = Modifier
                .background(colorResource(id = ThemeR.color.header_background))
                .fillMaxWidth()
                .height(100.dp)
        )
        AppCard(
            modifier = Modifier
                .padding(top = 50.dp)
                .padding(horizontal = cardPadding)
                .wrapContentHeight()
        ) {
            // The string is resolved here, outside the semantics block, because stringResource is
            // composable and the semantics lambda is not. A missing first name is passed as an
            // empty string rather than null.
            val userName = stringResource(R.string.user_connected_description, user.getFirstName() ?: "")

            // The row is as tall as the banner. Its surface background keeps the card body opaque
            // where the banner shows behind it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(MaterialTheme.colors.surface)
                    .clickable {
                        // analyticsTag is null for this action, unlike the logout action below,
                        // which passes an analytics tag.
                        resolveTarget(
                            TargetAction(
                                type = MenuTarget.TargetActionType.NAVIGATE,
                                target = MenuTarget.FragmentNavigation(PersonalInfoFragment::class),
                                analyticsTag = null
                            )
                        )
                    }
                    .semantics(mergeDescendants = true) {
                        // mergeDescendants turns the avatar and the texts into one accessible
                        // node. Screen readers announce it as a button labelled with userName
                        // instead of reading each child.
                        role = Role.Button
                        contentDescription = userName
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is a background image with a 60dp circle centred on top of it, both
                // inside this Box.
                Box(
                    modifier = Modifier
                        .padding(start = resolveSpacing(SpacingTokens.horizontalPadding))
                        .semantics {
                            // The avatar is hidden from accessibility because the merged
                            // contentDescription on the row already names the user.
                            invisibleToUser()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.avatar_background),
                        contentDescription = null
                    )
                    Box(
                        modifier = Modifier
                            .size(60.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        // The initial is drawn first so that it still shows when getPhoto returns
                        // null. For example, an initial of "m" is displayed as "M".
                        Text(
                            text = user.getInitial().uppercase(),
                            modifier = Modifier.wrapContentSize(),
                            style = MaterialTheme.typography.h6
                        )
                        // The photo, when available, is drawn over the initials
                        user.getPhoto()?.let {
                            // Crop fills the whole 60dp circle without distortion. The clip on the
                            // parent box trims the overflow to the circular shape.
                            Image(
                                bitmap = it.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.sensitiveContent(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }

                // weight(1f) gives this column all the width left after the avatar and the 50dp
                // button. This keeps the logout button pinned to the row's end, however long the
                // name is.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = resolveSpacing(SpacingTokens.horizontalPadding))
                        .weight(1f)
                        .semantics {
                            // These texts are hidden from screen readers for the same reason as
                            // the avatar: the merged row description already covers them.
                            invisibleToUser()
                        }
                ) {
                    Text(
                        text = stringResource(R.string.user_connected_title),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // A long name is cut to one line with an ellipsis, so it cannot push the row
                    // past its fixed 100dp height.
                    Text(
                        text = user.getFirstName()?.toDisplayName() ?: "",
                        modifier = Modifier.sensitiveContent(),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // The logout button handles its own clicks, separately from the row's clickable,
                // and sends a LOGOUT action tagged with the disconnect analytics event.
                IconButton(
                    onClick = {
                        resolveTarget(
                            TargetAction(
                                type = MenuTarget.TargetActionType.LOGOUT,
                                analyticsTag = AnalyticsEvent.MYSPACE_DISCONNECT_BUTTON.tag
                            )
                        )
                    },
                    modifier = Modifier.size(50.dp)
                ) {
                    Icon(painterResource(R.drawable.ic_my_space_logout), null, tint = MaterialTheme.colors.primary)
                }
            }
        }
    }
}
