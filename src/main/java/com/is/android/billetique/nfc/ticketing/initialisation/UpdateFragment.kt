/*
 * Shows an animated bus while the HCE sync runs, then removes itself and tells the shared SDK view
 * model that the update is finished. The binding is created in onCreateView and used in
 * onViewCreated. The sync starts from onViewCreated and is skipped when NFC is off. The fragment
 * then waits for the view model's updateDone event.
 */
package com.`is`.android.billetique.nfc.ticketing.initialisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.observeEvent
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.SdkCoreFragment
import com.`is`.android.billetique.nfc.databinding.UpdateFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateFragment : SdkCoreFragment<UpdateViewModel>() {

    override val isATunnel = true
    override val requiresNfc = false

    private lateinit var binding: UpdateFragmentBinding

    override fun provideTitle(): Int = R.string.ticketing_update_fragment_title

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: UpdateFragmentBinding =
            UpdateFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Kept in the lateinit field so onViewCreated can reach the image; reading it before
        // onCreateView throws.
        this.binding = binding
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With NFC disabled, no sync starts and no observer is registered, so this screen never
        // closes on its own.
        if (!nfcManager.isNfcEnabled()) {
            return
        }

        binding.image.apply {
            animateBus()
        }

        // The result is posted from a coroutine, so observing after this call still receives the
        // event.
        viewModel.update()
        viewModel.updateDone.observeEvent(viewLifecycleOwner) {
            // Remove update Fragment.
            findNavController().navigateBack()
            // Runs after leaving this screen, so the SDK view model is told only once the fragment
            // has been popped.
            sdkViewModel.updateDone()
        }
    }

    override val viewModel: UpdateViewModel by viewModel()
}
