/*
 * Shows the card-read prompt, then routes to the next screen once the pending-operation check
 * started in onCreate reports back. The mode is read lazily from the arguments written by
 * newInstance, and falls back to DYS_RCE. The view model's LiveData delivers a PendingOperation. A
 * Pending result opens the pending-operation prompt, and any other result picks a destination by
 * mode. The NFC adapter is released in both cases.
 */
package sav.dysrce.read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.core.result.NullSafeEventObserver
import app.nfc.ui.navigate
import app.nfc.ui.replace
import app.pending.PendingOperation
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import garvano.BaseGalmeRoFragment
import app.sav.invoice.SavRequestInvoiceNoHistoryFragment
import app.sav.other.SavOtherRequestFragment
import savetickets.SaveTicketsFragment
import com.`is`.android.billetique.nfc.databinding.SavDysrceReadContentFragmentBinding
import app.util.bundleOf
import cardcontent.playShake
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reads the card, then routes to the screen matching the SAV mode once the pending operations are known.
 */
class SavDysRceReadContentFragment : BaseGalmeRoFragment<SavDysRceReadContentViewModel>() {
    /**
     * Resolved through Koin's viewModel delegate, so the instance is scoped to this fragment
     * rather than created per view.
     */
    override val viewModel: SavDysRceReadContentViewModel by viewModel()

    /**
     * Read once, on first access; missing arguments or a value of another type yield DYS_RCE.
     */
    val mode: RefillOrigin by lazy { getModeFromArguments(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before the view exists. The outcome is kept in LiveData, so the observer
        // registered in onViewCreated still gets a result that arrived earlier.
        viewModel.retrievePending()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SavDysrceReadContentFragmentBinding.inflate(inflater, container, false)
        // The binding stays local because nothing else touches the view; only the shake animation
        // on the card image is started.
        binding.readCard.playShake()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // after a failure, show the card reader again
        if (lastFailure != null) {
            replace(
                CardReaderFragment.newInstance(action = mode)
            )
        }

        // Bound to viewLifecycleOwner so that a recreated view subscribes again without keeping
        // the old view alive.
        viewModel.pendingResultLiveData.observe(viewLifecycleOwner, NullSafeEventObserver {
            handleResult(it)
        })

    }

    private fun handleResult(result: PendingOperation) {
        when (result) {
            is PendingOperation.Pending -> {
                handlePendingOperation(
                    titleRes = ResourceIds2.pendingOperationTitle,
                    bodyRes = ResourceIds2.pendingOperationSubtitle,
                    primaryActionRes = StringIds2.pendingOperationAction,
                )
            }

            else -> {
                // For example, SAV_OTHER opens SavOtherRequestFragment through the nav controller,
                // and SAV_REQUEST_INVOICE navigates to the no-history invoice screen. DYS_RCE or
                // any other mode replaces the content with SaveTicketsFragment.
                if (mode == RefillOrigin.SAV_OTHER) {
                    findNavController().navigateTo(SavOtherRequestFragment.create(true))
                } else {
                    if(mode == RefillOrigin.SAV_REQUEST_INVOICE){
                        navigate(SavRequestInvoiceNoHistoryFragment())
                    } else {
                        replace(SaveTicketsFragment())
                    }
                }
            }
        }

        // Runs after either branch, so the reader is released whether the user goes to the pending
        // prompt or onward.
        releaseNfcAdapter()
    }

    companion object {

        fun newInstance(mode: RefillOrigin): SavDysRceReadContentFragment {
            return SavDysRceReadContentFragment().apply {
                // The key must match the one that getModeFromArguments reads.
                arguments = bundleOf(
                    "ARGS_SAV_ACTION" to mode
                )
            }
        }

        private fun getModeFromArguments(fragment: SavDysRceReadContentFragment): RefillOrigin {
            (fragment.arguments?.getSerializable("ARGS_SAV_ACTION") as? RefillOrigin)?.let {
                return it
            }
            // Reached when the arguments are null, the key is absent, or the stored value is not a
            // RefillOrigin.
            return RefillOrigin.DYS_RCE
        }
    }


}
