package support.ui

import androidx.recyclerview.widget.g_2
import com.`is`.android.billetique.nfc.ticketing.home.ContractItem

object ContractDiffCallback : g_2.f_2<ContractItem>() {

    /**
     * Both checks compare only id, so a contract whose other fields change under the same id is
     * treated as unchanged.
     */
    override fun a(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun b(oldItem: ContractItem, newItem: ContractItem): Boolean {
        return oldItem.id == newItem.id
    }
}
