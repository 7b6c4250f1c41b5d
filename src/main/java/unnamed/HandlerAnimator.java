/*
 * Animator that runs on the main thread by polling instead of using the platform animator: start
 * records the uptime and posts a tick every 10 ms through one handler shared by all instances.
 * Each tick turns elapsed time over duration into a fraction, runs it through the interpolator,
 * notifies the update listener, and ends the run once the duration has passed. The getters pass
 * that stored fraction, with the from and to values, to AnimationMath, so they only change as
 * ticks happen.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimator extends ValueAnimatorBase {


    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as one instance so cancel can remove exactly this animator's pending posts from the
     * shared handler.
     */
    private final Runnable tick = new HandlerAnimatorTick(this);
    
    /**
     * The int range and the float range, with index 0 as from and 1 as to.
     */
    private final int[] intValues = new int[2];
    private final float[] floatValues = new float[2];

    private boolean running;
    private long startTime;
    private int duration = 200;
    private float currentFraction;
    private Interpolator interpolator;
	private UpdateListener updateListener;
	private AnimatorListener listener;
	
	HandlerAnimator() {}

	public void start() {
		if (!running) {
			// Falls back to an accelerate-decelerate curve only when none was set; a later
			// setInterpolator(null) makes ticks use the raw linear fraction.
			if (interpolator == null) {
				interpolator = new AccelerateDecelerateInterpolator();
			}
			startTime = SystemClock.uptimeMillis();
			running = true;
			if (listener != null) {
				listener.onAnimationStart();
			}
			mainHandler.postDelayed(tick, 10);
		}


	}

	public boolean isRunning() {
		return running;
	}

	public void setInterpolator(Interpolator value) {
		interpolator = value;
	}

	public void addUpdateListener(UpdateListener listener) {
		// Only a single listener is kept.
		updateListener = listener;
	}

	public void setIntValues(int from, int to) {
		intValues[0] = from;
		intValues[1] = to;
	}

	public int getIntValue() {
		float fraction = getCurrentFraction();
		return AnimationMath.lerpInt(intValues[0], intValues[1], fraction);
	}

	public void setFloatValues(float from, float to) {
		floatValues[0] = from;
		floatValues[1] = to;
	}

	public float getFloatValue() {
		float fraction = getCurrentFraction();
		return AnimationMath.lerpFloat(floatValues[0], floatValues[1], fraction);
	}

	public void setListener(AnimatorListener listener) {
		this.listener = listener;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Also reports onAnimationCancel when nothing is running, and never calls onAnimationEnd.
	 */
	public void cancel() {
		running = false;
		mainHandler.removeCallbacks(tick);
		if (listener != null) {
			listener.onAnimationCancel();
		}		
	}

	public float getCurrentFraction() {
		return currentFraction;
	}

    void tick() {
        if (running) {
            // Clamped, so the tick that ends the run reports the target itself.
            long now = SystemClock.uptimeMillis();
            // For example, 150 ms into a 200 ms run gives 0.75, which the default curve maps to
            // about 0.854.
            float rawFraction = Math.min(1f, (float) (now - startTime) / duration);
            currentFraction = interpolator != null
                    ? interpolator.getInterpolation(rawFraction)
                    : rawFraction;
            if (updateListener != null) {
                updateListener.onUpdate();
            }
            // The same reading decides the end, so the run ends on the tick that reported 1.
            if (now >= startTime + duration) {
                running = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }
        if (running) {
            mainHandler.postDelayed(tick, 10);
        }
    }
}
