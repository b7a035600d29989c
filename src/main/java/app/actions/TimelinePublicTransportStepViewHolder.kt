/*
 * Binds one public transport step of a trip timeline into a list row: line logo, direction title,
 * mode subtitle, upcoming departures drawn with Compose, disruptions, schedule text, attendance,
 * notes and vehicle positions. bindStep is the entry point. It runs the shared base binding first
 * and then fills each view from the step. It also turns the step's remote actions into one Action
 * list, which feeds both the inline action button and the bottom-sheet menu opened by the more
 * button. Each menu item hands navigation to the TripContext listener and does nothing when that
 * listener is null.
 */
package app.actions

import actionmapping.toActions
import app.action.Action
import actionui.executeAction
import actionui.labelRes
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import attendance.AttendanceInterop
import attendance.AttendanceType
import app.ui.list2.BottomSheetMenuItem
import bottomsheet.showBottomSheetMenu
import com.google.android.material.button.MaterialButton
import com.calberio.core.util.LineIconLoader
import com.calberio.instantbase.model.stop.StopPoint
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport.TimelineDisruptionsLayout
import databinding.VehiclePositionsBinding
import departures.toUiModel
import fragments.BaseFragment
import maps.LatLng2
import kotlinx.collections.immutable.toImmutableList
import modes.modeNameRes
import modes.toDrawable
import networkconfig.resolveNetwork
import ui.pellabex.PellaBexList
import patterns.PatternViewFactory
import places.Place2
import stepholders.TimelineStepViewHolder
import tagging.SdkTagManager
import textutils.capitalizeFirst
import textutils.fromHtml
import textutils.isNotBlankText
import textutils.nullIfBlank
import textutils.parseColor
import theme.AppTheme
import timeline.TimelineStates
import timeline.TripContext
import timelinesteps.bindActionButton
import timelinesteps.buildStepTimeLabel
import timelinesteps.buildStepTimeText
import tracking.ServerActionsKind
import app.line3.Direction
import transit.LineInfo
import app.line3.LineMobilityFacility
import app.line3.TransportMode
import app.line3.XLineInfos
import app.trip.steps.PublicTransportStep
import java.util.Locale
import common.R as CommonR
import design.R as DesignR
import roadmap.R as RoadmapR

/**
 * The row view is inflated from layoutResId against parent without being attached. Attaching is
 * left to the list that hosts the holder.
 */
class TimelinePublicTransportStepViewHolder(parent: ViewGroup, layoutResId: Int) : TimelineStepViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {

  private var container2: ViewGroup = parent

  /**
   * This resource flag is read once per holder. When true, bindStep shows the mode icon and sets
   * its drawable; when false, the icon is hidden.
   */
  private val isCompact: Boolean = this.itemView.resources.getBoolean(CommonR.bool.show_mode_icon)
  /**
   * Nullable lookups such as this one return null when the inflated layout has no view with that
   * id, so the code checks for null before touching them.
   */
  private val actionsLayout: LinearLayout? = this.itemView.findViewById(RoadmapR.id.step_actions_layout)
  val detailsText: TextView = this.itemView.findViewById(RoadmapR.id.step_time_text)
  val detailsContainer: LinearLayout = this.itemView.findViewById(RoadmapR.id.step_time_container)
  val disruptionsLayout: TimelineDisruptionsLayout = this.itemView.findViewById(RoadmapR.id.step_disruptions)
  val composeView: ComposeView = this.itemView.findViewById(RoadmapR.id.step_departures)
  private val moreContainer: LinearLayout = this.itemView.findViewById(RoadmapR.id.step_more_container)
  private val actionButton: MaterialButton = this.itemView.findViewById(RoadmapR.id.step_action_button)
  private val actionProgress: ProgressBar = this.itemView.findViewById(RoadmapR.id.step_action_progress)
  private val logoImage: ImageView = this.itemView.findViewById(RoadmapR.id.step_line_logo)
  private val iconImage: ImageView = this.itemView.findViewById(RoadmapR.id.step_mode_icon)
  private val subtitleText: TextView = this.itemView.findViewById(RoadmapR.id.step_mode_label)
  val attendanceStub: ViewStub = this.itemView.findViewById(RoadmapR.id.step_attendance_stub)
  /**
   * Despite its name, this stub holds the vehicle positions block that showVehiclePositions
   * inflates.
   */
  private val notesStub: ViewStub? = this.itemView.findViewById(RoadmapR.id.step_vehicle_positions_stub)
  private val noteText: TextView? = this.itemView.findViewById(RoadmapR.id.step_note)
  val titleText: TextView? = this.itemView.findViewById(RoadmapR.id.step_title)

  /**
   * Builds the bottom-sheet menu in a fixed order and shows it on hostActivity. The order is: line
   * schedule (when the resource flag is on), then line, departure stop and arrival stop (only when
   * the step has line actions and the holder is not read-only), then step details, which is always
   * added, then at most one external action. Nothing is shown when activity is null.
   */
  fun showStepActions(
    activity: FragmentActivity?,
    context: Context,
    timelineListener: TripContext?,
    step: PublicTransportStep,
    fragment: BaseFragment,
    sdkTagManager: SdkTagManager,
    actions: List<Action>?,
    item: View,
  ) {
    val hostActivity: FragmentActivity? = activity
    if (hostActivity == null) {
      return
    }

    val menuItems = ArrayList<BottomSheetMenuItem>()

    // The item built here opens the line timetable through showLineTimetable, even though its
    // factory is called createFavoriteAction.
    if (context.resources.getBoolean(RoadmapR.bool.show_line_schedule_action)) {
      menuItems.add(createFavoriteAction(step, timelineListener))
    }

    if (step.hasLineActions() && !this.isReadOnly()) {
      menuItems.add(createRouteAction(step, timelineListener, sdkTagManager))
      // The item built here opens step.from, the departure stop. The next block's item opens
      // step.to, the arrival stop.
      if (step.hasFromStopAction()) {
        menuItems.add(createShareAction(step, timelineListener))
      }

      if (step.hasToStopAction()) {
        menuItems.add(createAlertAction(step, timelineListener))
      }
    }

    menuItems.add(createStepAction(step, timelineListener))

    // Only the first action of type TERTIARY becomes a menu item. Any later TERTIARY actions are
    // ignored, and a null actions list adds none.
    val tertiaryAction = actions?.firstOrNull { candidate -> candidate.f() === Action.ActionType.TERTIARY }
    if (tertiaryAction != null) {
      menuItems.add(
        BottomSheetMenuItem(
          iconRes = DesignR.drawable.ic_external_action,
          textRes = labelRes(tertiaryAction),
          onClick = {
            tertiaryAction.executeAction(
              fragment,
              ServerActionsKind.ROAD_MAP,
              origin = timelineListener?.origin(),
            )
          }
        )
      )
    }

    showBottomSheetMenu(hostActivity, menuItems)
  }

  /**
   * Fills every view of the row from step. A recycled holder is rebound through this method, so
   * each branch both shows and hides its view, or sets and clears its text, so that nothing left
   * over from the previous step stays visible.
   */
  fun bindStep(
    activity: FragmentActivity?,
    fragment: BaseFragment,
    step: PublicTransportStep,
    timelineStates: TimelineStates,
    timelineListener: TripContext?,
    appNetworkManager: AppNetworkManager,
    sdkTagManager: SdkTagManager,
    attendanceInterop: AttendanceInterop?,
    patternViewFactory: PatternViewFactory?,
  ) {
    val holder = this
    // The shared timeline binding runs before the step-specific views are filled. The disruptions
    // layout is then given the position read on the next line.
    super.bindCommon(step, timelineStates, timelineListener, sdkTagManager)

    val position = holder.timelinePosition()
    val context = holder.itemView.context
    resolveNetwork(appNetworkManager.network)

    // Looks up the first departure with a displayable label; the result is not used.
    step.from?.departures()?.firstOrNull { departure ->
      !departure.displayText().isNullOrBlank() || !departure.headsign().isNullOrBlank()
    }

    // When there are no departures, the compose content is cleared, so a recycled holder keeps no
    // departures of the step it showed before.
    val stopDepartures = step.from?.departures()
    if (stopDepartures != null) {
      val departureItems = stopDepartures
        .map { departure -> departure.toUiModel(step.from.departureSettings()) }
        .toImmutableList()

      // Each departure is mapped with the departure stop's own settings. A click on any departure
      // opens the line timetable, and both click arguments are ignored.
      holder.composeView.setContent {
        AppTheme {
          PellaBexList(
            false,
            step.mode,
            departureItems,
            { _: Boolean, _: String -> showLineTimetable(step, timelineListener) },
            Modifier.fillMaxWidth().wrapContentHeight(),
            false,
          ) {}
        }
      }
    } else {
      holder.composeView.setContent {}
    }

    // The logo is drawn into logoImage from the line id, its hex text and background colours, its
    // two parsed colours and its short name. -1 is passed as the second argument to parseColor for
    // both parsed colours.
    LineIconLoader.getInstance().loadLineIcon(
      context,
      step.line.id,
      step.line.textColorHex(),
      step.line.backgroundColorHex(),
      parseColor(step.line.coloururl, -1),
      parseColor(step.line.backgroundColour(), -1),
      step.line.sname,
      holder.logoImage,
    )

    val titleTextView = holder.stopNameView
    // The title shows the step's direction name. A null direction clears the title.
    titleTextView.text = step.direction()?.name

    holder.iconImage.visibility = if (this.isCompact) {
      View.VISIBLE
    } else {
      View.GONE
    }

    if (this.isCompact) {
      val modeMinimal = step.mode
      holder.iconImage.setImageDrawable(modeMinimal.toDrawable(context))
    }

    holder.bindAttendance(fragment, step, attendanceInterop)

    // Worked example of the subtitle: a mode name "bus" becomes "Bus". A physical-mode code
    // "EXPRESS" that differs from the mode label adds " EXPRESS". A service label "Night" adds "
    // Night". The result is "Bus EXPRESS Night".
    val subtitleBuilder = StringBuilder()
    val textResId = modeNameRes(step.mode)
    if (textResId != null) {
      val baseText = fragment.resources.getString(textResId)
      subtitleBuilder.append(capitalizeFirst(baseText))
    }

    val lineOperatorCode = step.line.physicalMode()
    if (lineOperatorCode != null) {
      val operatorCode = lineOperatorCode.code()
      if (isNotBlankText(operatorCode)) {
        val modeLabel = step.mode.label()
        // Both sides are lowercased with Locale.ROOT, so the result does not depend on the device
        // language. A null mode label never equals the code, so the code is appended unless it is
        // exactly "TRAMWAY"; that check is case-sensitive.
        val operatorDiffersFromMode = operatorCode!!.lowercase(Locale.ROOT) != modeLabel?.lowercase(Locale.ROOT)
        val isTram = operatorCode == "TRAMWAY"
        if (operatorDiffersFromMode && !isTram) {
          subtitleBuilder.append(" $operatorCode")
        }
      }
    }

    if (isNotBlankText(step.serviceLabel())) {
      subtitleBuilder.append(" " + step.serviceLabel())
    }

    // When hide_mode_label is true, the subtitle is hidden and its text is cleared, so a recycled
    // row keeps none of the old subtitle.
    val showDirectionOnBadge = context.resources.getBoolean(RoadmapR.bool.hide_mode_label)
    val subtitleText = holder.subtitleText
    if (showDirectionOnBadge.not()) {
      subtitleText.visibility = View.VISIBLE
      subtitleText.text = subtitleBuilder.toString()
    } else {
      subtitleText.visibility = View.GONE
      subtitleText.text = null
    }

    holder.disruptionsLayout.setBackgroundResource(RoadmapR.drawable.bg_step_disruptions)
    holder.disruptionsLayout.bindDisruptions(step, timelineStates, position, sdkTagManager, patternViewFactory, activity)
    // The outline is taken from the step disruptions background set above. With clipToOutline, the
    // disruption children are clipped to that background's shape.
    holder.disruptionsLayout.outlineProvider = ViewOutlineProvider.BACKGROUND
    holder.disruptionsLayout.clipToOutline = true

    // The visible text and the accessibility text are built separately. The screen shows
    // buildStepTimeText. The content description inserts the time label followed directly by the
    // arrival description into the template; for example, label "A" and description "B" give "AB".
    // Without a schedule, the whole time container is hidden.
    if (step.schedule() != null) {
      val formatShort = isFormatShort()
      val directionExpression = buildStepTimeLabel(
        step,
        formatShort,
        context,
        nullIfBlank(step.arrivalPlace()?.description()) != null,
      )
      val directionLabelFormatted = directionExpression?.toString() ?: ""
      val locationDescription = step.arrivalPlace()?.description() ?: ""
      val stepLabel = directionLabelFormatted + locationDescription

      holder.detailsText.text = buildStepTimeText(step, isFormatShort(), context)
      val template = context.resources.getString(CommonR.string.public_transport_step_description)
      val contentDescription = String.format(template, stepLabel)
      holder.detailsText.contentDescription = contentDescription
      holder.detailsContainer.visibility = View.VISIBLE
    } else {
      holder.detailsContainer.visibility = View.GONE
    }

    val moreButton = holder.moreButton
    // Only an ImageView more button gets the icon; other view types keep their own look but still
    // get the click listener below.
    if (moreButton is ImageView) {
      val moreButtonImage = moreButton
      moreButtonImage.setImageResource(RoadmapR.drawable.ic_more)
    }

    val startName = step.from.name
    val startId = step.from.id
    // The stop coordinates are converted to Double to build the place coordinates. These places
    // become the from and to places of the mapped remote actions.
    val startLatLng = LatLng2(step.from.lat.toDouble(), step.from.lon.toDouble())
    val startPlace = Place2(
      name = startName,
      coordinates = startLatLng,
      id = startId,
    )

    val endName = step.to.name
    val endId = step.to.id
    val endLatLng = LatLng2(step.to.lat.toDouble(), step.to.lon.toDouble())
    val endPlace = Place2(
      name = endName,
      coordinates = endLatLng,
      id = endId,
    )

    val remoteActions = step.remoteActions()
    // The same list is passed to the menu and to the inline action button, so both offer the same
    // mapped actions. When the step has no remote actions, the list is null: the menu then gets no
    // external item.
    val actions = if (remoteActions != null) {
      val lineId = step.line.id
      val direction = Direction.Type.from(step.directionCode())
      remoteActions.toActions(
        lineId = lineId,
        from = startPlace,
        to = endPlace,
        journeyId = step.journeyId(),
        direction = direction,
      )
    } else {
      null
    }

    // The listener is replaced on every bind, so the menu always uses the step, actions and
    // listener of the current bind.
    holder.moreButton.setOnClickListener { view ->
      showStepActions(activity, context, timelineListener, step, fragment, sdkTagManager, actions, view)
    }

    bindActionButton(
      actionButton,
      actionProgress,
      remoteActions = step.remoteActions(),
      actions = actions,
      fragment = fragment,
      origin = null,
      timelineListener = timelineListener,
    )

    val notes = step.notes
    // The line's colour value is passed along with the notes.
    bindNotes(notes, holder.itemView, step.line.coloururl)

    val noteText = holder.noteText
    if (noteText != null) {
      // The note is visible only when informationHtml is not blank. LinkMovementMethod makes links
      // in the HTML respond to taps. The text is still set when it is blank, but the view stays
      // hidden.
      val hasNotes = !step.informationHtml().isNullOrBlank()
      noteText.visibility = if (hasNotes) View.VISIBLE else View.GONE
      noteText.movementMethod = LinkMovementMethod.getInstance()
      noteText.text = step.informationHtml()?.let { nonBlankText ->
        nonBlankText.fromHtml()
      }
    }

    showVehiclePositions(holder.notesStub, context, step.vehiclePositions())
  }

  /**
   * Shows crowding at the departure stop through attendanceInterop. The stub is hidden when there
   * is no occupancy level or no interop. The whole body runs in runCatching, so any exception
   * thrown inside, including one from a `!!` below, is discarded and the stub's visibility is left
   * as it was.
   */
  fun bindAttendance(fragment: BaseFragment, step: PublicTransportStep, attendanceInterop: AttendanceInterop?) {
    runCatching {
      val crowd = step.from?.occupancy()?.level()
      if (crowd != null) {
        val crowdLevel = crowd.toInt()
        // let returns Unit after showAttendance, so shown is null only when attendanceInterop is
        // null.
        val shown = attendanceInterop?.let { interop ->
          val stub = attendanceStub
          val operatorId = step.line.operatorid
          val lineId = step.line.id
          val shortName = step.line.sname
          val longName = step.line.longName()
          // Alerts are always passed as an empty list here.
          val alerts = emptyList<String>()
          val backgroundColorHex = step.line.backgroundColorHex()
          val textColorHex = step.line.textColorHex()
          val colorUrl = step.line.coloururl
          val backgroundColour = step.line.backgroundColour()
          val labels = step.line.labels() ?: emptyList()
          val hasAttendance = step.line.hasAttendance()
          // externalInfos is null when either the external message or the channel URL is null,
          // because the `!!` throws inside this inner runCatching.
          val externalInfos = runCatching {
            XLineInfos(step.line.externalMessage()!!, step.line.channelUrl()!!)
          }.getOrNull()
          // An unknown mode code makes fromCode yield null. `!!` then throws, and the outer
          // runCatching ends the method before showAttendance is called.
          val mode = TransportMode.fromCode(step.line.modeCode())!!
          val tags = step.line.tags() ?: emptyList()
          val mobility = LineMobilityFacility(
            step.line.mobility()?.audioLoop(),
            step.line.mobility()?.picto(),
            step.line.mobility()?.pictoAccessible(),
            step.line.mobility()?.textAccessible(),
          )
          val hasDalteZa: Boolean = step.line.hasDalteZa

          val lineInfo = LineInfo(
            operatorId,
            lineId,
            shortName,
            longName,
            textColorHex,
            backgroundColorHex,
            mode,
            colorUrl,
            backgroundColour,
            tags,
            labels = labels,
            alerts = alerts,
            hasAttendance = hasAttendance,
            externalInfos = externalInfos,
            hasDalteZa = hasDalteZa,
            mobility = mobility,
          )
          // The direction name is passed twice, and null is passed in the fifth position. Realtime
          // and estimated flags come straight from the stop's occupancy.
          interop.showAttendance(
            fragment,
            stub,
            lineInfo,
            step.from.id,
            null,
            step.directionName(),
            step.directionCode(),
            step.destinationId(),
            crowdLevel,
            AttendanceType.ROADMAP,
            step.directionName(),
            step.from?.occupancy()?.isRealtime(),
            step.from?.occupancy()?.isEstimated(),
          )
          Unit
        }
        if (shown == null) {
          attendanceStub.visibility = View.GONE
        }
      } else {
        attendanceStub.visibility = View.GONE
      }
    }
  }

  /**
   * Chooses between two timetables. A line of type DIRECTIONS_STOPPOINTS whose direction is of
   * type STOPPOINT opens the stop-point timetable, casting the direction to StopPoint. Every other
   * case opens the regular timetable. For a line of type TWO_STATIONS, the first and second
   * station ids are passed as headSign and tailSign; otherwise both are null.
   */
  fun showLineTimetable(step: PublicTransportStep, timelineListener: TripContext?) {
    val line = step.line
    val isSummaryNetwork = line.timetableType() == "TWO_STATIONS"
    val headSign = if (isSummaryNetwork) step.firstStationId() else null
    val tailSign = if (isSummaryNetwork) step.secondStationId() else null

    if (line.timetableType() == "DIRECTIONS_STOPPOINTS" && step.direction().type() == "STOPPOINT") {
      line.setTimetableType("DIRECTIONS_STOPPOINTS")
      if (timelineListener != null) {
        timelineListener.openStopPointTimetable(line, step.direction() as StopPoint, step.directionCode(), step.directionName())
      }
    } else {
      timelineListener?.openTimetable(
        line,
        step.timetableLevel(),
        step.destinationId(),
        step.destinationName(),
        step.timetableStep(),
        headSign,
        tailSign,
      )
    }
  }

  /**
   * Shows which parts of the vehicle the step's positions name, or hides the block when the list
   * is null or empty. Nothing happens when the layout has no such stub.
   */
  fun showVehiclePositions(view: ViewStub?, context: Context, positions: List<String>?) {
    val positionsStub = view ?: return

    if (positions.isNullOrEmpty()) {
      positionsStub.visibility = View.GONE
      return
    }

    // The listener must be set before inflate() below, or the inflated view would get no title or
    // icons. It keeps the inflated view in the stub's tag, so later binds can fill it again.
    val fillPositions = ViewStub.OnInflateListener { stub, inflatedView ->
      stub.tag = inflatedView
      val tempBinding = VehiclePositionsBinding.bind(inflatedView)

      // Example: positions ["FRONT", "BACK"] are mapped to StepPosition values, sorted by enum
      // order and joined with " - ". Values that fromValue does not recognise are dropped from the
      // title, but an exact string still counts in the icon checks below.
      tempBinding.titleText.text = positions
        .mapNotNull { StepPosition.fromValue(it) }
        .sortedBy { it.ordinal }
        .joinToString(" - ") { position -> StepPosition.label(position, context) }

      // BACK selects the first icon, MIDDLE the fourth and FRONT the third; the positions list is
      // checked by exact string match. The second icon is not touched here.
      tempBinding.firstIcon.setImageResource(
        if (positions.contains("BACK")) RoadmapR.drawable.ic_vehicle_position_selected else RoadmapR.drawable.ic_vehicle_position
      )
      tempBinding.fourthIcon.setImageResource(
        if (positions.contains("MIDDLE")) RoadmapR.drawable.ic_vehicle_position_selected else RoadmapR.drawable.ic_vehicle_position
      )
      tempBinding.thirdIcon.setImageResource(
        if (positions.contains("FRONT")) RoadmapR.drawable.ic_vehicle_position_selected else RoadmapR.drawable.ic_vehicle_position
      )
    }
    positionsStub.setOnInflateListener(fillPositions)

    // A ViewStub has a parent only until it inflates. The first bind inflates it and fires the
    // listener above. Later binds change visibility, which then applies to the inflated view, and
    // fill that view with this step's title and icons.
    if (positionsStub.parent != null) {
      positionsStub.inflate()
      return
    }

    positionsStub.visibility = View.VISIBLE
    (positionsStub.tag as? View)?.let { fillPositions.onInflate(positionsStub, it) }
  }

  /**
   * Opens the line of this step. Like the other factories below, its click does nothing when
   * timelineListener is null.
   */
  fun createRouteAction(step: PublicTransportStep, timelineListener: TripContext?, sdkTagManager: SdkTagManager): BottomSheetMenuItem {
    return BottomSheetMenuItem(
      iconRes = DesignR.drawable.ic_chevron,
      textRes = CommonR.string.step_action_line,
      onClick = {
        val line = step.line
        timelineListener?.openLine(line)
      },
    )
  }

  /**
   * Despite the name, this item opens the arrival stop, step.to, with the "to stop" label.
   */
  fun createAlertAction(step: PublicTransportStep, timelineListener: TripContext?): BottomSheetMenuItem {
    return BottomSheetMenuItem(
      iconRes = DesignR.drawable.ic_chevron,
      textRes = CommonR.string.step_action_to_stop,
      onClick = {
        if (timelineListener != null) {
          timelineListener.openStop(step.to)
        }
      },
    )
  }

  /**
   * Despite the name, this item opens the departure stop, step.from, with the "from stop" label.
   */
  fun createShareAction(step: PublicTransportStep, timelineListener: TripContext?): BottomSheetMenuItem {
    return BottomSheetMenuItem(
      iconRes = DesignR.drawable.ic_chevron,
      textRes = CommonR.string.step_action_from_stop,
      onClick = {
        if (timelineListener != null) {
          timelineListener.openStop(step.from)
        }
      },
    )
  }

  /**
   * Despite the name, this item opens the line timetable through the same path as a departure
   * click.
   */
  fun createFavoriteAction(step: PublicTransportStep, timelineListener: TripContext?): BottomSheetMenuItem {
    return BottomSheetMenuItem(
      iconRes = RoadmapR.drawable.ic_line_schedule,
      textRes = CommonR.string.step_action_line_schedule,
      onClick = { showLineTimetable(step, timelineListener) },
    )
  }

  /**
   * Opens the details of this step; showStepActions always adds this item.
   */
  fun createStepAction(step: PublicTransportStep, timelineListener: TripContext?): BottomSheetMenuItem {
    return BottomSheetMenuItem(
      iconRes = RoadmapR.drawable.ic_step_details,
      textRes = CommonR.string.step_action_details,
      onClick = { timelineListener?.openStepDetails(step) },
    )
  }
}
