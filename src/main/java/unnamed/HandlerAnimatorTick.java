/*
 * Runnable posted to the handler that forwards each run to its animator's tick.
 */
package unnamed;

class HandlerAnimatorTick implements Runnable {
    final HandlerAnimator owner;
    HandlerAnimatorTick(HandlerAnimator owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.tick();
    }
}
