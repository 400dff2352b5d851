package motion;

import android.content.Context;

public interface MotionProvider {
    /**
     * The system implementation returns STANDARD_MOTION for a null context.
     */
    MotionPreference getMotionPreference(Context context);
}
