package app.alerting

/**
 * The alerting manager as Koin hands it out; AlertingManager is the one implementation.
 */
interface AlertingManagerApi
