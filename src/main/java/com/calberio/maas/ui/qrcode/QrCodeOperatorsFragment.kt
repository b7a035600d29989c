/*
 * Renders a row of operator logos. Whenever the view model's operators list emits a non-null
 * value, the fragment makes its root visible and clears the container. It then adds one 24 dp
 * ImageView per operator, each filled asynchronously by Coil from that operator's logoUrl(). The
 * binding is set in onCreateView and read inside the observer, so observation starts only in
 * onViewCreated.
 */
package com.calberio.maas.ui.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import autoclear.autoCleared
import coil.imageLoader
import coil.request.ImageRequest
import com.calberio.maas.databinding.QrCodeOperatorsFragmentBinding
import extensions.dpToPx
import livedata.observeNonNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import uikit.BaseFragment

@Keep
class QrCodeOperatorsFragment : BaseFragment() {

    private var binding: QrCodeOperatorsFragmentBinding by autoCleared()
    private val viewModel by viewModel<QrCodeOperatorsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = QrCodeOperatorsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.operators().observeNonNull(viewLifecycleOwner) { operatorList ->
            binding.root.visibility = View.VISIBLE

            // Clearing first keeps repeated emissions from stacking duplicate logos. An empty list
            // leaves the container empty while the root stays visible.
            binding.operatorsContainer.removeAllViews()
            operatorList.forEach {

                val logoView = ImageView(view.context)

                val size = view.context.dpToPx(24)
                // Each logo is a square 24 dp on a side, with 8 dp of margin on all four sides,
                // both converted by dpToPx.
                binding.operatorsContainer.addView(logoView, LinearLayout.LayoutParams(size, size).apply {
                    val margin = view.context.dpToPx(8)
                    setMargins(margin, margin, margin, margin)
                })

                val logo = it.logoUrl()

                // The request is queued and loads into logoView later, so the observer does not
                // wait for any image.
                logoView.context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(logoView.context).data(logo)
                        .target(logoView).build()

                )
            }
        }
    }
}
