package ticket.options

import rk1.BeanDefinition
import rk1.DefinitionRegistrar
import tk1.SingleDefinition

// Applies the options to the bean definition and lets the registry re-index whatever they changed.
fun <T> DefinitionRegistrar<T>.configure(options: (BeanDefinition<T>.() -> Unit)?): DefinitionRegistrar<T> {
    if (options != null) {
        val beanDefinition = definition().beanDefinition()
        // Taken before options run, so only an actual change triggers onValueChanged.
        val oldValue = beanDefinition.value()
        beanDefinition.options()
        if (beanDefinition.value() != oldValue) {
            registry().onValueChanged(definition())
        }

        // Fires whenever any scope is set, even if options left the scopes unchanged.
        if (beanDefinition.scopes().isNotEmpty()) {
            registry().onScopeChanged(definition())
        }

        if (beanDefinition.isSingleton() && definition() is SingleDefinition<T>) {
            registry().onSingleDefinitionChanged(definition() as SingleDefinition<T>)
        }
    }

    return this
}
