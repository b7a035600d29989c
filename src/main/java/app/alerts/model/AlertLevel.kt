/*
 * Three severities an alert may carry: INFO, WARNING and ERROR.
 */
package app.alerts.model

enum class AlertLevel {
    INFO,
    WARNING,
    ERROR
}
