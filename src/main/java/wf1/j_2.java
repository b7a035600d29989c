/*
 * Function0 whose invoke returns static k_2.I0 applied to the stored k_2.
 */
package wf1;

import kotlin.jvm.functions.Function0;

public class j_2 implements Function0 {
    public final k_2 b;

    public j_2(k_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke() {
        return k_2.I0(b);
    }
}
