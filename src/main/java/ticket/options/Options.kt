package ticket.options

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.dsl.withOptions

// Applies the options to the bean definition and lets the registry re-index whatever they changed.
fun <T> KoinDefinition<T>.configure(options: (BeanDefinition<T>.() -> Unit)?): KoinDefinition<T> {
    if (options != null) {
        // Same steps as Koin's withOptions: run the options on the bean definition, then re-index
        // the primary/secondary types and eager creation in the module (those Module calls are
        // Koin-internal API, so the public withOptions does them).
        withOptions(options)
    }

    return this
}
