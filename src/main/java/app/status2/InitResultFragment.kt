/*
 * Shows the info screen that starts initialisation, built with bindInfoScreen on a card-scroll
 * layout. Its button navigates to InitialisationWatchFragment and listens for a result under the
 * request key "from_sav". The boolean "init_result" from that result picks SavPhoneFragment on
 * true or SavErrorFragment on false. The binding is lateinit and is only set in onCreateView, so
 * onViewCreated depends on running after it.
 */
package app.status2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources4.DrawableIds as CommonDrawables
import app.ui.binding5.CardScrollBinding
import app.nfc.ui.replace
import app.ticket.binding.bindInfoScreen
import app.util.getDrawableFromFragment
import ticketing.initialisation.InitialisationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.DrawableIds
import app.resources3.ResourceIds2
import garvano.BaseGalmeRoFragment
import sav.error.SavErrorFragment
import au0.SavPhoneFragment
import app.startup.InitialisationWatchFragment

class InitResultFragment : BaseGalmeRoFragment<InitialisationViewModel>() {

    private lateinit var binding: CardScrollBinding

    /**
     * Scoped to the activity, so this fragment and the others in the same activity share one
     * instance.
     */
    override val viewModel: InitialisationViewModel by activityViewModel()
    
    private val state: StateViewModel by viewModel()
    
    override val requiresNfc: Boolean
        get() = true
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lives in a fragment-scoped view model and so outlives the view; resetting it
        // here keeps a recreated view from starting in the busy state.
        state.state.set(false)
        val title = getString(ResourceIds2.initTitle)
        with(binding) {
            bindInfoScreen(
                icon = getDrawableFromFragment(this@InitResultFragment, DrawableIds.drawableSlot94),
                iconOverlay = getDrawableFromFragment(this@InitResultFragment, CommonDrawables.headerImage),
                title = title,
                description = getString(ResourceIds2.initSubtitle),
                buttonTitle = ResourceIds2.startInitLabel,
                faqTitle = ResourceIds2.initFooter,
                buttonAction = {
                    // Shows the next screen once initialisation reports its result
                    findNavController().navigateWithResult(
                        InitialisationWatchFragment.newInstance(true),
                        callback = {
                            requestKey = "from_sav"
                            setResultListener {
                                // it is the result Bundle. Bundle.getBoolean returns false when
                                // the key is missing, so a result without "init_result" leads to
                                // the error screen.
                                showScreenFor(it.getBoolean("init_result"))
                            }
                        }
                    )
                },
                inProgress = state.state
            )
        }
    }

    private fun showScreenFor(status: Boolean) {
        if (status) {
            replace(SavPhoneFragment())
        } else {
            replace(SavErrorFragment())
        }
    }
    
    /**
     * Stores the binding before returning its root view, which onViewCreated then relies on.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = CardScrollBinding.inflate(inflater, container, false)
        .also { binding = it }
        .run { root }
    
    companion object {}
}
