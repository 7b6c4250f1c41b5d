/*
 * Declares one animator contract whose static factory picks the concrete class by SDK level, so
 * callers hold only this base type. A caller sets int or float from and to values, a duration, an
 * interpolator and UpdateListener callbacks on it, and drives it with start, isRunning and cancel.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public abstract class ValueAnimatorBase {

    /**
     * The platform animator from API 11, the handler-driven one below it.
     */
    public static ValueAnimatorBase create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ValueAnimatorImpl();
        }
        return new HandlerAnimator();
    }

    public abstract void start();

    public abstract boolean isRunning();

    public abstract void setInterpolator(Interpolator value);

    public abstract void addUpdateListener(UpdateListener listener);

    public abstract void setIntValues(int from, int to);

    public abstract int getIntValue();

    public abstract void setFloatValues(float from, float to);

    public abstract float getFloatValue();

    public abstract void setDuration(int duration);

    public abstract void cancel();
}
