package motion;

import K3.q_2;

import android.content.Context;

public class SystemMotionProvider implements MotionProvider {
    @Override
    public MotionPreference getMotionPreference(Context context) {
        // An animation scale of zero means animations are turned off
        if (context != null && q_2.f(context) == 0.0f) {
            return MotionPreference.REDUCED_MOTION;
        }
        return MotionPreference.STANDARD_MOTION;
    }
}
