package app.logout

/**
 * Before LogOut hook that do nothing
 */
class NoOpBeforeLogOutHook : BeforeLogOutHook {
    /**
     * Lets logout go straight to closing the repository.
     */
    override suspend fun run() {
        //nothing to process
    }
}
