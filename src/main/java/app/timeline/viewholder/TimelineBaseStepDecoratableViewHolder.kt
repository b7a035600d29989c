/*
 * Base RecyclerView view holder that subclasses use to fill the shared parts of a timeline step
 * item: a notes list, an obstacles list inflated from a stub, the mode and operator header, a
 * Compose path-information view, a cost label and up to three action buttons. Views are either
 * passed in or looked up in itemView by id, and a lookup that finds nothing skips that part
 * silently. setActionsButtons picks the first PRIMARY, SECONDARY and TERTIARY entries from
 * typeActions, but only once the actions list is non-empty. The primary button's loading state is
 * driven by a MutableLiveData that is handed to the click handler and observed with the fragment's
 * view lifecycle.
 */
package app.timeline.viewholder

import app.action.Action
import analytics.AnalyticsFeature
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionResponse
import app.ui.binding.StepListAltBinding
import app.ui.binding.StepListBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.calberio.model.core.data.network.AppNetwork
import common.DimenIds
import common.LayoutIds
import app.config3.NetworkConfig
import app.config3.ViewIds
import app.design.route.JourneyInformationLayout
import design.DesignAttrs
import design.DesignColors
import design.DesignDimens
import design.DesignDrawables
import design.pickContrastColor
import events.labelToResId
import events.onClickEventFromFragment
import app.fare.Notes
import app.fare.PathInformation
import journey.toDomain
import app.bottombar.NavFragment
import notes.noteDelegate
import obstacle.createObstacleAdapterDelegate
import obstacle.showObstacleAlert
import org.koin.core.component.KoinComponent
import app.util.ui.PriceFormatter
import roadmap.TripContext
import app.config3.StringIds
import analytics.FeedbackTracker
import theme.AppTheme
import transport.drawableFor
import transport.textFor
import utils.getAttrColor
import utils.getColorStateListCompat
import utils.getDimenPixelOffset
import utils.parseColorOrDefault
import app.walkpath.obstacle.WalkPathObstacle

abstract class TimelineBaseStepDecoratableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    /**
     * Read from the NetworkConfig preferences on first access, defaulting to false, then cached
     * for the life of this holder, so later preference changes are not seen by it.
     */
    val displayAllAccessibilities: Boolean by lazy {
        val prefs = NetworkConfig.getPreferences(itemView.context)
        prefs.getBoolean("pref_display_all_accessibilities", false)
    }


    open fun showNotes(notes: List<Notes>, itemView: View, operatorColor: String?) {
        // The theme note colour is the fallback given to parseColorOrDefault for a null or
        // unparsable operator colour.
        val color = itemView.context.getAttrColor(DesignAttrs.noteColor)
        // StepListBinding is bound on the notes RecyclerView itself; an item without that view
        // shows no notes.
        itemView.findViewById<RecyclerView>(ViewIds.notesList)?.let {
            this.setupNotesRecycler(notes, StepListBinding.bind(it), operatorColor.parseColorOrDefault(color))
        }
    }

    fun setupNotesRecycler(
        notes: List<Notes>,
        binding: StepListBinding,
        noteColor: Int
    ) {
        // An empty list is handed to the delegate as null, yet the list is still made visible.
        val items = notes.takeIf { it.isNotEmpty() }
        val delegate = noteDelegate(noteColor)
        binding.notesRecycler.adapter = delegate
        delegate.setItems(items)
        binding.notesRecycler.isVisible = true
    }

    open fun showObstacles(
        obstacles: List<WalkPathObstacle>,
        sdkTagManager: FeedbackTracker
    ) {
        obstacles.isEmpty()
        // The layout must be set before inflate, which reads layoutResource.
        itemView.findViewById<ViewStub>(ViewIds.obstaclesStub)?.let { stubView: ViewStub ->
            stubView.layoutResource = LayoutIds.obstaclesList
            var binding: StepListAltBinding? = null
            // The inflate listener fires synchronously inside inflate, so binding is already set
            // when it is checked below.
            stubView.setOnInflateListener { _, inflated ->
                binding = StepListAltBinding.bind(inflated)
            }
            stubView.inflate()
            binding?.let { vb: StepListAltBinding ->
                stubView.context.let { context ->
                    setupObstaclesRecycler(vb, obstacles, context, sdkTagManager)
                }
            }
        }
    }

    open fun bindStep(
        operator: AppNetwork.Operator?,
        step: TripResultStep,
        textMode: TextView,
        operatorText: TextView,
        imageStep: ImageView
    ) {
        val context = itemView.context
        textMode.text = textFor(step.transport, context.resources)
        // When there is no operator, the header falls back to the name of the step's fromStop.
        operatorText.text = (operator?.name ?: step.fromStop?.name)

        // With an operator, Coil loads its logo into imageStep asynchronously; enqueue returns a
        // non-null value, so the transport drawable is used only when the operator is null.
        operator?.let {
            imageStep.context.imageLoader.enqueue(
                ImageRequest.Builder(imageStep.context)
                    .data(it.logoUrl)
                    .target(imageStep)
                    .build()
            )
        } ?: imageStep.setImageDrawable(drawableFor(step.transport, context))
    }

    fun setupObstaclesRecycler(binding: StepListAltBinding, obstacles: List<WalkPathObstacle>, context: Context, sdkTagManager: FeedbackTracker) {
        // Tapping an obstacle item shows its alert using the context passed in.
        val delegate = createObstacleAdapterDelegate {
            showObstacleAlert(it, context)
        }
        binding.innerList.adapter = delegate
        delegate.setItems(obstacles)
    }

    fun getPathInformationView(context: Context, pathInformation: PathInformation): ComposeView {
        return ComposeView(context).apply {
            id = ViewIds.pathInformation
            // The composition is disposed when the view tree lifecycle is destroyed, not when the
            // view is detached, so detaching during recycling keeps it alive.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    val size = dimensionResource(DimenIds.pathInformationSize)
                    JourneyInformationLayout(
                        pathInformation.toDomain(),
                        size,
                        false
                    )
                }
            }
        }
    }

    /**
     * Example: -1 gives null, so nothing is shown, 0 gives the "free" string, and any other value
     * gives the price prefix, a space and PriceFormatter's text for the cost inside the priceValue
     * string.
     */
    open fun formatCost(res: Resources, cost: Int): String? =
        when (cost) {
            // no cost to display
            -1 -> null
            0 -> res.getString(StringIds.free)
            else -> "${res.getString(StringIds.pricePrefix)} ${res.getString(StringIds.priceValue, PriceFormatter.formatCost(cost))}"
        }

    open fun setActionsButtons(
        primaryButton: View,
        primaryProgressBar: ProgressBar,
        secondaryButton: View? = null,
        infoButton: View? = null,
        searchButton: View? = null,
        actions: List<ActionResponse>?,
        typeActions: List<Action>?,
        fragment: NavFragment,
        primaryColor: String? = null,
        timelineListener: TripContext? = null,
        moreInfoButtonZone: View? = null,
    ) {
        // A null or empty actions list hides every button; otherwise only typeActions decides what
        // is shown.
        if (actions.isNullOrEmpty()) {
            primaryButton.isVisible = false
            secondaryButton?.isVisible = false
            infoButton?.isVisible = false
            searchButton?.isVisible = false
        } else {
            // firstOrNull means only the first action of each type is used, and later duplicates
            // are ignored.
            val primaryAction = typeActions?.firstOrNull { it.type == Action.ActionType.PRIMARY }

            val secondaryAction = typeActions?.firstOrNull { it.type == Action.ActionType.SECONDARY }

            if (primaryAction == null) {
                primaryButton.isVisible = false
            } else {
                // A new LiveData is made on each bind, and the click handler reports loading
                // through it.
                val mutableLiveData = MutableLiveData<Boolean>()
                (primaryButton as? MaterialButton)?.let {
                    it.apply {
                        if (primaryAction.hasIcon()) {
                            setIconResource(DesignDrawables.actionIcon)
                            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                        }
                        isVisible = true
                        text = fragment.getString(labelToResId(primaryAction))
                        isEnabled = primaryAction.isEnabled

                        setOnClickListener {
                            primaryAction.onClickEventFromFragment(
                                fragment,
                                AnalyticsFeature.ROAD_MAP,
                                "ROADMAP",
                                timelineListener?.getItems(),
                                mutableLiveData
                            )
                        }

                        // A primaryColor string is parsed with the theme's actionPrimary as
                        // fallback, and a null primaryColor uses the actionPrimary colour state
                        // list directly.
                        val color = primaryColor?.let { ColorStateList.valueOf(it.parseColorOrDefault(ContextCompat.getColor(itemView.context, DesignColors.actionPrimary))) }
                            ?: itemView.context.getColorStateListCompat(DesignColors.actionPrimary)
                        // Text and icon get a colour chosen to contrast with the background tint.
                        val contrastColor = color.pickContrastColor()

                        backgroundTintList = color
                        setTextColor(contrastColor)
                        iconTint = contrastColor
                    }

                    // While loading, the button is disabled, its label is cleared and the progress
                    // bar shows in its place; the label is restored when loading ends.
                    mutableLiveData.observe(fragment.viewLifecycleOwner) { isLoading ->
                        (primaryButton as MaterialButton).apply {
                            this.isEnabled = !isLoading
                            this.text = if (isLoading) "" else fragment.getString(labelToResId(primaryAction))
                            primaryProgressBar.isVisible = isLoading
                        }
                    }
                }
            }
            if (secondaryAction == null) {
                secondaryButton?.isVisible = false
            } else {
                (secondaryButton as? MaterialButton)?.let { secondButton ->
                    secondButton.apply {
                        if (secondaryAction.hasIcon()) {
                            setIconResource(DesignDrawables.actionIcon)
                            // The icon padding, size and tint are set only when the secondary
                            // action has an icon.
                            iconPadding = context.getDimenPixelOffset(DesignDimens.actionIconPadding)
                            iconSize = context.getDimenPixelOffset(DesignDimens.actionIconSize)
                            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                            iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, DesignColors.actionPrimary))
                        }
                        // Both minimum widths are cleared so the button can shrink to fit its
                        // label.
                        minWidth = 0
                        minimumWidth = 0
                        isVisible = true
                        text = fragment.getString(labelToResId(secondaryAction))
                        isEnabled = secondaryAction.isEnabled
                        setOnClickListener {
                            secondaryAction.onClickEventFromFragment(
                                fragment,
                                AnalyticsFeature.ROAD_MAP,
                            )
                        }
                    }
                }
            }
            // The tertiary action's click and enabled state live on moreInfoButtonZone, while
            // infoButton only has its visibility toggled.
            val tertiaryAction = typeActions?.firstOrNull { it.type == Action.ActionType.TERTIARY }
            if (tertiaryAction == null) {
                infoButton?.isVisible = false
                moreInfoButtonZone?.isVisible = false
            } else {
                infoButton?.isVisible = true
                moreInfoButtonZone?.isVisible = true
                moreInfoButtonZone?.isEnabled = tertiaryAction.isEnabled
                moreInfoButtonZone?.setOnClickListener {
                    tertiaryAction.onClickEventFromFragment(
                        fragment,
                        AnalyticsFeature.ROAD_MAP,
                    )
                }
            }

            // The search button is hidden whenever any actions exist, whatever their types.
            searchButton?.isVisible = false
        }
    }
}
