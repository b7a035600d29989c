/*
 * Contract for anything that can hand back its ScopeContext.
 */
package app.source

import app.scope.ScopeContext

interface DataSource {
    fun getSource(): ScopeContext
}
