/*
 * Shows a quantity picker screen set up from fragment arguments, and reports the chosen quantity
 * back through the fragment result API. newInstance packs the bounds, step, unit price and
 * optional preselection into a bundle. Each property delegate reads its value from that bundle the
 * first time the property is used, which happens when SetContent builds the screen. When the
 * screen calls back, onSelectQuantity publishes the quantity under INTENT_ON_SELECT_QUANTITY and
 * navigates back, so a caller must listen on that request key to receive it.
 */
package app.offer.quantity

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.autoclear.PropertyDelegateProvider
import app.bottombar.ToolbarConfig
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import java.math.BigDecimal
import kotlin.reflect.KProperty

class OfferQuantitySelectorFragment : ComposeFragment() {

    /**
     * Each delegate gets the same literal string as its matching private constant, so these keys
     * must stay in step with the keys newInstance writes; a changed literal makes the lookup miss.
     */
    private val minQuantity by MinQuantityDelegate("INTENT_MIN_QUANTITY")
    private val maxQuantity by MaxQuantityDelegate("INTENT_MAX_QUANTITY")
    private val stepperQuantity by StepperQuantityDelegate("INTENT_STEPPER_QUANTITY")
    private val unitPrice by UnitPriceDelegate("INTENT_UNIT_PRICE")
    private val selectedQuantity by SelectedQuantityDelegate("INTENT_SELECTED_QUANTITY")

    @Composable
    override fun SetContent() {
        OfferQuantitySelectorScreen(
            quantityFrom = minQuantity,
            quantityTo = maxQuantity,
            quantityStep = stepperQuantity,
            price = unitPrice,
            selectedQuantity = selectedQuantity
        ) {
            onSelectQuantity(it)
        }
    }

    /**
     * Builds the toolbar from the fragment's own string and color resources with zero elevation,
     * so it needs the fragment to be attached.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return ToolbarConfig(
            title = getString(ResourceIds2.quantitySelectorTitle),
            bgColor = getColorFromFragment(this, ColorIds.colorSlot24),
            elevation = 0f
        )
    }

    companion object {

        const val INTENT_ON_SELECT_QUANTITY = "INTENT_ON_SELECT_QUANTITY"

        private const val INTENT_MIN_QUANTITY = "INTENT_MIN_QUANTITY"
        private const val INTENT_MAX_QUANTITY = "INTENT_MAX_QUANTITY"
        private const val INTENT_STEPPER_QUANTITY = "INTENT_STEPPER_QUANTITY"
        private const val INTENT_UNIT_PRICE = "INTENT_UNIT_PRICE"
        private const val INTENT_SELECTED_QUANTITY = "INTENT_SELECTED_QUANTITY"

        fun newInstance(
            minQuantity: Int,
            maxQuantity: Int,
            stepperQuantity: Int,
            unitPrice: BigDecimal,
            selectedQuantity: Int?
        ): OfferQuantitySelectorFragment {
            // A null selectedQuantity is still stored as a key with a null value, which
            // SelectedQuantityDelegate reads back as null; the BigDecimal price is stored as a
            // Serializable value.
            val bundle = bundleOf(
                INTENT_MIN_QUANTITY to minQuantity,
                INTENT_MAX_QUANTITY to maxQuantity,
                INTENT_STEPPER_QUANTITY to stepperQuantity,
                INTENT_UNIT_PRICE to unitPrice,
                INTENT_SELECTED_QUANTITY to selectedQuantity
            )
            return OfferQuantitySelectorFragment().also {
                it.arguments = bundle
            }
        }
    }

    // Hands the chosen quantity back to the caller and leaves the screen.
    private fun onSelectQuantity(quantity: Int) {
        // The result reuses INTENT_SELECTED_QUANTITY as its inner key, so choosing 6 sends a
        // bundle that maps that key to 6, and the listener must read it under the same name.
        setFragmentResult(
            INTENT_ON_SELECT_QUANTITY,
            bundleOf(INTENT_SELECTED_QUANTITY to quantity)
        )
        findNavController().navigateBack()
    }

    /**
     * Reads a required Int argument lazily: the cast assumes the delegate is used on a Fragment,
     * arguments are read on first access and cached after that, and a null key falls back to the
     * property name. A missing key makes the non-null Int cast throw.
     */
    class MinQuantityDelegate(private val key: String?) : PropertyDelegateProvider<Any?,
        Int> {
        override fun provideDelegate(thisRef: Any?,
                                     property: KProperty<*>): Lazy<Int> {
            return lazy {
                val arguments = (thisRef as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
                arguments.get(key ?: property.name) as Int
            }
        }
    }

    /**
     * Same required lookup as MinQuantityDelegate, used for the upper bound.
     */
    class MaxQuantityDelegate(private val key: String?) : PropertyDelegateProvider<Any?,
        Int> {
        override fun provideDelegate(thisRef: Any?,
                                     property: KProperty<*>): Lazy<Int> {
            return lazy {
                val arguments = (thisRef as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
                arguments.get(key ?: property.name) as Int
            }
        }
    }

    /**
     * Same required lookup, used for the step between selectable quantities.
     */
    class StepperQuantityDelegate(private val key: String?) : PropertyDelegateProvider<Any?,
        Int> {
        override fun provideDelegate(thisRef: Any?,
                                     property: KProperty<*>): Lazy<Int> {
            return lazy {
                val arguments = (thisRef as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
                arguments.get(key ?: property.name) as Int
            }
        }
    }

    /**
     * Same required lookup, but it casts to BigDecimal to match the type that newInstance stores
     * for the price.
     */
    class UnitPriceDelegate(private val key: String?) : PropertyDelegateProvider<Any?,
        BigDecimal> {
        override fun provideDelegate(thisRef: Any?,
                                     property: KProperty<*>): Lazy<BigDecimal> {
            return lazy {
                val arguments = (thisRef as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
                arguments.get(key ?: property.name) as BigDecimal
            }
        }
    }

    // Optional argument: missing arguments or a missing key yield null.
    class SelectedQuantityDelegate(private val key: String?) : PropertyDelegateProvider<Any?,
        Int?> {
        override fun provideDelegate(thisRef: Any?,
                                     property: KProperty<*>): Lazy<Int?> {
            return lazy {
                (thisRef as Fragment).arguments?.get(key ?: property.name) as Int?
            }
        }
    }
}
