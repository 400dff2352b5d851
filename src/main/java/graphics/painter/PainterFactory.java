package graphics.painter;

import B0.a_2;

import k1.p_2;
import k1.t_2;

import w0.a1_2;
import w0.e1_2;

public final class PainterFactory {

    public static final a_2 createPainter(e1_2 image, long intrinsicSize, long size, int alpha) {
        a_2 painter = new a_2(image, intrinsicSize, size, null);
        painter.n(alpha);
        return painter;
    }

    // Fills in the arguments whose bit is set in mask with their defaults.
    public static a_2 createPainterDefaults(
            e1_2 image, long intrinsicSize, long size, int alpha,
            int mask, Object any
    ) {
        // Bit 1 (the image) is never checked, so the image is always required.
        if ((mask & 2) != 0) {
            intrinsicSize = p_2.b.b();
        }
        if ((mask & 4) != 0) {
            long widthHeight = image.getWidth();
            // Width goes in the high 32 bits and height in the low 32: a 100x50 image packs to
            // 0x0000006400000032.
            size = t_2.c((image.getHeight() & 0xffffffffL) | (widthHeight << 32));
        }
        if ((mask & 8) != 0) {
            alpha = a1_2.a.a();
        }
        return createPainter(image, intrinsicSize, size, alpha);
    }
}
