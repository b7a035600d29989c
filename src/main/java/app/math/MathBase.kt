/*
 * Open, empty base class that MathFacade extends.
 */
package app.math

open class MathBase
