package app.data

/**
 * The source the app's network layer hands out through Koin (NetworkDataSource); it holds the
 * network manager and the journey service.
 */
interface DataSource
