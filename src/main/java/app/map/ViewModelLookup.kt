package app.map

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

fun <T> ComponentCallbacks.viewModel(
    qualifier: zk1.a_2?,
    clazz: Class<T>,
) : T where T : ViewModel {
    return viewModelForOwner(qualifier, clazz)
}

/**
 * The default owner casts the receiver, so omitting owner throws ClassCastException unless the
 * receiver is a ViewModelStoreOwner.
 */
fun <T> ComponentCallbacks.viewModelForOwner(
    qualifier: zk1.a_2? = null,
    clazz: Class<T>,
    owner: ViewModelStoreOwner = this as ViewModelStoreOwner,
    parameters: (() -> yk1.a_2)? = null
) : T where T : ViewModel {
    return gk1.b_2.c(
        owner,
        clazz,
        qualifier,
        parameters = parameters,
    ) as T
}
