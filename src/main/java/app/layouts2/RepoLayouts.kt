/*
 * Pairs a recent-journey repository with a layouts data source as read-only properties.
 */
package app.layouts2

import app.journey.data.RecentJourneyRepository
import app.layouts.LayoutsDataSource

class RepoLayouts(val repo: RecentJourneyRepository, val layouts: LayoutsDataSource)
