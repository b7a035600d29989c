/*
 * Shows a static information block, with an icon chosen by the IS_WATCH flag, and routes the user
 * onward from it. newInstance stores IS_PASS and IS_WATCH as arguments. A tap on the card reads
 * IS_PASS and opens either the card reader with the SAV_REQUEST_INVOICE refill origin or the
 * no-history invoice screen, which gets the watch flag. A tap on the header opens purchase history
 * instead. Each time the view is created, the screen is reported through the tag manager that the
 * view model holds.
 */
package galmero

import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import billetique.R
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.ui.binding5.ConstraintScrollBinding
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.getDrawableFromFragment
import delegates.LazyPropertyProvider as ArgumentDelegateProvider
import app.util.ui.applyInsetsPadding
import app.sav.invoice.SavRequestInvoiceNoHistoryFragment
import app.feature.modules.navigateToFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchasehistory2.PurchaseHistoryFragment2
import garvano.BaseGalmeRoFragment
import app.ticket.binding.bindInfoBlock
import com.calberio.sdktagmanager.events.SolrarenEvents as TagPage
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

internal class SavRequestInvoiceFragment : BaseGalmeRoFragment<SavRequestInvoiceViewModel>() {
    override val viewModel: SavRequestInvoiceViewModel by viewModel()
    private lateinit var binding: ConstraintScrollBinding

    // Reads the optional "IS_WATCH" flag lazily from the fragment arguments
    private val isWatch: Boolean? by object : ArgumentDelegateProvider<Boolean?> {
        override fun provideDelegate(reference: Any?, property: KProperty<*>): Lazy<Boolean?> = lazy {
            // The declared type is nullable, so this branch takes the arguments as they are, and a
            // fragment without arguments yields null instead of throwing.
            val arguments = if (typeOf<Boolean?>().isMarkedNullable) {
                (reference as Fragment).arguments
            } else {
                (reference as Fragment).arguments ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // A missing key also gives null, and callers compare with true, so null counts as
            // false. The value is computed on first read and then cached for this fragment
            // instance.
            arguments?.get("IS_WATCH") as Boolean?
        }
    }

    fun navigateToNextStep() {
        // Both a missing key and missing arguments give false, so the no-history screen is the
        // fallback.
        val isPass = arguments?.getBoolean("IS_PASS", false) ?: false
        if (isPass) {
            navigate(CardReaderFragment.newInstance(action = RefillOrigin.SAV_REQUEST_INVOICE))
        } else {
            navigate(SavRequestInvoiceNoHistoryFragment.newInstance(isWatch == true))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstraintScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startGuide.applyNavBarPadding()
        // The same tag value is sent both as screen and as page, and this runs again whenever the
        // view is recreated.
        viewModel.sdkTagManager.track {
            val page = TagPage.CONTACT_US_BUY_PROOF
            trackScreen(page.value)
            trackPage(page.value)
        }
        binding.layoutOne.bindInfoBlock(
            icon = getDrawableFromFragment(
                if (isWatch == true) R.drawable.sav_invoice_watch else R.drawable.sav_invoice_card,
            ),
            header = getString(R.string.sav_invoice_info_title),
            description = getString(R.string.sav_invoice_info_text),
            title = getString(R.string.sav_invoice_info_subtitle)
        )
        binding.contentScroll.applyInsetsPadding()
        binding.cardView.setOnClickListener { navigateToNextStep() }
        binding.header.setOnClickListener { findNavController().navigateTo(PurchaseHistoryFragment2()) }
    }

    companion object {
        /**
         * isWatch defaults to false, so fragments built here always carry both keys and never read
         * isWatch as null.
         */
        fun newInstance(
            isPass: Boolean,
            isWatch: Boolean = false
        ): SavRequestInvoiceFragment {
            return SavRequestInvoiceFragment().apply {
                arguments = bundleOf(
                    "IS_PASS" to isPass,
                    "IS_WATCH" to isWatch
                )
            }
        }
    }
}
