/*
 * Callbacks for an animation's start, its cancellation and its end.
 */
package unnamed;

public interface AnimatorListener {
    void onAnimationStart();

    void onAnimationCancel();

    void onAnimationEnd();
}
