/*
 * A ToggleButton whose typeface comes from a font file named in its XML attributes and loaded
 * through FontManager; with no attributes, no name or an unknown name, the default typeface is
 * kept.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import nl.ralvimex.android.declareren.R;

/**
 * Font toggle button with customizable font ttf file.
 */
public class FontToggleButton extends ToggleButton {

    public FontToggleButton(final Context context) {
        super(context);
        applyFont(null);
    }

    public FontToggleButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public FontToggleButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(final AttributeSet attrs) {
        if (attrs != null) {
            // Uses slot 0 of the FontTextView styleable like the other font views, and recycles
            // the TypedArray after reading it on every path past the null check.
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
