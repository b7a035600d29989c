/*
 * Shows an editable screen for walk-guidance debug preferences: three float thresholds and one
 * boolean flag. Each stored value is read once when the screen is first composed and copied into
 * text or switch state. The user edits that state through fields that flag input that is not a
 * number. All four values are written back together only when the save button is pressed, so
 * nothing is persisted while typing or toggling.
 */
package app.features

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import com.calberio.design.compose.ui.ComposeFragment
import app.util.getBooleanPref
import app.util.getFloatPref
import app.util.getPreferences

/**
 * The title string is passed to ComposeFragment, and the screen's body is supplied by overriding
 * SetContent.
 */
class CalvaDexDebugFragment : ComposeFragment(title = "Debug guidage piéton") {

    @Composable
    override fun SetContent() {

        // The same context serves both the initial preference reads and, later, the save click
        // handler and its toast.
        val context = LocalContext.current

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,

            ) {
                // These defaults are passed as fallbacks to getFloatPref for keys that have no
                // stored value yet.
                val defaultLowAccuracyThreshold = 10f
                val defaultMinGeofenceRadius = 10f
                val defaultMaxGeofenceRadius = 20f
                // Because of remember, the loaded values stay fixed for the life of this
                // composition and are reused as save fallbacks. For example, with min stored as
                // 10, saving 15 and then saving "abc" writes 10 again, not 15.
                val lastSetLowAccuracyThreshold = remember {
                    getFloatPref(
                        context,
                        "walk_guidance_low_accuracy_threshold",
                        defaultLowAccuracyThreshold
                    )
                }
                val lastSetMinGeofenceRadiusThreshold = remember {
                    getFloatPref(
                        context,
                        "walk_guidance_min_geofence_radius",
                        defaultMinGeofenceRadius
                    )
                }
                val lastSetMaxGeofenceRadiusThreshold = remember {
                    getFloatPref(
                        context,
                        "walk_guidance_max_geofence_radius",
                        defaultMaxGeofenceRadius
                    )
                }

                val isDebugCalvaDex = remember {
                    getBooleanPref(
                        context,
                        "is_debug_walk_guidance",
                        false
                    )
                }

                // The text state is held outside LabelItem so the save button can read it. It
                // starts from Float.toString, so a stored 10f appears as "10.0".
                val minRadiusText = remember { mutableStateOf(lastSetMinGeofenceRadiusThreshold.toString()) }
                LabelItem(title = "Rayon minimal du geofence") {
                    // The error flag reflects only the latest input and starts false. Input such
                    // as "1,5" fails toFloatOrNull, so the field is outlined as an error, but the
                    // text is still kept and shown.
                    var minRadiusError by remember { mutableStateOf(false) }
                    OutlinedTextField(
                        value = minRadiusText.value,
                        onValueChange = {
                            minRadiusError = it.toFloatOrNull() == null
                            minRadiusText.value = it
                        },
                        isError = minRadiusError,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }

                val maxRadiusText = remember { mutableStateOf(lastSetMaxGeofenceRadiusThreshold.toString()) }
                LabelItem(title = "Rayon maximal du geofence") {
                    var maxRadiusError by remember { mutableStateOf(false) }
                    OutlinedTextField(
                        value = maxRadiusText.value,
                        onValueChange = {
                            maxRadiusError = it.toFloatOrNull() == null
                            maxRadiusText.value = it
                        },
                        isError = maxRadiusError,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }

                val lowAccuracyText = remember { mutableStateOf(lastSetLowAccuracyThreshold.toString()) }
                LabelItem(title = "Seuil de précision GPS faible") {
                    var accuracyError by remember { mutableStateOf(false) }
                    OutlinedTextField(
                        value = lowAccuracyText.value,
                        onValueChange = {
                            accuracyError = it.toFloatOrNull() == null
                            lowAccuracyText.value = it
                        },
                        isError = accuracyError,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }

                // Toggling changes only this state. The preference changes only when the user
                // saves.
                val isDebugCalvaDexState = remember { mutableStateOf(isDebugCalvaDex) }
                LabelItem("Activer le mode debug") {
                    Switch(
                        checked = isDebugCalvaDexState.value,
                        onCheckedChange = { isDebugCalvaDexState.value = it }
                    )
                }
                Button(
                    onClick = {
                        // Unparsable input keeps the previously stored value
                        getPreferences(context)?.edit {
                            // If getPreferences returns null, the ?. call skips every write, and
                            // the toast is shown either way. Otherwise the edit block applies all
                            // four puts as one batch.
                            putBoolean("is_debug_walk_guidance", isDebugCalvaDexState.value)
                            // Text that does not parse falls back to the value loaded at first
                            // composition. For example, an empty field writes
                            // lastSetMinGeofenceRadiusThreshold unchanged.
                            putFloat("walk_guidance_min_geofence_radius",
                                minRadiusText.value.toFloatOrNull() ?: lastSetMinGeofenceRadiusThreshold)
                            putFloat("walk_guidance_max_geofence_radius",
                                maxRadiusText.value.toFloatOrNull() ?: lastSetMaxGeofenceRadiusThreshold)
                            putFloat("walk_guidance_low_accuracy_threshold",
                                lowAccuracyText.value.toFloatOrNull() ?: lastSetLowAccuracyThreshold)
                        }

                        Toast.makeText(context, "Changements pris en compte", Toast.LENGTH_SHORT).show()
                    },
                    content = {
                        Text("Sauvegarder")
                    }
                )
            }
    }

    /**
     * Places the title text and then the caller's control in one vertically centred row. The row
     * is used by every setting on this screen.
     */
    @Composable
    fun LabelItem(title: String, content: @Composable () -> Unit) {
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title)
            content()
        }
    }

    companion object {}
}
