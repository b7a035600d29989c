/*
 * Shows an error screen with a comment field for a support request and, on its button, opens a
 * confirmation screen carrying the request parameters. The support type from viewModel, which is
 * backed by savViewModel, picks both the icon and the category id. That view model's last error
 * event supplies the error code. A separate StateViewModel supplies the progress state.
 * onCreateView must run before onViewCreated, because binding is lateinit.
 */
package sav.error

import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.mobility.support.SupportType
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.obvotec.ObvoTecContent
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.MessageInput
import app.sav3.SavOperationViewModel
import garvano.BaseGalmeRoFragment
import app.sav.confirmation.SavConfirmationFragment
import app.status2.StateViewModel
import app.ticketing.error.PaymentFailure
import app.ticket.binding.bindInfoScreen
import app.ui.binding5.CardScrollBinding
import app.util.getDrawableFromFragment
import app.util.ui.applyInsetsPadding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavErrorFragment : BaseGalmeRoFragment<SavOperationViewModel>() {

    /**
     * Bound as the comment field in onViewCreated; navigateToFeedback reads its current input when
     * the button is tapped.
     */
    private val errorPayload = MessageInput(
        title = ResourceIds2.um,
        hint = ResourceIds2.yl
    )

    override val viewModel: SavOperationViewModel
        get() = savViewModel

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardScrollBinding
    /**
     * Koin delegate resolved on first use; only its state is read, as the progress flag for the
     * screen.
     */
    private val viewModelLazy: Lazy<StateViewModel> = viewModel()
    private fun getViewModelInstance(): StateViewModel = viewModelLazy.value

    override fun isRootScreen(): Boolean = true

    /**
     * HCE support maps to the HCE install-failure category and every other type maps to the
     * generic install category; the chosen category's id is returned.
     */
    fun getInstallId(): String =
        when (viewModel.supportType) {
            SupportType.HCE -> SavApiCategory.HCE_INSTALL_KO
            else -> SavApiCategory.INSTALL
        }.id

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScrollView {
        binding = CardScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun navigateToFeedback() {
        // Read at tap time, so the comment holds whatever was typed by then.
        val errorNumber = errorPayload.input.value
        // The map carries the category id, the error code name and the comment. When errorEvents
        // holds no value, PaymentFailure.default supplies the code.
        navigate(
            SavConfirmationFragment.newInstance(
                ObvoTecContent(
                    title = ResourceIds2.gj,
                    message = ResourceIds2.fj,
                    icon =
                    app.resources4.DrawableIds.q
                ),
                map = mutableMapOf(
                    SavApiKey.CODE_SAV.param
                            to getInstallId(),
                    SavApiKey.SDK_ERROR_CODE.param
                            to  (viewModel.errorEvents.value?.peekContent() ?: PaymentFailure.default).failure.name,
                    SavApiKey.USER_COMMENT.param
                            to errorNumber
                    ,
                )
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Strings are resolved here, after the view exists, because getString needs an attached
        // context.
        val title = getString(ResourceIds2.Yj)
        val desc = getString(ResourceIds2.Lj)
        val buttonText = getString(ResourceIds2.Kj)

        // The icon follows the same HCE check as getInstallId. The button calls
        // navigateToFeedback, and the comment field is errorPayload.
        binding.bindInfoScreen(
            icon = getDrawableFromFragment(
                this,
                if (viewModel.supportType == SupportType.HCE) DrawableIds.n1 else DrawableIds.Z0
            ),
            iconOverlay = getDrawableFromFragment(
                this,
                app.resources4.DrawableIds.f
            ),
            header = title,
            description = desc,
            title = buttonText,
            buttonTitle = ResourceIds2.Pj,
            buttonAction = { navigateToFeedback() },
            messageInput = errorPayload,
            inProgress = getViewModelInstance().state
        )

        binding.scrollBody.applyInsetsPadding()
    }

}
