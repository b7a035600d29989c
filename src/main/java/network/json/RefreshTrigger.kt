package network.json

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

/**
 * The source of a switchMap that reloads its data: each [trigger] emits again, and the last
 * trigger stays for observers that come later, so they load too.
 */
class RefreshTrigger<T> : MutableLiveData<T>() {

    @MainThread
    fun trigger() {
        value = null
    }
}
