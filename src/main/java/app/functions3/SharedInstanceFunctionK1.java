/*
 * A stateless function shared through INSTANCE, whose invoke casts the argument to TypeDelegate
 * and returns RouteFunctions.delegateK1 of it.
 */
package app.functions3;

import delegate.TypeDelegate;
import kotlin.jvm.functions.Function1;

public class SharedInstanceFunctionK1 implements Function1 {
    public static final SharedInstanceFunctionK1 INSTANCE = new SharedInstanceFunctionK1();

    @Override
    public Object invoke(Object p1) {
        return RouteFunctions.delegateK1((TypeDelegate) p1);
    }
}
