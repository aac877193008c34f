/*
 * Drives a view's height through its layout params on every animation frame, moving linearly
 * between the two heights passed in.
 */
package animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from startHeight to targetHeight (expanding or collapsing it).
 */
public class ExpandAnimation extends Animation {

    private final View view;
    private final int targetHeight;
    private final int startHeight;

    public ExpandAnimation(View view, int targetHeight, int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear blend truncated to int: 0 to 200 at time 0.25 gives 50, and collapsing 200 to 0
        // at 0.5 gives 100; an interpolator that goes past 1 overshoots the target.
        params.height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        // Setting the params back requests a new layout, which the changed height needs in order
        // to show.
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework the view's bounds change while this runs.
        return true;
    }
}
