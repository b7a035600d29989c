package zs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public class a_2 extends i_2 {
    public a_2(us.k_2 containerType, us.l_2<Object> valueDeser, et.e_2 valueTypeDeser, xs.w_2 valueInstantiator) {
        super(containerType, valueDeser, valueTypeDeser, valueInstantiator);
    }

    public a_2(us.k_2 containerType, us.l_2<Object> valueDeser, et.e_2 valueTypeDeser, xs.w_2 valueInstantiator, us.l_2<Object> delegateDeser, xs.r_2 nuller, Boolean unwrapSingle) {
        super(containerType, valueDeser, valueTypeDeser, valueInstantiator, delegateDeser, nuller, unwrapSingle);
    }

    @Override
    public a_2 g1(us.l_2<?> dd, us.l_2<?> vd, et.e_2 vtd, xs.r_2 nuller, Boolean unwrapSingle) {
        return new a_2(f, (us.l_2) vd, vtd, l, (us.l_2) dd, nuller, unwrapSingle);
    }

    @Override
    public Collection<Object> c1(us.g_2 ctxt) throws IOException {
        // Returning null makes X0 collect into a fresh ArrayList.
        return null;
    }

    @Override
    public Collection<Object> X0(ks.i_2 p, us.g_2 ctxt, Collection<Object> r) throws IOException {
        if (r == null) {
            r = new ArrayList();
        }
        Collection<Object> deserialized = super.X0(p, ctxt, r);
        if (deserialized.isEmpty()) {
            // ArrayBlockingQueue needs a capacity of at least 1, so empty input gets capacity 1.
            return new ArrayBlockingQueue(1, false);
        }
        // Capacity equals the element count, so the queue starts full. For example, 3 elements
        // give capacity 3, and offer then returns false. A null element makes this constructor
        // throw NullPointerException.
        return new ArrayBlockingQueue(deserialized.size(), false, deserialized);
    }

    @Override
    public Object g(ks.i_2 p, us.g_2 ctxt, et.e_2 typeDeserializer) throws IOException {
        return typeDeserializer.d(p, ctxt);
    }
}
