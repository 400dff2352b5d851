package app.navigation4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import p0.e_2;

import app.navigation6.NavGraphHost;

public final class NavHostEngineKt {

  /**
   * Returns the cached DefaultNavGraphHost. A new one is built only when the alignment check below
   * reports a change or the cached value equals Composer.a.a().
   */
  public static final NavGraphHost rememberNavHostEngine(
      e_2 alignment, Composer composer, int changedFlags, int defaultFlags) {
    composer.U(-34827970);
    // Bit 0 of defaultFlags set means the caller gave no alignment, so e_2.a.e() is used instead.
    if ((defaultFlags & 1) != 0) {
      alignment = e_2.a.e();
    }
    if (ComposerKt.M()) {
      ComposerKt.U(
          -34827970,
          changedFlags,
          -1,
          "com.ramcosta.composedestinations.rememberNavHostEngine (DefaultNavHostEngine.kt:29)");
    }
    composer.U(5004770);
    // Example: changedFlags 4 gives (4 & 6) == 4, so it rebuilds. changedFlags 2 gives 2 ^ 6 = 4,
    // which is not above 4, so it reuses the cached host.
    boolean invalid =
        (((changedFlags & 14) ^ 6) > 4 && composer.T(alignment)) || (changedFlags & 6) == 4;
    Object cached = composer.C();
    if (invalid || cached == Composer.a.a()) {
      cached = new DefaultNavGraphHost(alignment);
      composer.s(cached);
    }
    DefaultNavGraphHost navHostEngine = (DefaultNavGraphHost) cached;
    composer.O();
    if (ComposerKt.M()) {
      ComposerKt.T();
    }
    composer.O();
    return navHostEngine;
  }
}
