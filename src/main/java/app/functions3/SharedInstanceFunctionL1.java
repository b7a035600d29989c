/*
 * A stateless function shared through INSTANCE, whose invoke casts the argument to TypeDelegate
 * and returns RouteFunctions.delegateL1 of it.
 */
package app.functions3;

import delegate.TypeDelegate;
import kotlin.jvm.functions.Function1;

public class SharedInstanceFunctionL1 implements Function1 {
    public static final SharedInstanceFunctionL1 INSTANCE = new SharedInstanceFunctionL1();

    @Override
    public Object invoke(Object p1) {
        return RouteFunctions.delegateL1((TypeDelegate) p1);
    }
}
