/*
 * Static factory that returns a new ComposeShader on each call, combining the two given shaders
 * with the given blend mode.
 */
package app.graphics2;

import android.graphics.BlendMode;
import android.graphics.ComposeShader;
import android.graphics.Shader;

public final class ComposeShaders {
    public static ComposeShader createComposeShader(Shader one, Shader two, BlendMode blendMode) {
        return new ComposeShader(one, two, blendMode);
    }
}
