package support.ui

import com.`is`.android.billetique.nfc.ticketing.home.ContractItem
import androidx.recyclerview.widget.DiffUtil

object ContractDiffCallback : DiffUtil.ItemCallback<ContractItem>() {

    /**
     * Both checks compare only contractId, so a contract whose other fields change under the same id is
     * treated as unchanged.
     */
    override fun areContentsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.contractId == newItem.contractId
    }

    override fun areItemsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.contractId == newItem.contractId
    }
}
