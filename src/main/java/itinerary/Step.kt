package itinerary

import android.content.Context
import android.text.Spannable
import com.calberio.instantbase.model.trip.results.step.LocatedStep

/** A step of a trip result as the itinerary shows it: its place, duration and labels. */
interface Step {
    fun getLocatedStep(): LocatedStep?
    fun getStepDuration(): Int
    fun getDescription(context: Context): CharSequence?
    fun hasIndications(): Boolean
    fun getFromName(): String?
    fun getFromAddress(): String?
    fun getLabel(): String?
    fun getSpannableLabel(context: Context): Spannable?
}
