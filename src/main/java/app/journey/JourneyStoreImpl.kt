package app.journey

import androidx.fragment.app.FragmentManager
import app.journey3.JourneyStore

/**
 * Holds the fragment manager the journey screens are shown in.
 */
class JourneyStoreImpl(
    private val fragmentManager: FragmentManager,
) : JourneyStore
