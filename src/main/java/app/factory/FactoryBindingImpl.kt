/*
 * Implements FactoryBinding and adds no members of its own.
 */
package app.factory

import app.journey3.FactoryBinding

class FactoryBindingImpl : FactoryBinding
