package app.mycontrol

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.personalspace.ui.UserPhotoCard

/**
 * The "my control" page: the signed-in user's photo card, which opens the personal info screen,
 * a progress indicator while the user loads, and nothing when no user is signed in.
 */
@Composable
fun MyControlScreen(
    state: MyControlState,
    onUserProfileClick: () -> Unit,
) {
    when (state) {
        MyControlState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is MyControlState.Data -> Column(Modifier.padding(16.dp)) {
            UserPhotoCard(
                initial = state.user.initial,
                bitmap = state.user.photo,
                onClick = onUserProfileClick,
            )
        }
        MyControlState.Error -> Unit
    }
}
