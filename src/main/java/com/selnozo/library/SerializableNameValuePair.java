package com.selnozo.library;

import java.io.Serializable;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

/**
 * A simple class encapsulating an attribute/value pair.
 */
public class SerializableNameValuePair 
    implements NameValuePair, Cloneable, Serializable {

	/**
	 * Changing this breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 3879443951065784116L;

	/** Name. */
    private final String name;

    /** Value. */
    private final String value;
    

    /**
     * Default Constructor taking a name and a value. The value may be null.
     *
     * @param name The name.
     * @param value The value.
     */
    public SerializableNameValuePair(final String name, final String value) {
        super();
        // Name is mandatory. Value may be null, and equals, hashCode and toString handle that
        // case.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name  = name;
        this.value = value;
    }


    /**
     * Returns the name.
     *
     * @return String name The name
     */
    public String getName() {
        return this.name;
    }


    /**
     * Returns the value.
     *
     * @return String value The current value.
     */
    public String getValue() {
        return this.value;
    }


    /**
     * Get a string representation of this pair.
     *
     * @return A string representation.
     */
    public String toString() {

        // A null value prints as the bare name, e.g. "a". Otherwise it prints "a=1".
        if (this.value == null) {
            return this.name;
        }
        final int len = this.name.length() + 1 + this.value.length();
        final CharArrayBuffer buffer = new CharArrayBuffer(len);
        buffer.append(this.name);
        buffer.append("=");
        buffer.append(this.value);
        return buffer.toString();
    }

    public boolean equals(final Object object) {
        if (object == null) return false;
        if (this == object) return true;
        // Both name and value must match. Two null values count as equal, in line with hashCode.
        if (object instanceof SerializableNameValuePair) {
            SerializableNameValuePair that = (SerializableNameValuePair) object;
            return this.name.equals(that.name)
              && LangUtils.equals(this.value, that.value);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }
    
    /**
     * A shallow copy is enough because both fields are final Strings.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
