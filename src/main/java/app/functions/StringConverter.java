/*
 * A single shared, stateless function that hands its String argument to GetCardIdUseCase.parse.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

public class StringConverter implements Function1 {
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public Object invoke(Object p1) {
        return GetCardIdUseCase.parse((String)p1);
    }
}
