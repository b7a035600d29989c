/*
 * Resolves a LordaVoTransferViewModel through Koin under the fragment's Koin scope. The view model
 * is looked up in the store of whichever owner the store producer returns, and each invoke calls
 * the producers again.
 */
package app.lordavo.transfer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel

class LazyViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?
) : Function0<LordaVoTransferViewModel> {
    /**
     * The fragment's default creation extras are used when no extras producer is given, and the
     * key argument is passed as null.
     */
    override fun invoke(): LordaVoTransferViewModel = resolveViewModel(
        LordaVoTransferViewModel::class,
        storeProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
