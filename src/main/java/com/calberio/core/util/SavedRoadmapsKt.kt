package com.calberio.core.util

import app.bottombar.NavFragment
import logging.Logger2 as Logger

/**
 * The saved roadmaps widget's header button. No saved roadmaps screen stands in this build (the
 * saved roadmaps show only as the home widget itself), so the request is logged and nothing opens.
 */
fun NavFragment.openSavedRoadmaps() {
    Logger.log("No saved roadmaps screen to open from ${javaClass.simpleName}")
}
