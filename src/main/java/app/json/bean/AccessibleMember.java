/*
 * Abstract view of a reflective member that exposes its name, resolved type, raw class, modifiers
 * and annotation lookups. Subclasses supply all of this data. isStatic is the only member with a
 * body, and it is derived from getModifiers.
 */
package app.json.bean;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Modifier;

public abstract class AccessibleMember {

    /*
    /**********************************************************************
    /* Simple metadata access
    /**********************************************************************
     */

    public abstract AnnotatedElement getAnnotatedElement();

    public abstract String getMemberName();

    public abstract mapping.GetCardIdUseCase getType();

    public abstract Class<?> getRawType();

    public abstract int getModifiers();

    /**
     * Tests the static bit of getModifiers, so a member whose modifiers include Modifier.STATIC
     * reports true.
     */
    public boolean isStatic() {
        return Modifier.isStatic(getModifiers());
    }

    /*
    /**********************************************************************
    /* Simple annotation access
    /**********************************************************************
     */

    public abstract <A extends Annotation> A getAnnotation(Class<A> acls);

    public abstract boolean hasAnnotation(Class<?> acls);

    public abstract boolean hasAnnotations(Class<? extends Annotation>[] second);

    /*
    /**********************************************************************
    /* Standard method overrides
    /**********************************************************************
     */

    @Override
    public abstract int hashCode();

    /**
     * equals, hashCode and toString are redeclared abstract, so every concrete subclass must
     * define them instead of inheriting Object's identity-based versions.
     */
    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract String toString();
}
