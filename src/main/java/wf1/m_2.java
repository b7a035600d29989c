/*
 * Function0 whose invoke returns static u_2.g applied to the stored u_2.
 */
package wf1;

import kotlin.jvm.functions.Function0;

public class m_2 implements Function0 {
    public final u_2 b;

    public m_2(u_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke() {
        return u_2.g(b);
    }
}
