package galsatix.ui

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.autoclear.PropertyDelegateProvider
import app.bottombar.ToolbarConfig
import app.feature.modules.navigateToFragment
import app.bottombar.popCurrentScreen
import app.card.model.IphonePassFromScreen
import app.card.model.IphonePassProcedureFor
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import app.util.getColorFromAttr
import welnonia.tabs.DrasaTiaFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.AttrIds as ColorAttrs
import kotlin.reflect.KProperty
import lorriren.IphonePassProcedureScreen

class IphonePassProcedureFragment : ComposeFragment() {

    // Reads the fragment argument stored under [key], or under the property name when no key is given.
    class FromScreenDelegate(
        private val key: String?
    ) : PropertyDelegateProvider<Any, IphonePassFromScreen> {

        /**
         * The reader casts the owner to Fragment, so this delegate works only on Fragment
         * properties.
         */
        override fun provideDelegate(
            reference: Any,
            property: KProperty<*>
        ): Lazy<IphonePassFromScreen> =
            lazy(
                FromScreenReader(
                    reference = reference,
                    key = key,
                    property = property
                )
            )

        class FromScreenReader(
            private val reference: Any,
            private val key: String?,
            private val property: KProperty<*>
        ) : () -> IphonePassFromScreen {
            override fun invoke(): IphonePassFromScreen {
                // Throws when the fragment was created without arguments, for example not through
                // newInstance.
                val arguments =
                    (reference as Fragment).arguments
                        ?: error("No arguments given to the fragment")

                // A missing key yields null, and the cast to a non-null type then throws.
                return arguments.get(key ?: property.name) as IphonePassFromScreen
            }
        }
    }

    class ProcedureDelegate(
        private val key: String?
    ) : PropertyDelegateProvider<Any, IphonePassProcedureFor> {

        override fun provideDelegate(
            reference: Any,
            property: KProperty<*>
        ): Lazy<IphonePassProcedureFor> =
            lazy(
                ProcedureReader(
                    reference = reference,
                    key = key,
                    property = property
                )
            )

        class ProcedureReader(
            private val reference: Any,
            private val key: String?,
            private val property: KProperty<*>
        ) : () -> IphonePassProcedureFor {
            // Same rules as FromScreenReader: no arguments, or a missing key, throws.
            override fun invoke(): IphonePassProcedureFor {
                val arguments =
                    (reference as Fragment).arguments
                        ?: error("No arguments given to the fragment")

                return arguments.get(key ?: property.name) as IphonePassProcedureFor
            }
        }
    }

    /**
     * Keys must match those written in newInstance. The lookup is lazy, so arguments are read on
     * first use, after the fragment has its arguments.
     */
    private val fromScreen: IphonePassFromScreen by FromScreenDelegate("intent_from_screen")
    private val procedure: IphonePassProcedureFor by ProcedureDelegate("intent_procedure_for")

    @Composable
    override fun SetContent() {
        IphonePassProcedureScreen(
            procedure,
            fromScreen,
            onPrimaryAction = ::showMyPass,
            onSecondaryAction = ::backToFragment
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        val color = requireContext().getColorFromAttr(ColorAttrs.toolbarBackground)
        return ToolbarConfig(
            title = getString(ResourceIds2.iphone_pass_procedure_title),
            bgColor = color,
            elevation = 0f,
        )
    }

    fun backToFragment() {
        when (fromScreen) {
            IphonePassFromScreen.MY_SUPPORT -> findNavController().navigateBack()
            IphonePassFromScreen.SAV -> findNavController().popToFragmentClass(GalriTiaFragment::class.java)
        }
    }

    fun showMyPass() {
        when (fromScreen) {
            IphonePassFromScreen.MY_SUPPORT -> findNavController().navigateBack()
            // Popping back to SAV home first leaves DrasaTiaFragment directly above it on the
            // stack.
            IphonePassFromScreen.SAV -> {
                findNavController().popToFragmentClass(GalriTiaFragment::class.java)
                findNavController().navigateTo(DrasaTiaFragment())
            }
        }
    }

    companion object {
        /**
         * Builds the arguments the two delegates expect. Both values go into a Bundle, so their
         * types must be storable there.
         */
        fun newInstance(
            fromScreen: IphonePassFromScreen,
            procedure: IphonePassProcedureFor
        ): IphonePassProcedureFragment =
            IphonePassProcedureFragment()
                .apply {
                    arguments = bundleOf(
                        "intent_from_screen" to fromScreen,
                        "intent_procedure_for" to procedure,
                    )
                }
    }

}
