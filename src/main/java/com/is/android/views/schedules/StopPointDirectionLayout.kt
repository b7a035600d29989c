/*
 * Shows a line's current schedule direction with a button to switch direction, and applies
 * container margins from XML attributes. selectStopPoint finds the direction holding a stop,
 * notifies the listener and calls showDirectionDetails. showDirectionDetails fills the destination
 * text and shows the button only when the stop also exists in another direction.
 * notifyStopPointInOtherDirection finds the matching stop in the other direction and reports it to
 * both listeners. Views are bound in initViews during init, which every other method relies on.
 */
package com.`is`.android.views.schedules

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.calberio.instantbase.model.stop.StopPoint
import app.direction.Direction
import logging.Logger2
import res.R
import app.map.StringHelpers

class StopPointDirectionLayout(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    init {
        initViews(context, attrs)
    }

    fun initViews(context: Context, attrs: AttributeSet) {
        val inflater = inflate(context, R.layout.stop_point_direction_layout, this)

        // The typed array is recycled right after the four reads and must not be read afterwards.
        val a = context.obtainStyledAttributes(attrs, R.styleable.StopPointDirectionLayout, 0, 0)

        // Margins of the direction container, read from the XML attributes
        val maxWidth = a.getDimensionPixelSize(R.styleable.StopPointDirectionLayout_stopPointDirectionMarginLeft, 0)
        val marginStart = a.getDimensionPixelSize(R.styleable.StopPointDirectionLayout_stopPointDirectionMarginRight, 0)
        val strokeColor = a.getDimensionPixelSize(R.styleable.StopPointDirectionLayout_stopPointDirectionMarginTop, 0)
        val cornerRadius = a.getDimensionPixelSize(R.styleable.StopPointDirectionLayout_stopPointDirectionMarginBottom, 0)

        a.recycle()

        // setMargins takes left, top, right, bottom, so the left, top, right and bottom attributes
        // land on those sides; a missing attribute gives 0.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(maxWidth, strokeColor, marginStart, cornerRadius)
        directionStopContainer = inflater.findViewById(R.id.directionStopContainer)
        directionStopContainer.layoutParams = params
        destinationStopText = inflater.findViewById(R.id.destinationStopText)
        changeDirectionButton = inflater.findViewById(R.id.changeDirectionButton)
    }

    fun showDirectionDetails(
        selectStopPoint: StopPoint?,
        currentScheduleDirection: Direction?,
        scheduleDirectionList: List<Direction>?
    ) {
        // Returns before touching any view, so a null direction or empty display leaves the
        // previous text and visibility in place.
        if (currentScheduleDirection?.display.isNullOrEmpty()) {
            return
        }
        setDirectionStopContainerVisibility(true)
        // Prefers the display of the list entry with the same direction id, then the passed
        // direction's own display, then "--".
        val direction = scheduleDirectionList?.firstOrNull { it.direction == currentScheduleDirection?.direction }
        val destination = direction?.display ?: currentScheduleDirection?.display ?: "--"
        setDestinationStopText(destination)
        // The switch button appears only when the selected stop, by name and stop area id, also
        // exists in another direction. It is hidden first, so an earlier visible state does not stay.
        setChangeDirectionButtonVisibility(false)
        if (selectStopPoint != null && scheduleDirectionList != null && scheduleDirectionList.size > 1) {
            val currentDirectionId = currentScheduleDirection?.direction
            val otherDirections = scheduleDirectionList.filter { currentDirectionId != it.direction }
            otherDirections
                .filter {
                    it.stopPoints.find {
                        it.stopArea != null && selectStopPoint.stopArea != null && selectStopPoint.name == it.name && it.stopArea?.id == selectStopPoint.stopArea?.id
                    } != null
                }
                .forEach {
                    setChangeDirectionButtonVisibility(true)
                }
        }
    }

    /**
     * The container is enabled only while the button is visible, so its click listener acts only
     * when a switch is possible. INVISIBLE keeps the button's space.
     */
    fun setChangeDirectionButtonVisibility(visible: Boolean) {
        changeDirectionButton.visibility = if (visible) VISIBLE else INVISIBLE
        setStopPointDirectionEnabled(visible)
    }

    fun setStopPointDirectionEnabled(enabled: Boolean) {
        directionStopContainer.isEnabled = enabled
    }

    fun setListenerChangeDirectionButton(listener: OnClickListener) {
        directionStopContainer.setOnClickListener(listener)
    }

    fun setDestinationStopText(text: String) {
        destinationStopText.text = text
    }

    fun setDirectionStopContainerVisibility(visible: Boolean) {
        directionStopContainer.visibility = if (visible) VISIBLE else GONE
    }

    fun setStopPointDirectionListener(stopPointDirectionListener: StopPointDirectionListener) {
        this.stopPointDirectionListener = stopPointDirectionListener
    }

    fun setStopPointDirectionForActivityListener(stopPointDirectionForActivityListener: StopPointDirectionListener?) {
        this.stopPointDirectionForActivityListener = stopPointDirectionForActivityListener
    }

    /**
     * Each call rotates from 0 to 180 degrees again instead of accumulating.
     */
    fun animateChangeDirectionButton() {
        ObjectAnimator.ofFloat(changeDirectionButton, "rotation", 0f, 180f).start()
    }

    interface StopPointDirectionListener {
        fun onStopPointSelected(stopPoint: StopPoint?, scheduleDirectionList: List<Direction>?, scheduleDirection: Direction?)

        fun onDirectionChanged(stopPoint: StopPoint, currentScheduleDirection: Direction?)
    }

    private lateinit var directionStopContainer: RelativeLayout
    private lateinit var destinationStopText: TextView
    private lateinit var changeDirectionButton: ImageButton
    /**
     * Both listeners hear of a direction change, but only this one hears of stop selection.
     */
    private var stopPointDirectionListener: StopPointDirectionListener? = null
    private var stopPointDirectionForActivityListener: StopPointDirectionListener? = null

    fun notifyStopPointInOtherDirection(
        selectStopPoint: StopPoint?,
        scheduleDirectionList: List<Direction>?,
        currentScheduleDirection: Direction?
    ) {
        if (selectStopPoint == null) {
            return
        }

        val currentDirectionId = currentScheduleDirection?.direction
        // Example: with directions OUTWARD and RETURN and current OUTWARD, only RETURN is left.
        val otherDirections = scheduleDirectionList?.filter { currentDirectionId != it.direction }

        // Without another direction, nothing is animated or reported; only the exception is
        // logged.
        val otherDirection = otherDirections?.firstOrNull()
            ?: run {
                Logger2.logger.logException(Exception("currentScheduleDirection does not have other directions ?"))
                return
            }

        // The button turns before the search, so it turns even when no matching stop is found.
        animateChangeDirectionButton()

        // First tries the stop recorded as the selected stop's opposite, matched by id.
        var stopPointForDirection = otherDirection.stopPoints.find {
            it.id == selectStopPoint.oppositeStopPoint?.id
        }

        if (stopPointForDirection != null) {
            stopPointDirectionListener?.onDirectionChanged(stopPointForDirection, otherDirection)
            stopPointDirectionForActivityListener?.onDirectionChanged(stopPointForDirection, otherDirection)
        } else {
            // Fallback by name and stop area id. When both areas are null their ids compare equal,
            // so the name alone decides. The check in showDirectionDetails instead requires both
            // areas.
            stopPointForDirection = otherDirection.stopPoints.find {
                selectStopPoint.name == it.name && it.stopArea?.id == selectStopPoint.stopArea?.id
            }
            if (stopPointForDirection != null) {
                stopPointDirectionListener?.onDirectionChanged(stopPointForDirection, otherDirection)
                stopPointDirectionForActivityListener?.onDirectionChanged(stopPointForDirection, otherDirection)
            }
        }
    }

    fun selectStopPoint(
        scheduleDirectionList: List<Direction>?,
        stopPointId: String?,
        direction: String?
    ) {
        // A null or empty list falls back to the outward placeholder direction.
        if (scheduleDirectionList.isNullOrEmpty()) {
            showOutwardDirection()
            return
        }
        val directionIsBlank = StringHelpers.isBlank(direction)

        // Directions are scanned in list order, and the first that passes the filter and contains
        // the stop id wins. If none does, no listener is called and the view is left unchanged.
        scheduleDirectionList.forEach { scheduleDirection ->
            // A blank direction matches every direction
            if (scheduleDirection.direction != direction && !directionIsBlank) {
                return@forEach
            }

            val selectStopPoint =
                scheduleDirection.stopPoints.find { it.id == stopPointId } ?: return@forEach

            stopPointDirectionListener?.onStopPointSelected(
                selectStopPoint,
                scheduleDirectionList,
                scheduleDirection
            )
            showDirectionDetails(selectStopPoint, scheduleDirection, scheduleDirectionList)
            return
        }
    }

    /**
     * The placeholder's display "--" is non-empty, so showDirectionDetails shows the container
     * with "--". The switch button stays hidden because no stop or list is passed.
     */
    fun showOutwardDirection() {
        Direction().also { outwardDirection ->
            outwardDirection.display = "--"
            outwardDirection.direction = "OUTWARD"
            stopPointDirectionListener?.onStopPointSelected(null, null, outwardDirection)
            showDirectionDetails(null, outwardDirection, null)
        }
    }
}
