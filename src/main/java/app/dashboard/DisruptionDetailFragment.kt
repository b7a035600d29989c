/*
 * Shows the details of one line disruption and keeps the toolbar title in step with what is on
 * screen. If the view model already holds a selected disruption when the view is created, that
 * disruption is drawn at once. Otherwise a progress bar is shown and the disruption is loaded by
 * id, with the result arriving through an observed event. The launcher sets the selection on the
 * activity's view model and passes the title and id as arguments before opening the fragment.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.autoclear.autoCleared
import app.bottombar.NavComponentHost
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.core.result.EventObserver
import logging.Logger2
import app.resources6.StringIds2
import com.`is`.android.databinding.DisruptionDetailFragmentBinding
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.views.MainCalbeRio
import disruption.viewmodel.DisruptionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisruptionDetailFragment : NavFragment() {
    private val viewModel: DisruptionViewModel by viewModel()

    /**
     * Stays null until a disruption has been shown. Once set, it takes priority over the title
     * passed in the arguments.
     */
    private var title: String? = null

    /**
     * The title falls back from the field to the "disruption_title" argument, then to an empty
     * string. The navigation icon is hidden only when "disable_navigation" is true.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = title
                ?: arguments?.getString("disruption_title")
                ?: "",
            hideNavigationIcon = arguments?.getBoolean("disable_navigation", false) ?: false
        )
    }

    /**
     * Valid only while the view exists, and every display path writes to it.
     */
    private var binding by autoCleared<DisruptionDetailFragmentBinding>()

    /**
     * Starts the load before observing, so the result is delivered through the event observer,
     * which hides the spinner and reveals the disruption view.
     */
    fun callDisruption(disruptionId: String?) {
        viewModel.loadDetailedLineDisruptionFromId(disruptionId)
        Logger2.log("callDisruption")
        viewModel.selectedDisruption.observe(viewLifecycleOwner, EventObserver { disruption ->
            Logger2.log("result")
            binding.progressBar.visibility = View.GONE
            binding.lineDisruptionView.visibility = View.VISIBLE
            showDisruption(disruption)
        })
    }

    /**
     * A null result means the disruption no longer exists. On success the title comes from a fixed
     * string resource rather than from the disruption's name.
     */
    private fun showDisruption(disruption: BoardLineDisruption?) {
        if (disruption == null) {
            showDisruptionGone()
        } else {
            binding.lineDisruptionView.bind(disruption, false)
            title = getString(StringIds2.disruption_title)
            binding.disruptionGone.visibility = View.GONE
            NavComponentHost.navigate(this, ToolbarConfig(title = title ?: ""))
            viewModel.markDisruptionAsSeen(disruption)
        }
    }

    /**
     * The toast is skipped when the fragment has no context.
     */
    private fun showDisruptionGone() {
        binding.lineDisruptionView.visibility = View.GONE
        binding.disruptionGone.visibility = View.VISIBLE
        context?.let {
            Toast.makeText(it, it.getString(StringIds2.disruption_no_longer_available), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DisruptionDetailFragmentBinding.inflate(inflater, container, false)
        // peekContent reads the selection without consuming the event, so a selection set by the
        // launcher is drawn here without a progress bar.
        if (viewModel.selectedDisruption.value?.peekContent() != null) {
            val disruption = viewModel.selectedDisruption.value?.peekContent()
            disruption?.let {
                binding.lineDisruptionView.bind(it, false)
                viewModel.markDisruptionAsSeen(it)
            }

            // On this path the title is the disruption's own name, and it is empty when the name
            // is missing.
            title = disruption?.name ?: ""
            NavComponentHost.navigate(
                this,
                toolbarConfig = ToolbarConfig.ToolbarConfigBuilder().withTitle(title!!).build()
            )

        } else {
            binding.progressBar.visibility = View.VISIBLE
            binding.lineDisruptionView.visibility = View.GONE
            // "message_code" is used when there is no "disruption_id". With neither argument, the
            // method returns early without loading anything.
            callDisruption(
                arguments?.getString("disruption_id")
                    ?: arguments?.getString("message_code") ?: return view
            )
        }
        return binding.root
    }

    companion object DisruptionDetailLauncher {
        private fun createFragment(): Fragment {
            return DisruptionDetailFragment()
        }

        /**
         * Selecting the disruption before opening lets onCreateView find it already set. The id
         * argument allows the disruption to be reloaded when no selection is present.
         */
        fun show(
            activityContext: MainCalbeRio,
            title: String?,
            disruption: BoardLineDisruption
        ) {
            val fragment = createFragment()
            // The view model is scoped to the activity so the detail screen finds the selection already set
            val viewModel = activityContext.getViewModel<DisruptionViewModel>()
            viewModel.selectDisruption(disruption)
            val fragmentManager = activityContext.navigationController()
            fragmentManager.openFragment(
                fragment,
                Bundle().apply {
                    putString("disruption_title", title)
                    putString("disruption_id", disruption.id)
                }
            )
        }
    }
}
