package app.journey3

/**
 * The journey screens' store, bound in app.main.appModule to the fragment manager each resolution
 * gives.
 */
interface JourneyStore
