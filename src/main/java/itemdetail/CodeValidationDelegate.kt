package itemdetail

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * The screen that takes a provider's code (auth, unlock, lock or return code) under the item
 * detail: CommercialBrandItemDetailViewModel gives it to the first item of a code context.
 */
interface CodeValidationDelegate {
    fun detailFragmentClass(): KClass<out Fragment>?
}
