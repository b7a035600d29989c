package app.journey.mapping;

import app.function.Function1;

import app.tuple.Pair2;

public class ResultMapper implements Function1 {

    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object invoke(Object input) {
        // Input must be a Pair2, or the cast throws ClassCastException.
        return JourneyMapper.map((Pair2) input);
    }
}
