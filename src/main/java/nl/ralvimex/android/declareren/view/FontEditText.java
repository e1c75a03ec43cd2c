/*
 * An EditText that takes its typeface from a font file named in its XML attributes, loaded through
 * the shared FontManager cache; one built in code, or one naming no known font, keeps the default
 * typeface.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import nl.ralvimex.android.declareren.R;

/**
 * Font Edit text with customizable font ttf file.
 */
public class FontEditText extends EditText {

    public FontEditText(final Context context) {
        super(context);
        applyFont(null);
    }

    public FontEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public FontEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(final AttributeSet attrs) {
        if (attrs != null) {
            // Reads the font name from slot 0 of the FontTextView styleable, the same slot the
            // other font views read, and recycles the TypedArray whether or not a font was set.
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
