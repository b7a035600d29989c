package app.journey3

/**
 * The journey screens' store, one for the app, bound in app.main.appModule to the fragment manager
 * of the activity that first resolves it.
 */
interface JourneyStore
