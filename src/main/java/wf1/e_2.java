/*
 * Function0 holding a g_2 and a StorageManager; each invoke passes both to static g_2.f and
 * returns the result.
 */
package wf1;

import kotlin.jvm.functions.Function0;

public class e_2 implements Function0 {
    public final g_2 b;
    public final kotlin.reflect.jvm.internal.impl.storage.StorageManager c;

    public e_2(g_2 b, kotlin.reflect.jvm.internal.impl.storage.StorageManager c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return g_2.f(b, c);
    }
}
