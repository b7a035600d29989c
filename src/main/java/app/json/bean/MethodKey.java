/*
 * Immutable key for a method or constructor signature, built from a name and the exact parameter
 * classes, with equals and hashCode defined for use in hash-based lookups.
 */
package app.json.bean;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class MethodKey {

    public final static Class<?>[] NO_ARGS = {};


    public final String name;
    public final Class<?>[] parameterTypes;

    public MethodKey(String name, Class<?>[] args) {
        this.name = name;
        // A null array becomes the shared empty NO_ARGS, so argCount, equals and hashCode never
        // see null.
        parameterTypes = args == null ? NO_ARGS : args;
    }

    public MethodKey(Method src) {
        this(src.getName(), src.getParameterTypes());
    }

    public MethodKey(Constructor<?> ctor) {
        // Every constructor gets the name "", so constructor keys differ only by their parameter
        // types.
        this("", ctor.getParameterTypes());
    }

    public String getName() {
        return name;
    }

    public int argCount() {
        return parameterTypes.length;
    }

    @Override
    public boolean equals(Object o2) {
        if (o2 == this) return true;
        if (o2 == null) return false;
        // Exact class comparison, so an instance of a subclass never equals a MethodKey.
        if (o2.getClass() != MethodKey.class) return false;
        MethodKey other = (MethodKey) o2;
        if (!this.name.equals(other.name)) return false;

        final Class<?>[] otherA = other.parameterTypes;
        final int len = this.parameterTypes.length;
        if (otherA.length != len) return false;
        for (int i = 0; i < len; ++i) {
            // Parameter classes are compared by identity, with no subtype matching: a key built
            // with (Object) does not equal one built with (String).
            if (otherA[i] != this.parameterTypes[i]) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the name's hash with the argument count only. Overloads with the same count share
        // a hash, and equals then separates them by parameter types.
        return name.hashCode() + parameterTypes.length;
    }

    @Override
    public String toString() {
        return name + "(" + parameterTypes.length + "-args)";
    }
}
