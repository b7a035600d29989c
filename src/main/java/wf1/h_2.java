/*
 * Function0 holding a k_2 and a StorageManager; each invoke passes both to static k_2.G0 and
 * returns the result.
 */
package wf1;

import kotlin.jvm.functions.Function0;

public class h_2 implements Function0 {
    public final k_2 b;
    public final kotlin.reflect.jvm.internal.impl.storage.StorageManager c;

    public h_2(k_2 b, kotlin.reflect.jvm.internal.impl.storage.StorageManager c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return k_2.G0(b, c);
    }
}
