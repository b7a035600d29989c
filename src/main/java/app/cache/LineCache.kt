package app.cache

/** The app-wide line cache: one instance, held by Koin as a single. */
class LineCache
