/*
 * Displays one news item from the view model, with its picture, a close button and an optional
 * more-info button, and closes itself after the item's display time. registerUI observes the news
 * LiveData, and each emission goes to bindObvoBex, which wires the buttons, loads the image and
 * schedules hideRunnable on the main looper. Closing, opening the web page and the timeout all end
 * in navigateBack. onDestroy cancels the pending dismiss through the stored handler.
 */
package obvobex

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import appres.AnimIds
import app.bottombar.ToolbarConfig
import appui.popBackStackWithTransition
import backstack.TransactionOptions
import coil.load
import com.calberio.core.util.BaseBindingFragment
import com.`is`.android.views.base.BaseContentWebViewActivity
import app.ui.binding.ActionRowBinding
import newsdisplay.onLaunchNewsDisplayed
import app.news.NewsItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObvoBexFragment : BaseBindingFragment<ActionRowBinding, ObvoBexViewModel>() {

    override val viewModel: ObvoBexViewModel by viewModel()

    private var handler: Handler? = null

    private fun navigateBack() {
        findNavController().popBackStackWithTransition()
    }

    private fun bindObvoBex(obvoBex: NewsItem) {
        onLaunchNewsDisplayed(obvoBex)
        // The button is shown only when the link's URL is non-null and non-empty.
        binding.moreInfoButton.isVisible = !obvoBex.moreInfoLink?.url.isNullOrEmpty()
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.moreInfoButton.setOnClickListener { onMoreInfoClicked(obvoBex, it) }
        binding.imgAds.load(obvoBex.picture)
        // Closes the screen automatically once the display time (in seconds) has elapsed
        val handler = Handler(Looper.getMainLooper())
        // Multiplying by 1000L gives milliseconds as a Long, so a display time of 5 becomes 5000.
        handler.postDelayed(hideRunnable, obvoBex.displayTime * 1000L)
        // The handler is kept so that onDestroy can remove this pending dismiss.
        this.handler = handler
    }

    private val hideRunnable = Runnable { onAutoDismiss() }

    private fun onCloseClicked(view: View) {
        navigateBack()
    }

    private fun onMoreInfoClicked(obvoBex: NewsItem, view: View) {
        openNewsWebPage(obvoBex)
    }

    private fun onAutoDismiss() {
        navigateBack()
    }

    /**
     * The URL goes to the web view activity under "INTENT_HTML". This screen is then popped so it
     * does not stay behind the web page.
     */
    fun openNewsWebPage(obvoBex: NewsItem) {
        Intent(context, BaseContentWebViewActivity::class.java).apply {
            putExtra("INTENT_HTML", obvoBex.moreInfoLink?.url)
            putExtra("OPEN_EXTERNAL", false)
        }.also(::startActivity)
        navigateBack()
    }

    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(closeToolbar = true)

    override fun transactionOptions(): TransactionOptions {
        val exitAnim = AnimIds.EXIT_ANIM
        // No enter animation is set. The same exit animation is used for both exit and pop exit.
        return TransactionOptions.Builder()
            .setCustomAnimations(0, exitAnim, 0, exitAnim)
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ActionRowBinding = ActionRowBinding.inflate(inflater, container, false)
        setBinding(binding)
        return this.binding.root
    }

    override fun onDestroy() {
        // This stops the delayed dismiss from navigating after the fragment is gone.
        handler?.removeCallbacks(hideRunnable)
        super.onDestroy()
    }

    override fun ObvoBexViewModel.registerUI() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        news.observe(viewLifecycleOwner) { bindObvoBex(obvoBex = it) }
    }
}
