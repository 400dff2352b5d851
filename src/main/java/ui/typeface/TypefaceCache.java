/*
 * Resolves Lottie Font entries to Android Typefaces using two caches: base typefaces by family,
 * and styled typefaces by family and style pair. getTypeface checks the styled cache first;
 * otherwise it loads the base with loadTypeface, derives the style with applyStyle and caches the
 * result. Assets come from the View passed as callback, and assets is null when the callback is
 * not a View.
 */
package ui.typeface;

import com.airbnb.lottie.FontAssetDelegate;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;

import logging.Logger;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    private final MutablePair<String> lookupKeys = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> styledTypefaces = new HashMap<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private final AssetManager assets;
    private String fileExtension = ".ttf";

    public TypefaceCache(Drawable.Callback callback, FontAssetDelegate delegate) {
        if (!(callback instanceof View)) {
            Logger.log("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        } else {
            assets = ((View) callback).getContext().getAssets();
        }
    }

    private Typeface loadTypeface(Font fontAsset) {
        String fontFamily = fontAsset.getFamily();
        Typeface typeface = typefaces.get(fontFamily);
        if (typeface != null) {
            return typeface;
        }
        fontAsset.getStyle();
        fontAsset.getName();
        // A typeface supplied by the Font itself is returned without being cached by family.
        if (fontAsset.getTypeface() != null) {
            return fontAsset.getTypeface();
        }
        // e.g. family "Roboto" with the default extension loads fonts/Roboto.ttf.
        typeface = Typeface.createFromAsset(assets, "fonts/" + fontFamily + fileExtension);
        typefaces.put(fontFamily, typeface);
        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        // Matching is a case-sensitive substring test: "Bold Italic" gives BOLD_ITALIC, while
        // "Light" or "bold" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int typefaceStyle = Typeface.NORMAL;
        if (italic && bold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (bold) {
            typefaceStyle = Typeface.BOLD;
        }
        // A typeface that already has the wanted style is returned as is, with no derived Typeface
        // created.
        if (typeface.getStyle() == typefaceStyle) {
            return typeface;
        }
        return Typeface.create(typeface, typefaceStyle);
    }

    public void onAttach(FontAssetDelegate delegate) {
    }

    public Typeface getTypeface(Font fontAsset) {
        lookupKeys.set(fontAsset.getFamily(), fontAsset.getStyle());
        Typeface typeface = styledTypefaces.get(lookupKeys);
        if (typeface != null) {
            return typeface;
        }
        Typeface typefaceClone = loadTypeface(fontAsset);
        typefaceClone = applyStyle(typefaceClone, fontAsset.getStyle());
        styledTypefaces.put(lookupKeys, typefaceClone);
        return typefaceClone;
    }

    /**
     * The extension is appended straight after the family name, so it needs its leading dot, e.g.
     * ".otf"; families already cached are not reloaded.
     */
    public void setFileExtension(String extension) {
        fileExtension = extension;
    }
}
