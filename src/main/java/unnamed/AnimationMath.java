/*
 * Linear interpolation; lerpInt rounds, so 0 to 10 at 0.25 gives 2.5, then 3.
 */
package unnamed;

class AnimationMath {

    static int lerpInt(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }

    static float lerpFloat(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
