/*
 * Renders a card titled with a "my photo" string, with a 100 dp circular photo area below it and a
 * small pen icon over the area's top-right corner. The bitmap and initial go straight to
 * PhotoContent. Tapping the circle-and-icon group calls editPhoto, and accessibility services see
 * that group as one button with an edit-image description.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.idfm.feature.personalspace.R
import com.`is`.android.stif.authentication.R as AuthenticationR
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings

/**
 * editPhoto defaults to a no-op, so a caller that omits it still gets a tappable area announced as
 * a button, but tapping it does nothing.
 */
@Composable
fun UserPhotoCard(
    initial: String,
    photo: Bitmap?,
    modifier: Modifier = Modifier,
    editPhoto: () -> Unit = {}
) {
    AppCard(
        modifier = modifier.fillMaxWidth()
    ) {
        // Only top and bottom padding are set here, and the title adds its own start padding, so
        // the photo group is centred against the full card width.
        Column(
            modifier = Modifier.padding(
                top = MaterialTheme.spacings.medium,
                bottom = MaterialTheme.spacings.large
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.personal_info_my_photo),
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium
                ),
                style = MaterialTheme.typography.h5
            )
            Spacer(Modifier.height(MaterialTheme.spacings.small))
            // The string is resolved here in composable scope because stringResource cannot be
            // called inside the non-composable semantics lambda below.
            val contentDescriptionText = stringResource(id = AuthenticationR.string.stif_accessibility_edit_image)
            // mergeDescendants folds the Surface and pen Image into this node, so screen readers
            // meet a single button labelled contentDescriptionText instead of separate children.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable { editPhoto() }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        contentDescription = contentDescriptionText
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The Surface fixes the photo area at 100 dp and clips whatever PhotoContent draws
                // to a circle.
                Surface(
                    modifier = Modifier.size(100.dp),
                    shape = CircleShape
                ) {
                    PhotoContent(photo, initial)
                }
                // The outer Box sizes to its largest child, the 100 dp Surface, so aligning this
                // Box TopEnd places the pen icon at the circle's top-right bounding corner.
                Box(
                    modifier = Modifier.align(Alignment.TopEnd),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The null description is enough because the merged parent supplies the label.
                    // shadow clips to CircleShape before background, so the surface colour fills a
                    // 28 dp circle, and ContentScale.None draws the drawable at its own size.
                    Image(
                        painter = painterResource(R.drawable.ic_pen_edit),
                        contentDescription = null,
                        modifier = Modifier
                            .shadow(8.dp, CircleShape)
                            .size(28.dp)
                            .background(MaterialTheme.colors.surface)
                            .align(Alignment.TopEnd),
                        contentScale = ContentScale.None
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun InitialPreview() {
    PreviewInstantTheme {
        // Passing a null photo with initial "AB" previews the path where no bitmap exists.
        UserPhotoCard(initial = "AB", photo = null)
    }
}
