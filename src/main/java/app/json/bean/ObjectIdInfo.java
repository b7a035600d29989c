/*
 * Immutable settings for object identity handling: the id property name, its scope class, the
 * generator and resolver types, and whether values are always written as ids. withAlwaysAsId
 * derives a changed copy instead of mutating the instance.
 */
package app.json.bean;

import identity.SimpleObjectIdResolver;

public class ObjectIdInfo {

    /**
     * Shared default: no property name, Object as scope, no generator and alwaysAsId false. Its
     * null resolver becomes SimpleObjectIdResolver through the constructor.
     */
    public static final ObjectIdInfo DEFAULT =
            new ObjectIdInfo(mapping.PropertyName.NO_NAME, Object.class, null, false, null);

    public final mapping.PropertyName propertyName;

    public final Class<?> scope;

    public final Class<? extends identity.ObjectIdGenerator<?>> generatorType;

    public final boolean alwaysAsId;

    public final Class<? extends identity.ObjectIdResolver> resolverType;

    public ObjectIdInfo(mapping.PropertyName pn, Class<?> s, Class<? extends identity.ObjectIdGenerator<?>> g,
                        Class<? extends identity.ObjectIdResolver> r)
    {
        // The four-argument form always sets alwaysAsId to false.
        this(pn, s, g, false, r);
    }

    public ObjectIdInfo(mapping.PropertyName pn, Class<?> s, Class<? extends identity.ObjectIdGenerator<?>> g,
                        boolean always, Class<? extends identity.ObjectIdResolver> r)
    {
        propertyName = pn;
        scope = s;
        generatorType = g;
        alwaysAsId = always;
        // A null resolver is replaced here, so getResolverType never returns null, while
        // generatorType can still be null, as in DEFAULT.
        resolverType = (r == null) ? SimpleObjectIdResolver.class : r;
    }

    public static ObjectIdInfo getDefault()
    {
        return DEFAULT;
    }

    /*
    /**********************************************************************
    /* Accessors
    /**********************************************************************
     */

    public boolean isAlwaysAsId() {
        return alwaysAsId;
    }

    public Class<? extends identity.ObjectIdGenerator<?>> getGeneratorType() {
        return generatorType;
    }

    public mapping.PropertyName getPropertyName() {
        return propertyName;
    }

    public Class<? extends identity.ObjectIdResolver> getResolverType() {
        return resolverType;
    }

    public Class<?> getScope() {
        return scope;
    }

    public ObjectIdInfo withAlwaysAsId(boolean newState) {
        // Returns this same instance when the flag is unchanged, so callers must not expect a
        // fresh object.
        if (alwaysAsId == newState) {
            return this;
        }
        return new ObjectIdInfo(propertyName, scope, generatorType, newState, resolverType);
    }

    @Override
    public String toString() {
        // resolverType is left out of the text, so two instances that differ only in resolver
        // print the same.
        return "ObjectIdInfo: propName=" + propertyName
                + ", scope=" + util.ClassUtil.nameOf(scope)
                + ", generatorType=" + util.ClassUtil.nameOf(generatorType)
                + ", alwaysAsId=" + alwaysAsId;
    }
}
