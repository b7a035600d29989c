/*
 * A RecyclerView list adapter over a list of GuidedStep items that hands each item to the given
 * delegates manager.
 */
package delegates

import app.navigation.step.GuidedStep
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ItemDelegationAdapter(delegatesManager: AdapterDelegatesManager<List<GuidedStep>>) :
    ListDelegationAdapter<List<GuidedStep>>(delegatesManager)
