package app.gardania

import com.`is`.android.domain.disruptions.BoardLineDisruption

/** Told each time a line's disruptions screen has loaded its current and future disruptions. */
interface DisruptionsListener {
    fun updateDisruptions(
        currentDisruptionList: List<BoardLineDisruption>,
        futureDisruptionList: List<BoardLineDisruption>,
    )
}
