package app.bidi;

import android.view.View;

import java.util.Locale;

/**
 * Each heuristic pairs a scanning algorithm with the result used when the scan finds no strong
 * character.
 */
public final class TextDirectionHeuristics {

  /**
   * These states are only compared for equality, never ordered.
   */
  private static final int STATE_RTL = 0;
  private static final int STATE_LTR = 1;
  private static final int STATE_UNKNOWN = 2;

  /**
   * Maps a directionality to a state, counting embeddings and overrides as strong.
   *
   * @return STATE_RTL if the directional type is RLE, RLO, R or AL.
   *         STATE_LTR if the directional type is LRE, LRO, or L.
   *         STATE_UNKNOWN if the directional type is other.
   */
  static int toSignExtended(int dir) {

    // Unlike toSign, embeddings and overrides count as strong here.
    switch (dir) {
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
        return STATE_RTL;

      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
        return STATE_RTL;

      case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
        return STATE_LTR;

      case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
        return STATE_LTR;

      case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
        return STATE_LTR;

      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
        return STATE_RTL;

      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
        return STATE_RTL;

      default:
        return STATE_UNKNOWN;
    }
  }

  /**
   * With a null algorithm the text is never scanned and defaultResult always decides.
   */
  private static class FixedHeuristic extends BaseHeuristic {
    private final boolean defaultResult;

    FixedHeuristic(DirectionAlgorithm algorithm, boolean defaultResult) {
      super(algorithm);
      this.defaultResult = defaultResult;
    }

    @Override protected boolean defaultResult() {
      return defaultResult;
    }
  }

  private interface DirectionAlgorithm {
    public int getDirection(CharSequence cs, int start, int count);
  }

  /**
   * An algorithm that uses the first strong directional character
   * to determine the paragraph direction.
   */
  private static class FirstStrongAlgorithm implements DirectionAlgorithm {
    static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

    @Override public int getDirection(CharSequence cs, int start, int count) {
      int result = STATE_UNKNOWN;
      // Stops at the first strong character; an empty range returns STATE_UNKNOWN.
      for (int i = start, e = start + count; i < e && result == STATE_UNKNOWN; ++i) {
        result = toSignExtended(Character.getDirectionality(cs.charAt(i)));
      }
      return result;
    }
  }

  /**
   * Returns the looked-for direction as soon as a strong character of it is found;
   * if only the other direction is found, returns that one.
   */
  private static class AnyStrongAlgorithm implements DirectionAlgorithm {
    static final AnyStrongAlgorithm INSTANCE_RTL
            = new AnyStrongAlgorithm(true);

    private final boolean rtl;

    private AnyStrongAlgorithm(boolean rtl) {
      this.rtl = rtl;
    }

    @Override
    public int getDirection(CharSequence cs, int start, int count) {
      // Set when a strong character of the other direction is seen, whichever direction rtl asks
      // for.
      boolean hasLoneRtl = false;
      int end = start + count;
      for (int i = start; i < end; ++i) {
        // Uses toSign, so embedding and override marks are ignored here.
        switch (toSign(Character.getDirectionality(cs.charAt(i)))) {
          case STATE_RTL:
            if (rtl) {
              return STATE_RTL;
            }
            hasLoneRtl = true;
            break;
          case STATE_LTR:
            if (!rtl) {
              return STATE_LTR;
            }
            hasLoneRtl = true;
            break;
          default:
            break;
        }
      }
      if (hasLoneRtl) {
        return rtl ? STATE_LTR : STATE_RTL;
      }

      return STATE_UNKNOWN;
    }
  }

  /**
   * Only R, AL and L are strong; embeddings and overrides give STATE_UNKNOWN.
   */
  static int toSign(int dir) {
    switch (dir) {
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
        return STATE_RTL;
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
        return STATE_RTL;
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
        return STATE_LTR;

      default:
        return STATE_UNKNOWN;
    }
  }

  private static class LocaleHeuristic extends BaseHeuristic {
    static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

    LocaleHeuristic() {
      super(null);
    }
    @Override protected boolean defaultResult() {
      // The default locale is read on every call, so a changed default applies without a new
      // instance.
      return android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
  }

  private abstract static class BaseHeuristic implements TextDirectionHeuristic {
    private final DirectionAlgorithm algorithm;

    BaseHeuristic(DirectionAlgorithm algorithm) {
      this.algorithm = algorithm;
    }

    @Override
    public boolean isRtl(CharSequence cs, int start, int count) {
      // Written as a subtraction so start + count cannot overflow. Example: length 5, start 3,
      // count 2 passes; count 3 fails since 5 - 3 is below 3.
      if (cs == null || start < 0 || count < 0 || cs.length() - count < start) {
         throw new IllegalArgumentException();
      }

      // Range checks run first, so fixed heuristics also reject bad arguments.
      if (algorithm == null) {
         return defaultResult();
      }

      return evaluate(cs, start, count);
    }

    protected abstract boolean defaultResult();

    private boolean evaluate(CharSequence cs, int start, int count) {
      // STATE_UNKNOWN, including an empty range, falls back to defaultResult.
      switch (algorithm.getDirection(cs, start, count)) {
        case STATE_LTR:
          return false;
        case STATE_RTL:
          return true;
        default:
          return defaultResult();
      }
    }
  }

  /**
   * Always LTR.
   */
  public static final TextDirectionHeuristic LTR = new FixedHeuristic(null, false);

  /**
   * Always RTL.
   */
  public static final TextDirectionHeuristic RTL = new FixedHeuristic(null, true);

  /**
   * The first strong character decides; LTR if there is none.
   */
  public static final TextDirectionHeuristic FIRST_STRONG_LTR = new FixedHeuristic(FirstStrongAlgorithm.INSTANCE, false);

  /**
   * The first strong character decides; RTL if there is none.
   */
  public static final TextDirectionHeuristic FIRST_STRONG_RTL = new FixedHeuristic(FirstStrongAlgorithm.INSTANCE, true);

  /** RTL if the text contains any strong RTL character, LTR otherwise. */
  public static final TextDirectionHeuristic ANY_STRONG_LTR = new FixedHeuristic(AnyStrongAlgorithm.INSTANCE_RTL, false);

  /**
   * Determine the direction based on the layout direction of the default {@link java.util.Locale}.
   */
  public static final TextDirectionHeuristic LOCALE = LocaleHeuristic.INSTANCE;
}
