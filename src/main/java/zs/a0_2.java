package zs;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class a0_2 extends g0_2<StackTraceElement> {
    public final us.l_2<?> f;

    public static final class a_2 {
        public String b;
        public String a = "";
        public String d = "";
        public String c = "";
        /**
         * Stays -1 when the input gives no line number.
         */
        public int e = -1;
        public String f;
        public String g;
    }

    /**
     * moduleName, moduleVersion and classLoaderName are accepted but dropped, because only the
     * four-argument constructor is used.
     */
    public StackTraceElement W0(us.g_2 ctxt, String declaringClass, String methodName, String fileName, int lineNumber, String moduleName, String moduleVersion, String classLoaderName) {
        return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
    }

    @Deprecated
    public a0_2() {
        this(null);
    }

    public a0_2(us.l_2<?> deserializer) {
        super(StackTraceElement.class);
        this.f = deserializer;
    }

    public static us.l_2<?> V0(us.g_2 ctxt) throws JsonMappingException {
        if (ctxt == null) {
            // Without a context there is no delegate, so e reads the fields per call through
            // ctxt.C0.
            return new a0_2();
        }
        us.l_2<Object> del = ctxt.M(ctxt.B(a0_2.a_2.class));
        return new a0_2(del);
    }

    public StackTraceElement X0(us.g_2 ctxt, a0_2.a_2 p) {
        // The field letters do not follow argument order: b goes last, as classLoaderName.
        return W0(ctxt, p.a, p.d, p.c, p.e, p.f, p.g, p.b);
    }

    @Override
    public StackTraceElement e(ks.i_2 p, us.g_2 ctxt) throws IOException {
        ks.k_2 t = p.u();
        if (t == ks.k_2.START_OBJECT || t == ks.k_2.FIELD_NAME) {
            us.l_2<?> delegate = this.f;
            // FIELD_NAME is accepted because the object's opening token may already have been
            // read.
            return X0(ctxt, delegate == null ? ctxt.C0(p, a0_2.a_2.class) : (a0_2.a_2) delegate.e(p, ctxt));
        } else if (t == ks.k_2.START_ARRAY && ctxt.v0(us.h_2.UNWRAP_SINGLE_VALUE_ARRAYS)) {
            p.o1();
            StackTraceElement nested = e(p, ctxt);
            ks.k_2 next = p.o1();
            if (next == ks.k_2.END_ARRAY) {
                return nested;
            }
            // Any token other than END_ARRAY after the element is passed to Q0.
            Q0(p, ctxt);
            return nested;
        } else {
            return (StackTraceElement) ctxt.i0(this.b, p);
        }
    }
}
