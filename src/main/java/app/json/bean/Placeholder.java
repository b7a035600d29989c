/*
 * Serializable AnnotatedMember subtype that provides EMPTY, an anonymous subclass adding no
 * members, for use as a shared dummy value.
 */
package app.json.bean;

import java.io.Serializable;

public abstract class Placeholder
        extends mapping.AnnotatedMember
        implements Serializable {

    /**
     * Dummy singleton instance
     */
    public final static Placeholder EMPTY = new Placeholder() {
    };
}
