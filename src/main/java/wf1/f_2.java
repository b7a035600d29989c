package wf1;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.functions.Function1;

public class f_2 implements Function1 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final f_2 b = new f_2();

    @Override
    public Object invoke(Object o) {
        // The argument must be a ModuleDescriptor, or the cast throws.
        return g_2.g((ModuleDescriptor) o);
    }
}
