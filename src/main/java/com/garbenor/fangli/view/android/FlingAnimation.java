/*
 * Moves a view with decaying speed, as after a fling. Each update scales velocity by the elapsed
 * time over 1000 to get a displacement and reports it to the listener. It then multiplies the
 * velocity by factor and stops once it falls to the threshold.
 */
package com.garbenor.fangli.view.android;

public class FlingAnimation implements Animation {

    private float velocityX;
    private float velocityY;
    private float factor = 0.95f;
    private float threshold = 10f;

    private FlingAnimationListener listener;

    /**
     * Example: velocityX 2000 and deltaTime 16 give dx 32, and velocityX then becomes 1900 at
     * factor 0.95.
     */
    public boolean update(GestureImageView view, long deltaTime) {
        float dx = velocityX * deltaTime / 1000;
        float dy = velocityY * deltaTime / 1000;

        velocityX = velocityX * factor;
        velocityY = velocityY * factor;

        // Either axis reaching the threshold ends the fling, so a purely horizontal fling
        // (velocityY 0) ends after its first step.
        boolean end = Math.abs(velocityX) <= threshold || Math.abs(velocityY) <= threshold;

        // Without a listener the displacement is computed but goes nowhere; the velocity still
        // decays.
        if (listener != null) {
            listener.onMove(dx, dy);
            if (end) {
                listener.onComplete();
            }
        }

        // True means keep calling update; false after the final step.
        return !end;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener moveFlingListener) {
        this.listener = moveFlingListener;
    }

}
