/*
 * Turns a Serializable object into bytes with Java object serialization and turns such bytes back
 * into an object. Both methods pass stream and class-loading failures on to the caller as
 * exceptions.
 */
package com.cysafen.sdk.ugap.events.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UtilStorage {

    public static byte[] serialize(Serializable object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        return baos.toByteArray();
    }

    public static <OBJECT> OBJECT deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // The generic cast is unchecked, so a wrong target type shows up as a ClassCastException
        // only where the caller uses the result.
        return (OBJECT) ois.readObject();
    }
}
