package app.extensions

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Sets up Firebase for this process, before MainApplication reads Crashlytics. Without Firebase
 * options in the resources nothing is set up and Crashlytics stays off.
 */
fun Context.initialize() {
    FirebaseApp.initializeApp(this)
}
