package support.ui

import com.`is`.android.billetique.nfc.ticketing.home.ContractItem
import androidx.recyclerview.widget.DiffUtil

object ContractDiffCallback : DiffUtil.ItemCallback<ContractItem>() {

    /**
     * Both checks compare only id, so a contract whose other fields change under the same id is
     * treated as unchanged.
     */
    override fun areContentsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areItemsTheSame(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.id == newItem.id
    }
}
