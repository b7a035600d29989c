/*
 * Extends SqlStatement with execution; executeUpdate returns an Int and execute returns nothing.
 */
package sqlite

interface CompiledStatement : SqlStatement {

    fun executeUpdate(): Int
    fun execute()
}
