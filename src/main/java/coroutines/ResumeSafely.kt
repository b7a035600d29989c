package coroutines

import com.`is`.android.sharedextensions.tryResume
import kotlin.coroutines.Continuation

/** The app's tryResume under the name fragment results use: a second result is dropped instead of throwing. */
fun <T> Continuation<T>.resumeSafely(value: T) = tryResume(value)
