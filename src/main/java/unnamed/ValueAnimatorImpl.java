/*
 * Backs the animator interface with a platform ValueAnimator, forwarding each call to it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ValueAnimatorImpl extends ValueAnimatorBase {

    final ValueAnimator animator;

    ValueAnimatorImpl() {
        animator = new ValueAnimator();        
    }

    public void start() {
        animator.start();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public void setInterpolator(Interpolator value) {
        animator.setInterpolator(value);        
    }

	public void addUpdateListener(final UpdateListener listener) {
        // Each call adds another adapter, so every registered listener gets updates, unlike the
        // handler version that keeps one.
        animator.addUpdateListener(new AnimatorUpdateAdapter(this, listener));
       
    }

    public void setIntValues(int from, int to) {
        animator.setIntValues(from, to);
    }

    public int getIntValue() {
        // Only valid after setIntValues; with float values the cast throws ClassCastException.
        return (Integer)animator.getAnimatedValue();
    }

    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    public float getFloatValue() {
        // Likewise needs setFloatValues, or the animated value is not a Float.
        return (Float)animator.getAnimatedValue();
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }        
    
}
