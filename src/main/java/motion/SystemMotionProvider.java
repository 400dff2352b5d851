package motion;

import com.airbnb.lottie.utils.Utils;

import android.content.Context;

public class SystemMotionProvider implements MotionProvider {
    @Override
    public MotionPreference getMotionPreference(Context context) {
        // An animation scale of zero means animations are turned off
        if (context != null && Utils.getAnimationScale(context) == 0.0f) {
            return MotionPreference.REDUCED_MOTION;
        }
        return MotionPreference.STANDARD_MOTION;
    }
}
