package transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.nfc.ui.BaseNavigationFragment
import app.util.bundleOf
import ticketing.R

/**
 * The order that a card load failed for, as the card reader hands it in (its order id), so that the
 * user can quote it to the support.
 */
class TransactionDetailFragment : BaseNavigationFragment() {

    override fun provideTitle(): Int = R.string.transaction_detail_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.transaction_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.transaction_detail_reference).text =
            requireArguments().getString(ARG_TRANSACTION_ID)
    }

    companion object {
        private const val ARG_TRANSACTION_ID = "intent-transaction-id"

        fun newInstance(transactionId: String) = TransactionDetailFragment().apply {
            arguments = bundleOf(ARG_TRANSACTION_ID to transactionId)
        }
    }
}
