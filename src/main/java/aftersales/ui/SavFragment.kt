/*
 * Collects an after-sales request on one screen and passes it to a confirmation screen.
 * newInstance stores a category and an id in the arguments bundle, and the lazy properties read
 * them back with fallbacks. onViewCreated chooses the info-block text by category, binds the
 * message input and the file list, and wires the submit button. submitRequest reads the typed
 * message, builds the key-value payload and navigates to the confirmation screen with the file
 * list's files.
 */
package aftersales.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.os.bundleOf
import app.resources.R
import garvano.BaseGalmeRoFragment
import app.sav.confirmation.SavConfirmationFragment
import app.sav3.MessageInput
import app.sav3.SavOperationViewModel
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.theme.R as ThemeR
import app.ticket.binding.bindFileList
import app.ticket.binding.bindInfoBlock
import app.ticket.binding.bindMessage
import app.ui.binding5.ScrollFormBinding3 as FragmentSavBinding
import app.util.getDrawableFromFragment
import app.util.ui.applyInsetsPadding

/**
 * Fragment de l'écran de saisie d'une demande SAV.
 */
class SavFragment : BaseGalmeRoFragment<SavOperationViewModel>() {

    private val category: SavApiCategory by lazy {
        // When the bundle has no category, RMB_KO is used instead, while requireArguments throws
        // if no arguments bundle was set.
        requireArguments().getParcelable(SAV_CATEGORY_KEY) ?: SavApiCategory.RMB_KO
    }

    private val requestId: String by lazy {
        // When no id was stored, the string "-1" is used and is sent as the user-choice value.
        requireArguments().getString(SAV_REQUEST_ID_KEY, "-1")
    }

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: FragmentSavBinding

    private val messageState = MessageInput(
        title = R.string.sav_message_hint,
        hint = R.string.sav_message_sample
    )

    override val viewModel: SavOperationViewModel
        get() = savViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // Passing false leaves attaching the root to the fragment framework.
        binding = FragmentSavBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only DYSVAL_RMB_KO gets its own title, and every other category, including the RMB_KO
        // fallback, shows the default one. Icons, header and description are the same in both
        // branches.
        when (category) {
            SavApiCategory.DYSVAL_RMB_KO -> binding.footerPanel.bindInfoBlock(
                    icon = getDrawableFromFragment(this, R.drawable.sav_info_primary_icon),
                    iconOverlay = getDrawableFromFragment(this, ThemeR.drawable.sav_info_secondary_icon),
                    header = getString(R.string.sav_info_title),
                    title = getString(R.string.sav_info_dysval_rmb_ko),
                    description = getString(R.string.sav_info_second_line)
                )
            else -> binding.footerPanel.bindInfoBlock(
                    icon = getDrawableFromFragment(this, R.drawable.sav_info_primary_icon),
                    iconOverlay = getDrawableFromFragment(this, ThemeR.drawable.sav_info_secondary_icon),
                    header = getString(R.string.sav_info_title),
                    title = getString(R.string.sav_info_default),
                    description = getString(R.string.sav_info_second_line)
                )
        }

        binding.actionPanel.bindMessage(messageState)
        binding.headerSection.bindFileList(fileModelView)

        binding.contentScroll.applyInsetsPadding()

        binding.submitButton.setOnClickListener { submitRequest() }
    }

    private fun submitRequest() {
        // A null input becomes an empty string, so the comment key is always in the payload.
        val message = messageState.input.value.orEmpty()
        // For example, an id stored as "-1" gives three entries: code to category.id, comment to
        // the message, and choice to "-1".
        val payload = mutableMapOf(
            SavApiKey.CODE_SAV.param to category.id,
            SavApiKey.USER_COMMENT.param to message,
            SavApiKey.USER_CHOICE.param to requestId
        )

        findNavController().navigateTo(
            SavConfirmationFragment.newInstance(
                message = getString(R.string.sav_confirmation_title),
                map = payload,
                files = fileModelView.files
            )
        )
    }

    companion object Factory {

        private const val SAV_CATEGORY_KEY = "SAV_CATEGORY"

        private const val SAV_REQUEST_ID_KEY = "SAV_REQUEST_ID"

        fun newInstance(category: SavApiCategory, contractId: String): SavFragment {
            return SavFragment().apply {
                // These keys must match those the lazy properties read, and the category is stored
                // as a Parcelable to match getParcelable.
                arguments = bundleOf(
                    SAV_REQUEST_ID_KEY to contractId,
                    SAV_CATEGORY_KEY to category
                )
            }
        }
    }
}
