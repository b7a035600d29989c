package account.state

/**
 * The support is not ready to be linked (a watch, or a service that is not installed yet): the
 * screen sends the user to install or connect it first.
 */
internal data object ConnectionState : LoadState
