package anim;

import android.view.animation.Interpolator;

/**
 * A spring that overshoots and settles on 1: the swing dies away with the amplitude as its time
 * constant and turns at the given frequency.
 */
public class ElasticInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public ElasticInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time));
    }
}
