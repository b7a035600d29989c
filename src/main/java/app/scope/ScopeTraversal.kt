package app.scope

import app.scope.context.ScopeContext

// Depth-first walk over the scopes and their parents, keeping each scope once in visiting order.
fun collectScopes(scopes: List<ScopeContext>) = mutableSetOf<ScopeContext>().apply {
    // Collected scopes are popped from the end, so the walk is depth-first.
    val queue = ArrayDeque<ScopeContext>(scopes.asReversed())
    while (queue.isNotEmpty()) {
        val scope = queue.removeLast()
        // add returns false for a scope already collected, so shared parents and cycles stop here.
        if (add(scope)) {
            queue.addAll(scope.parents.filterNot(::contains))
        }
    }
}
