/*
 * Converts a stop link between JSON and Stop.StopLink for Gson and accepts two input shapes. read
 * peeks at the next token to choose the shape, while write emits only the object form.
 */
package com.calberio.instantbase.model.stop;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a stop's "link" either as an object {"type": ..., "url": ...} or as a bare URL string,
 * and writes it back as an object.
 */
public class StopLinkAdapter extends TypeAdapter<Stop.StopLink> {

    @Override
    public void write(JsonWriter out, Stop.StopLink link) throws IOException {
        if (link == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("type").value(link.getType());
        out.name("url").value(link.getUrl());
        out.endObject();
    }

    @Override
    public Stop.StopLink read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Stop.StopLink link = new Stop.StopLink();
        // A bare string becomes the url, and type stays unset.
        if (token == JsonToken.STRING) {
            link.setUrl(in.nextString());
            return link;
        }
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // A JSON-null member is consumed and leaves its field unset, so nextString is never
            // called on a null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if ("type".equals(name)) {
                link.setType(in.nextString());
            } else if ("url".equals(name)) {
                link.setUrl(in.nextString());
            } else {
                // Unknown keys are skipped, nested values included, so extra fields from the
                // server do not break parsing.
                in.skipValue();
            }
        }
        in.endObject();
        return link;
    }
}
