/*
 * Function0 holding a u_2 and a StorageManager; each invoke passes both to static u_2.f and
 * returns the result.
 */
package wf1;

import kotlin.jvm.functions.Function0;

public class l_2 implements Function0 {
    public final u_2 b;
    public final kotlin.reflect.jvm.internal.impl.storage.StorageManager c;

    public l_2(u_2 b, kotlin.reflect.jvm.internal.impl.storage.StorageManager c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return u_2.f(b, c);
    }
}
