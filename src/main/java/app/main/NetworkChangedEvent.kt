package app.main

/**
 * Published on the app's event channel (app.core.DropOldestChannel) once the app has switched to
 * another network and reloaded its data.
 */
class NetworkChangedEvent
