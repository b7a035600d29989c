/*
 * Holds Name identifiers for the getFirst and getLast accessor methods.
 */
package app.jvm

import kotlin.reflect.jvm.internal.impl.name.Name

val firstName: Name = Name.identifier("getFirst")

val lastName: Name = Name.identifier("getLast")
