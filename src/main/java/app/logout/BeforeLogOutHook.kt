package app.logout

/**
 * Before LogOut hook, run before the user is logged out.
 */
interface BeforeLogOutHook {
    /**
     * Logout waits for this to finish before closing the repository.
     */
    suspend fun run()
}
