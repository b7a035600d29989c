/*
 * Named resolver that produces a value from a scope and instance context.
 */
package app.scope

import app.instance.InstanceContext
import app.scope.context.ScopeContext

interface ScopeResolver {
    val name: String

    fun resolve(scope: ScopeContext, instanceContext: InstanceContext): Any
}
