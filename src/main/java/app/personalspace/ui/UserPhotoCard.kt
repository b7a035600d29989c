/*
 * Renders a full-width card with a heading and a 100 dp circular photo slot. The slot shows the
 * given bitmap cropped to the circle, or, when the bitmap is null, the uppercased initial inside a
 * ring in the primary color. The slot and its corner badge form one clickable element whose
 * children merge into a single accessibility button, so screen readers announce one description
 * instead of the image or the initial.
 */
package app.personalspace.ui

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.textstyles.containSensitiveData
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import java.util.Locale
import res.StringResources

/**
 * onClick defaults to an empty lambda, so the slot is still clickable and announced as a button
 * when the caller passes nothing. initial is shown whole: an empty string leaves an empty ring,
 * and "ab" shows "AB".
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UserPhotoCard(
    initial: String,
    bitmap: Bitmap?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    AppCard(
        modifier = modifier
            .containSensitiveData()
            .fillMaxWidth(),
    ) {
        Column(
            Modifier
                .padding(top = SpacingTokens.spacingMd.resolveSpacing(), bottom = SpacingTokens.spacingLg.resolveSpacing()),
        ) {
            // The heading semantics let accessibility services jump straight to this title.
            Text(
                text = stringResource(StringResources.photoTitle),
                modifier = Modifier
                    .padding(start = SpacingTokens.spacingMd.resolveSpacing())
                    .semantics { heading() },
                style = MaterialTheme.typography.h6,
            )

            Spacer(modifier = Modifier.height(SpacingTokens.spacingSm.resolveSpacing()))

            // The string is read here because stringResource is composable and cannot be called
            // inside the non-composable semantics block below.
            val photoDescription = stringResource(StringResources.photoButtonDescription)
            // mergeDescendants folds the badge and photo into this one node, so it carries the
            // Button role and the description.
            Box(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable { onClick() }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        contentDescription = photoDescription
                    },
            ) {
                Surface(
                    modifier = Modifier.size(100.dp),
                    shape = CircleShape,
                ) {
                    // The fallback is hidden with invisibleToUser, so the initial is not read out
                    // alongside the merged description.
                    if (bitmap == null) {
                        // Initials shown when no photo is available
                        Box(
                            modifier = Modifier
                                .border(BorderStroke(1.dp, MaterialTheme.colors.primary), CircleShape)
                                .semantics { invisibleToUser() },
                            contentAlignment = Alignment.Center,
                        ) {
                            // Locale.ROOT keeps the result independent of the device locale. For
                            // example, "i" becomes "I" even under a Turkish locale, where the
                            // default locale would give a dotted capital I.
                            Text(
                                text = initial.uppercase(Locale.ROOT),
                                color = MaterialTheme.colors.primary,
                                style = MaterialTheme.typography.h5,
                            )
                        }
                    } else {
                        // Crop fills the 100 dp square while keeping the aspect ratio, and the
                        // Surface's CircleShape clips it to a circle.
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
                // The badge is declared after the Surface, so it is drawn over the photo's
                // top-right corner. shadow clips to CircleShape, which makes the later rectangular
                // background appear round. ContentScale.None keeps the icon at its own size, not
                // scaled to 28 dp.
                Box(Modifier.align(Alignment.TopEnd)) {
                    Image(
                        painter = painterResource(AppIconRes.icPhotoBadge),
                        contentDescription = null,
                        modifier = Modifier
                            .shadow(8.dp, CircleShape)
                            .size(28.dp)
                            .background(MaterialTheme.colors.surface)
                            .align(Alignment.TopEnd),
                        contentScale = ContentScale.None,
                    )
                }
            }
        }
    }
}
