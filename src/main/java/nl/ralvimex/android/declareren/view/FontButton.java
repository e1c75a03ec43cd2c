/*
 * A Button that, when inflated from XML, reads a font file name from its attributes and applies
 * the matching typeface from FontManager; if the name is absent or no such font exists, the
 * default typeface stays.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import nl.ralvimex.android.declareren.R;

/**
 * Font button with customizable font ttf file.
 */
public class FontButton extends Button {

    public FontButton(final Context context) {
        super(context);
        applyFont(null);
    }

    public FontButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public FontButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(final AttributeSet attrs) {
        if (attrs != null) {
            // The FontTextView styleable is reused here, and index 0 is the first attribute it
            // declares; the TypedArray is recycled after reading whether or not a font was found.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            final String fontFileName = a.getString(0);
            if (fontFileName != null) {
                final Typeface customFont = FontManager.getInstance(getContext()).getTypeface(fontFileName);
                if (customFont != null) {
                    setTypeface(customFont);
                }
            }
            a.recycle();
        }
    }
}
