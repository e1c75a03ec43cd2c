/*
 * A TextView that takes its typeface from a font file named in its XML attributes via FontManager;
 * the static applyFont also lets other code put a cached font on any TextView by file name.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import nl.ralvimex.android.declareren.R;

/**
 * Font text view with customizable font ttf file.
 */
public class FontTextView extends TextView {

    public FontTextView(final Context context) {
        super(context);
        applyFont(null);
    }

    public FontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public FontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    /**
     * Does nothing when the name is null or FontManager finds no such font, so the view keeps its
     * current typeface.
     */
    public static void applyFont(final Context context, final TextView textView, final String fontFileName) {
        if (fontFileName != null) {
            final Typeface customFont = FontManager.getInstance(context).getTypeface(fontFileName);
            if (customFont != null) {
                textView.setTypeface(customFont);
            }
        }
    }

    private void applyFont(final AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is the first attribute of the FontTextView styleable; recycle must come
            // after the value is read.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            final String fontFileName = a.getString(0);
            applyFont(getContext(), this, fontFileName);
            a.recycle();
        }
    }
}
