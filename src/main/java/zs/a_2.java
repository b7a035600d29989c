/*
 * Deserializes a JSON array into an ArrayBlockingQueue. The elements are gathered through the
 * parent's X0 into an ArrayList, and then copied into a queue whose capacity equals the element
 * count. c1 supplies no instance, so X0 always creates its own list. g1 rebuilds the deserializer
 * with new delegate, value and type deserializers. It keeps this instance's container type and
 * instantiator.
 */
package zs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

public class a_2 extends i_2 {
    public a_2(JavaType containerType, JsonDeserializer<Object> valueDeser, com.fasterxml.jackson.databind.jsontype.TypeDeserializer valueTypeDeser, com.fasterxml.jackson.databind.deser.ValueInstantiator valueInstantiator) {
        super(containerType, valueDeser, valueTypeDeser, valueInstantiator);
    }

    public a_2(JavaType containerType, JsonDeserializer<Object> valueDeser, com.fasterxml.jackson.databind.jsontype.TypeDeserializer valueTypeDeser, com.fasterxml.jackson.databind.deser.ValueInstantiator valueInstantiator, JsonDeserializer<Object> delegateDeser, com.fasterxml.jackson.databind.deser.NullValueProvider nuller, Boolean unwrapSingle) {
        super(containerType, valueDeser, valueTypeDeser, valueInstantiator, delegateDeser, nuller, unwrapSingle);
    }

    @Override
    public a_2 g1(JsonDeserializer<?> dd, JsonDeserializer<?> vd, com.fasterxml.jackson.databind.jsontype.TypeDeserializer vtd, com.fasterxml.jackson.databind.deser.NullValueProvider nuller, Boolean unwrapSingle) {
        // Passes f and l in the container-type and instantiator positions, so they carry over to
        // the copy.
        return new a_2(f, (JsonDeserializer) vd, vtd, l, (JsonDeserializer) dd, nuller, unwrapSingle);
    }

    @Override
    public Collection<Object> c1(DeserializationContext ctxt) throws IOException {
        return null;
    }

    @Override
    public Collection<Object> X0(JsonParser p, DeserializationContext ctxt, Collection<Object> r) throws IOException {
        // Fills a plain list first, since a bounded queue's capacity has to be fixed before it is
        // filled.
        if (r == null) {
            r = new ArrayList();
        }
        Collection<Object> deserialized = super.X0(p, ctxt, r);
        if (deserialized.isEmpty()) {
            // ArrayBlockingQueue rejects a capacity of 0, so [] gives an empty queue with room for
            // one element.
            return new ArrayBlockingQueue(1, false);
        }
        // The capacity matches the element count, so the queue comes back full. For example,
        // [1,2,3] gives capacity 3 with elements in iteration order, and false selects non-fair
        // access.
        return new ArrayBlockingQueue(deserialized.size(), false, deserialized);
    }

    @Override
    public Object g(JsonParser p, DeserializationContext ctxt, com.fasterxml.jackson.databind.jsontype.TypeDeserializer typeDeserializer) throws IOException {
        // For polymorphic values, the type deserializer reads the value from its array-wrapped
        // form.
        return typeDeserializer.deserializeTypedFromArray(p, ctxt);
    }
}
