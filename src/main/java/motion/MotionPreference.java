package motion;

/**
 * SystemMotionProvider reports REDUCED_MOTION only when its scale check returns exactly zero.
 */
public enum MotionPreference {
    STANDARD_MOTION,
    REDUCED_MOTION
}
