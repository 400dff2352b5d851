package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class AnimatorResources {

    public static int defaultIndicatorAnimator = R.animator.defaultIndicatorAnimator;
}
