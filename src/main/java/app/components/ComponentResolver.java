/*
 * Returns a context object as the requested type, following ComponentManager holders through
 * getComponent until a Component is reached.
 */
package app.components;

import app.components.base.Component;
import app.components.base.ComponentManager;

/**
 * Utility class for resolving component
 */
public final class ComponentResolver {

    /**
     * A Component is cast directly, so a wrong class throws ClassCastException; any other object,
     * null included, ends in IllegalStateException or a NullPointerException from getClass.
     */
    public static <T> T resolveComponent(final Object context, final Class<T> componentClass) {
        if (context instanceof Component) {
            return componentClass.cast(context);
        } else if (context instanceof ComponentManager) {
            return resolveComponent(((ComponentManager) context).getComponent(), componentClass);
        } else {
            throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", context.getClass(), Component.class, ComponentManager.class));
        }
    }
}
