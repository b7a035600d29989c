/*
 * Shows a loading layout while the view model loads refund data for the contract and success
 * category passed in its arguments, then moves the user on according to the result. Any emission
 * from downloadState replaces this screen with a confirmation screen. Status events lead to the
 * success callback, a login screen, a limit dialog or the fallback SAV screen, and payment errors
 * also lead to that fallback. After a login trip, the next user state either restarts loading or
 * clears the back stack. The arguments must be set through newInstance before any of this runs.
 */
package quavivel

import garvano.BaseGalmeRoFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.core.result.Event2
import app.core.result.observeEvent
import app.feature.modules.AuthenticationModule
import app.nfc.ui.replace
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.obvotec.ObvoTecContent
import app.sav.confirmation.SavConfirmationFragment
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory as SavCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey as SavField
import app.ticketing.error.PaymentFailure
import app.ui.binding5.LoadingBinding
import app.userinfo2.User as AppUser
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import commerce.refund.RefundableProductData
import aftersales.ui.SavFragment
import quavivel.QuaviVelViewModel as ChooseRefundedContractViewModelImpl
import quavivel.QuaviVelViewModel.ParentFeatureKey
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuaviVelFragment : BaseGalmeRoFragment<ChooseRefundedContractViewModelImpl>() {

    /**
     * This is true only between sending the user to log in and the next user state emission. It
     * makes onUserStatusChanged act once on that emission and ignore every other one.
     */
    private var waitingForLogin: Boolean = false
    /**
     * Read lazily from the arguments on first use. The cast throws if newInstance did not store a
     * contract.
     */
    private val selectedContract: RefundableProductData by lazy {
        requireArguments().getSerializable(CONTRACT_KEY) as RefundableProductData
    }
    /**
     * The `!!` throws if the argument is missing, so both categories depend on newInstance as
     * well.
     */
    val failureCategory: SavCategory by lazy { requireArguments().getParcelable<SavCategory>(FAILURE_CATEGORY_KEY)!! }
    val succeedCategory: SavCategory by lazy { requireArguments().getParcelable<SavCategory>(SUCCEED_CATEGORY_KEY)!! }
    override val viewModel: ChooseRefundedContractViewModelImpl by viewModel()

    private lateinit var binding: LoadingBinding

    companion object FACTORY {

        private const val CONTRACT_KEY = "QUAVIVEL_CONTRACT"
        private const val FAILURE_CATEGORY_KEY = "QUAVIVEL_FAILURE_CATEGORY"
        private const val SUCCEED_CATEGORY_KEY = "QUAVIVEL_SUCCEED_CATEGORY"

        /**
         * The only place selectedContract and both categories are set. They are kept in the
         * arguments, so a fragment the system recreates gets them back; a fragment built any
         * other way fails on first use of them.
         */
        fun newInstance(
            contract: RefundableProductData, failureCategory: SavCategory, succeedCategory: SavCategory
        ): QuaviVelFragment {
            return QuaviVelFragment().apply {
                arguments = bundleOf(
                    CONTRACT_KEY to contract,
                    FAILURE_CATEGORY_KEY to failureCategory,
                    SUCCEED_CATEGORY_KEY to succeedCategory
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Assigned here, before onViewCreated runs. showContractList reads titleView from it.
        binding = LoadingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The emitted value is not inspected. Every emission triggers the confirmation screen.
        viewModel.downloadState.observe(viewLifecycleOwner, Observer {
            showContractList(it)
        })
        viewModel.statusEvent.observeEvent(viewLifecycleOwner) {
            handleStatus(it)
        }
        // The collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { userViewModel.userState.collect(::onUserStatusChanged) }
        // Observers are registered first and loading starts after them. The same call is repeated
        // after a successful login.
        viewModel.loadContracts(selectedContract, succeedCategory)
    }

    private fun showContractList(event: Event2<*>) {
        binding.titleView.text = getString(ResourceIds2.Cl)

        // The map sends the success category's id as the SAV code and the contract's order key as
        // the user's choice.
        replace(
            SavConfirmationFragment.newInstance(
                confirmationModelView = ObvoTecContent(
                    title = ResourceIds2.ml,
                    message = ResourceIds2.ll,
                    icon = DrawableIds.q
                ),
                message = getString(ResourceIds2.el),
                map = mutableMapOf(
                    SavField.CODE_SAV.param to succeedCategory.id,
                    SavField.USER_CHOICE.param to selectedContract.orderKey
                ),
                files = fileModelView.files
            )
        )

    }

    /**
     * This covers all four keys of ParentFeatureKey. UNKNOWN falls back to the same screen that
     * errors use.
     */
    private fun handleStatus(status: ParentFeatureKey) {
        when (status) {
            ParentFeatureKey.SUCCESS -> viewModel.onSucceeded()
            ParentFeatureKey.NOT_LOGED -> {
                // The flag is set before navigating, so the user state that arrives on return is
                // treated as the result of this login.
                waitingForLogin = true
                findNavController().navigateToClassWithArgs(
                    AuthenticationModule.createFragmentInfo(
                        this.requireContext()
                    )
                )

            }
            ParentFeatureKey.MAX_RMB_REACHED -> showMaxRmbReached()
            ParentFeatureKey.UNKNOWN -> showFallbackContracts()
        }
    }


    private fun showMaxRmbReached() {
        // showFallbackContracts is passed as the dialog's block, so that screen is reached only
        // through the dialog.
        showConfirmDialog {
            showFallbackContracts()
        }
    }

    private fun showFallbackContracts() {
        // The fallback screen receives the failure category together with the same order key as
        // the success path.
        replace(
            SavFragment.newInstance(
                failureCategory, selectedContract.orderKey
            )
        )
    }


    /**
     * Every payment failure ends on the fallback screen, whatever its kind.
     */
    override fun handleError(error: PaymentFailure) {
        showFallbackContracts()
    }

    /**
     * Example: NOT_LOGED sets the flag. If a non-null user then arrives, the flag clears and
     * loading restarts. If null arrives instead, the back stack is cleared.
     */
    private fun onUserStatusChanged(user: AppUser?) {
        if (waitingForLogin) {
            // The flag is cleared before acting, so a later emission cannot trigger a second
            // reload.
            waitingForLogin = false
            if (user != null) {
                viewModel.loadContracts(selectedContract, succeedCategory)
            } else {
                findNavController().clearBackStack()
            }
        }
    }

}
