package action;

import java.util.ArrayList;
import java.util.Collections;

import scene.Scene;
import target.Result;
import target.Target;

public class SceneAction extends ActionBase implements Scene {
    /**
     * Extra parameters for this action.
     */
    public ArrayList<Object> extras = new ArrayList<>();
    /**
     * The constructor never sets this, so resultTarget returns null until it is assigned. Its type
     * must be a Result subtype to be returned there.
     */
    public Target target;
    public final Owner owner;
    public final Owner.Options options;

    public SceneAction(Owner owner, Owner.Options options) {
        super(owner);
        this.owner = owner;
        this.options = options;
    }

    @Override
    public Result resultTarget() {
        return getTarget();
    }

    @Override
    public void apply() {
        // do nothing by default
    }

    /**
     * Adds extra parameters to this action.
     *
     * @param extras The extra parameters to add.
     */
    public SceneAction addExtras(Object... extras) {
        // Appends in call order and keeps duplicates. No arguments adds nothing, and a null array
        // throws NullPointerException.
        Collections.addAll(this.extras, extras);
        return this;
    }

    // Runs the base class's apply, which this class overrides with a no-op.
    public void applySuper() {
        super.apply();
    }

    public Owner.Options getOptions() {
        return options;
    }

    public Target getTarget() {
        return target;
    }
}
