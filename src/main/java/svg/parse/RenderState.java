/*
 * Holds optional rendering settings, each null until set: title, description, aspect-ratio
 * setting, clip box, view box and a CSS ruleset. The has methods report whether a field is set;
 * the with methods assign one and return the same object so calls chain.
 */
package svg.parse;

import svg.parse.b_2;
import svg.parse.e_2;
import svg.parse.g_2;
import com.caverock.androidsvg.SVG;

public class RenderState {
	public String title = null;
	public String description = null;
	public e_2 preserveAspectRatio = null;
	public SVG.Box clipBox = null;
	public SVG.Box viewBox = null;
	public b_2.Ruleset css = null;

	public RenderState withCss(String css) {
		this.css = new b_2(b_2.Source.RenderOptions).d(css);
		return this;
	}

	public boolean hasCss() {
		// False while no CSS is set, or when ruleCount() is not positive.
		return (css != null) && (css.ruleCount() > 0);
	}

	public boolean hasPreserveAspectRatio() {
		return (preserveAspectRatio != null);
	}

	public boolean hasTitle() {
		return (title != null);
	}

	public boolean hasDescription() {
		return (description != null);
	}

	public boolean hasClipBox() {
		return (clipBox != null);
	}

	public boolean hasViewBox() {
		return (viewBox != null);
	}

	/**
	 * Replaces any earlier view box, taking its corner and size as given.
	 */
	public RenderState withViewBox(float minX, float minY, float width, float height) {
		this.viewBox = new SVG.Box(minX, minY, width, height);
		return this;
	}

}
