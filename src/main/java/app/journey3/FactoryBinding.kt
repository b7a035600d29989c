package app.journey3

/** Bound in the app module as a factory: each resolution gets a new [app.factory.FactoryBindingImpl]. */
interface FactoryBinding
