/*
 * Marks an alert that exposes a nullable AlertLevel.
 */
package app.alerts.model

interface HasAlertLevel {
    val alertLevel: AlertLevel?
}
