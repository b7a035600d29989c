/*
 * Function0 holding a ModuleDescriptor and a boolean; each invoke passes both to static k_2.H0 and
 * returns the result.
 */
package wf1;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.functions.Function0;

public class i_2 implements Function0 {
    public final ModuleDescriptor b;
    public final boolean c;

    public i_2(ModuleDescriptor b, boolean c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return k_2.H0(b, c);
    }
}
