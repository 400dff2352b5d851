/*
 * Reads the system animator duration scale through the given resolver, falling back to 1 when the
 * setting is unset.
 */
package app.animation;

import android.content.ContentResolver;
import android.provider.Settings;

public class AnimationSettings {
  public float getAnimatorDurationScale(ContentResolver cr) {
    return Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1);
  }

}
