/*
 * Paint subclass whose setAlpha clamps its input to 0–255 and, before Android R, applies alpha by
 * rebuilding the color; the constructors optionally set an initial color and a PorterDuff transfer
 * mode.
 */
package ui.graphics;

import com.airbnb.lottie.utils.MiscUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public class ClampedAlphaPaint extends Paint {
    public ClampedAlphaPaint() {
    }

    public ClampedAlphaPaint(int color) {
        super(color);
    }

    public ClampedAlphaPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedAlphaPaint(int color, PorterDuff.Mode mode) {
        super(color);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override // android.graphics.Paint
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // The clamped alpha goes into the top byte while the low 24 bits keep RGB: alpha 300
            // on 0x80FF0000 clamps to 255 and gives 0xFFFF0000.
            setColor((MiscUtils.clamp(alpha, 0, 255) << 24) | (getColor() & 16777215));
        } else {
            super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        }
    }

    // Text locales are intentionally ignored.
    @Override // android.graphics.Paint
    public void setTextLocales(LocaleList locales) {
    }
}
