/*
 * Sealed base class that the field and method signature classes extend.
 */
package app.model.signature

internal sealed class Signature2
