/*
 * Forwards each frame update of an Android ValueAnimator to an UpdateListener as an argument-free
 * onUpdate call, without passing the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    final ValueAnimatorImpl impl;
    final UpdateListener listener;
    AnimatorUpdateAdapter(ValueAnimatorImpl impl, UpdateListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.onUpdate();
    }
}
