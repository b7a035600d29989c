package app.lordavo.transfer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class LazyViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: zk1.a_2?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<w8.a_2>?,
    private val parameters: Function0<*>?
) : Function0<LordaVoTransferViewModel> {
    /**
     * Extras from extrasProducer take precedence; without it, the fragment's default creation
     * extras are used. The store is fetched from storeProducer on each invoke, not at
     * construction.
     */
    override fun invoke(): LordaVoTransferViewModel = jl1.b_2
        .c(
            LordaVoTransferViewModel::class,
            storeProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            ik1.a_2.a(fragment),
            parameters
        )
}
