// Stand-in for MPAndroidChart (not served on Maven Central): only the members the app calls.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInQuad, EaseOutQuad, EaseInOutQuad
    }

    /** Progress 0..1 eased by the option. */
    public static float ease(EasingOption option, float t) {
        switch (option) {
            case EaseInQuad: return t * t;
            case EaseOutQuad: return -t * (t - 2);
            case EaseInOutQuad: return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            default: return t;
        }
    }
}
