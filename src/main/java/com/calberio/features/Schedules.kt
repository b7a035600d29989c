/*
 * Gathers the schedules feature's constants: its FeatureInfo identity, the nested disruptions
 * feature with its own FeatureInfo, fragment class names held as strings, and helpers that build
 * argument bundles. Each args helper sits beside the fragment name it is named for and takes its
 * keys from constants in the same object. Schedules and Disruptions both set preferenceName to
 * null.
 */
package com.calberio.features

import app.util.bundleOf

object Schedules : Feature.FeatureInfo {
    override val name: String = "schedules"
    override val preferenceName: String? = null

    const val KOIN_MODULE = "com.calberio.feature.schedules.koin.SchedulesModules"
    override val koinModule: String = KOIN_MODULE

    const val MODE_LINE_PAGER_FRAGMENT = "com.calberio.feature.schedules.lines.ui.ModeLinePagerFragment"
    const val STOP_AREA_FRAGMENT = "com.calberio.feature.schedules.stoparea.StopAreaFragment"

    /**
     * A separate FeatureInfo nested inside Schedules, so it carries its own name and Koin module
     * instead of sharing the parent's values.
     */
    object Disruptions : Feature.FeatureInfo {
        override val name: String = "traffic_info_v2"
        override val preferenceName: String? = null

        const val KOIN_MODULE = "com.calberio.feature.schedules.disruptions.koin.DisruptionModule"
        override val koinModule: String = KOIN_MODULE

        const val DISRUPTION_SINGLE_FRAGMENT_ARGS_ID = "args-id"
        /**
         * Puts the id under DISRUPTION_SINGLE_FRAGMENT_ARGS_ID, so whoever reads the bundle has to
         * use that same constant.
         */
        fun disruptionSingleFragmentArgs(disruptionId: String) = bundleOf(DISRUPTION_SINGLE_FRAGMENT_ARGS_ID to disruptionId)
        const val DISRUPTION_SINGLE_FRAGMENT = "com.calberio.feature.schedules.disruptions.detail.single.DisruptionSingleFragment"

        const val LINE_DETAIL_FRAGMENT_ARGS_LINE_ID = "args-line-id"
        fun lineDetailFragmentArgs(lineId: String) = bundleOf(LINE_DETAIL_FRAGMENT_ARGS_LINE_ID to lineId)
        const val LINE_DETAIL_FRAGMENT = "com.calberio.feature.schedules.disruptions.detail.line.DisruptionLineDetailFragment"

        const val BOARD_FRAGMENT = "com.calberio.feature.schedules.disruptions.board.DisruptionBoardFragment"
    }

    object StopArea {
        const val STOP_AREA_ARGS_ID = "stop_area_id"

        fun stopAreaArgs(stopAreaId: String) = bundleOf(STOP_AREA_ARGS_ID to stopAreaId)
    }

    object StopPoint {
        const val STOP_ARGS_POINT_ID = "stop_point_id_intent"
        const val STOP_ARGS_LINE_ID = "line_id_intent"
        const val STOP_ARGS_INCLUDE_REAL_TIME = "include_real_time"
        const val STOP_ARGS_DAY_COUNT = "day_count"

        /**
         * Both helpers use the same four keys and differ only in their fixed values. This one
         * turns real time on with a day count of 1, while stopPointTimeDetailsArgs turns it off
         * with a day count of 2. lineId may be null and is still passed to bundleOf.
         */
        fun stopPointArgs(stopPointId: String, lineId: String? = null) = bundleOf(
            STOP_ARGS_POINT_ID to stopPointId,
            STOP_ARGS_LINE_ID to lineId,
            STOP_ARGS_INCLUDE_REAL_TIME to true,
            STOP_ARGS_DAY_COUNT to 1
        )

        fun stopPointTimeDetailsArgs(stopId: String, lineId: String? = null) = bundleOf(
            STOP_ARGS_POINT_ID to stopId,
            STOP_ARGS_LINE_ID to lineId,
            STOP_ARGS_INCLUDE_REAL_TIME to false,
            STOP_ARGS_DAY_COUNT to 2
        )

        const val STOP_FRAGMENT = "com.calberio.feature.schedules.stoppoint.ui.StopFragment"
        const val STOP_POINT_TIME_DETAILS_FRAGMENT = "com.calberio.feature.schedules.stoppoint.ui.StopPointTimeDetailsFragment"
    }

    object Line {
        /**
         * This is the same string as StopPoint.STOP_ARGS_LINE_ID, so bundles built by either
         * object use one key for the line id.
         */
        const val LINE_FRAGMENT_LINE_ID_INTENT = "line_id_intent"
        const val LINE_FRAGMENT_LINE_DIRECTION_INTENT = "line_direction_intent"

        const val LINE_SUBSCRIPTIONS_FRAGMENT_LINE_ID_ARGS = "line_id"
        fun lineSubscriptionsFragmentArgs(lineId: String) = bundleOf(LINE_SUBSCRIPTIONS_FRAGMENT_LINE_ID_ARGS to lineId)

        /**
         * direction defaults to null and is passed to bundleOf unchanged.
         */
        fun lineFragmentArgs(lineId: String, direction: String? = null) = bundleOf(
            LINE_FRAGMENT_LINE_ID_INTENT to lineId,
            LINE_FRAGMENT_LINE_DIRECTION_INTENT to direction
        )

        const val LINE_FRAGMENT = "com.calberio.feature.schedules.line.ui.LineFragment"
        const val LINE_SUBSCRIPTIONS_FRAGMENT = "com.calberio.feature.schedules.notifications.SchedulesNotificationEditFragment"
    }

    object Search {
        const val LINE_SEARCH_FRAGMENT = "com.calberio.feature.schedules.linesearch.LineSearchFragment"
    }
}
