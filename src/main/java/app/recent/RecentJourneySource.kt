/*
 * Keeps a recent-journey repository and a Gson instance, and declares no members.
 */
package app.recent

import app.journey.data.RecentJourneyRepository
import com.google.gson.Gson

class RecentJourneySource(private val repository: RecentJourneyRepository, private val gson: Gson)
