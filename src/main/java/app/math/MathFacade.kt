/*
 * Empty MathBase subclass that only code in the same module can construct.
 */
package app.math

class MathFacade internal constructor() : MathBase()
