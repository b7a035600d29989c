package app.location2

/** The app's source of the device position, registered in Koin by the app module. */
interface LocationProvider
