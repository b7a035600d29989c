/*
 * Contract for actions that can be given a result target and then applied.
 */
package action;

import scene.Scene;
import target.Result;

public interface Action {

	Result resultTarget();
	
	Scene getScene();

	Object getKey();
	
	void attach(Result target);
	
	void apply();

	void setExtra(Object current);
}
