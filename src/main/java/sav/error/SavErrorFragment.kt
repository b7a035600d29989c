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
import app.ticket.binding.bindInfoScreen
import app.ui.binding5.CardScrollBinding
import app.util.getDrawableFromFragment
import app.util.ui.applyInsetsPadding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavErrorFragment : BaseGalmeRoFragment<SavOperationViewModel>() {

    /**
     * This same instance is bound as messageInput, so navigateToFeedback reads what the user
     * typed.
     */
    private val errorPayload = MessageInput(
        title = ResourceIds2.um,
        subtitle = ResourceIds2.yl
    )

    override fun getViewModel(): SavOperationViewModel = getSavViewModel()

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardScrollBinding
    /**
     * Koin resolves this lazily, the first time state is read in onViewCreated.
     */
    private val viewModelLazy: Lazy<StateViewModel> = viewModel()
    private fun getViewModelInstance(): StateViewModel = viewModelLazy.value

    override fun isRootScreen(): Boolean = true

    /**
     * HCE supports use their own category; every other support type uses the generic install one.
     */
    fun getInstallId(): String =
        when (getViewModel().getSupport().type) {
            SupportType.HCE -> SavApiCategory.HCE_INSTALL_KO
            else -> SavApiCategory.INSTALL
        }.id

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScrollView {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = CardScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun navigateToFeedback() {
        // Read at click time, so it holds the text entered at that moment.
        val errorNumber = errorPayload.input.value
        navigate(
            SavConfirmationFragment.newInstance(
                ObvoTecContent(
                    titleRes = ResourceIds2.gj,
                    descRes = ResourceIds2.fj,
                    commonHistoryDrawable =
                    app.resources4.DrawableIds.q
                ),
                dataMap = mapOf(
                    SavApiKey.CODE_SAV.param
                            to getInstallId(),
                    SavApiKey.SDK_ERROR_CODE.param
                            to  getViewModel().getSdkError().code,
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
        // The base fragment setup runs before the screen is bound.
        super.onViewCreated(view, savedInstanceState)

        val title = getString(ResourceIds2.Yj)
        val desc = getString(ResourceIds2.Lj)
        val buttonText = getString(ResourceIds2.Kj)

        binding.bindInfoScreen(
            headerImage = getDrawableFromFragment(
                this,
                if (getViewModel().isAlternateHeader()) DrawableIds.n1 else DrawableIds.Z0
            ),
            footerImage = getDrawableFromFragment(
                this,
                app.resources4.DrawableIds.f
            ),
            title = title,
            subtitle = desc,
            buttonText = buttonText,
            buttonTitleRes = ResourceIds2.Pj,
            onButtonClick = { navigateToFeedback() },
            messageInput = errorPayload,
            state = getViewModelInstance().state
        )

        binding.scrollBody.applyInsetsPadding()
    }

}
