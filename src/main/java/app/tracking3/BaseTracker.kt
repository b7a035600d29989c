package app.tracking3

import qi1.o0_2

/**
 * Declares no members of its own; subclasses supply all behaviour.
 */
abstract class BaseTracker : o0_2
