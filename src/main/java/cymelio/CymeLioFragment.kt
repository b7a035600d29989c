package cymelio

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.result.observeEvent
import app.form2.showDatePicker
import app.userinfo.address.UserInfoForm
import com.calberio.design.compose.ui.ComposeFragment
import java.util.Date
import nl.dortazo.OnboardingStep
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The subscription's identity step in the app (civility, names, birth date), opened by the bank
 * flow when the web form is off. Its form state is the activity's CymeLioViewModel, shared with
 * the address, contact, photo and recap steps; once the identity is valid the address step opens.
 */
class CymeLioFragment : ComposeFragment() {

    private val viewModel: CymeLioViewModel by activityViewModel()

    @Composable
    override fun SetContent() {
        viewModel.step = OnboardingStep.USER_INFO
        val formState by viewModel.formState.collectAsStateWithLifecycle()
        UserInfoForm(
            formState = formState,
            checkInput = { regex, mandatory, value, max -> viewModel.validateStr(regex, mandatory, value, max) },
            onInputChange = viewModel::updateField,
            showDatePicker = ::showBirthDatePicker,
            onCancel = { findNavController().navigateBack() },
            onConfirm = viewModel::validateIdentity,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEventsLive.observeEvent(viewLifecycleOwner) {
            findNavController().navigateTo(NlUserAddressFragment())
        }
    }

    private fun showBirthDatePicker(openAt: Date, onDateSelected: (Date) -> Unit) {
        activity?.showDatePicker(openAt = openAt, onDateSelected = onDateSelected)
    }
}
