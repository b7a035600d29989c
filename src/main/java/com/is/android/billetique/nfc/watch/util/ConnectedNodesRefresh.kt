package com.`is`.android.billetique.nfc.watch.util

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

internal suspend fun WatchDelegateImpl.refreshConnectedNodes() {
    // First we check if there is a node available (watch nearby)
    val allNodes = nodeClient.connectedNodes.await()
    allConnectedNodesWithoutApp = allNodes.toSet()
    _isWatchFound.update {
        // Only the first connected node decides whether a watch counts as found; an empty list
        // gives false.
        allNodes.isNotEmpty() && allNodes[0].isNearby
    }
}
