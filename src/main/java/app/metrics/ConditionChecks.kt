package app.metrics

// Does nothing; the condition is not enforced.
fun requireCondition(condition: Boolean) {
}
