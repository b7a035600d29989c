package app.motion;

import android.view.View;

import app.data.e_2;

public abstract class ViewFloatKeyframe extends e_2 {

    public abstract void applyToView(View view, float value);

    /**
     * Both methods always throw: applyToView UnsupportedOperationException, applyPath a
     * NullPointerException.
     */
    public static class ViewFloatKeyframeStub extends ViewFloatKeyframe {

        @Override
        public void applyToView(View view, float value) {
            throw new UnsupportedOperationException("Stub!");
        }

        public void applyPath(View view, float start, double end, double percent) {
            throw null;
        }
    }
}
