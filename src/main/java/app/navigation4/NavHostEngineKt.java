package app.navigation4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Alignment;

import com.ramcosta.composedestinations.DefaultNavHostEngine;
import com.ramcosta.composedestinations.spec.NavHostEngine;

public final class NavHostEngineKt {

  /**
   * Returns the cached DefaultNavHostEngine. A new one is built only when the alignment check below
   * reports a change or the cached value equals Composer.Companion.getEmpty().
   */
  public static final NavHostEngine rememberNavHostEngine(
      Alignment alignment, Composer composer, int changedFlags, int defaultFlags) {
    composer.startReplaceGroup(-34827970);
    // Bit 0 of defaultFlags set means the caller gave no alignment, so Alignment.Companion.getCenter() is used instead.
    if ((defaultFlags & 1) != 0) {
      alignment = Alignment.Companion.getCenter();
    }
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(
          -34827970,
          changedFlags,
          -1,
          "com.ramcosta.composedestinations.rememberNavHostEngine (DefaultNavHostEngine.kt:29)");
    }
    composer.startReplaceGroup(5004770);
    // Example: changedFlags 4 gives (4 & 6) == 4, so it rebuilds. changedFlags 2 gives 2 ^ 6 = 4,
    // which is not above 4, so it reuses the cached host.
    boolean invalid =
        (((changedFlags & 14) ^ 6) > 4 && composer.changed(alignment)) || (changedFlags & 6) == 4;
    Object cached = composer.rememberedValue();
    if (invalid || cached == Composer.Companion.getEmpty()) {
      cached = new DefaultNavHostEngine(alignment);
      composer.updateRememberedValue(cached);
    }
    DefaultNavHostEngine navHostEngine = (DefaultNavHostEngine) cached;
    composer.endReplaceGroup();
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }
    composer.endReplaceGroup();
    return navHostEngine;
  }
}
