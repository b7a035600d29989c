package delegates

import app.navigation.step.GuidedStep
import n10.d_2
import n10.f_2

/**
 * Binds the base type to lists of GuidedStep; delegatesManager is passed through unchanged.
 */
class ItemDelegationAdapter(delegatesManager: d_2<List<GuidedStep>>) :
    f_2<List<GuidedStep>>(delegatesManager)
