/*
 * Provides a home menu row that turns its background to the primary button color with white text
 * when checked, and back to transparent with black text when unchecked; as a Checkable it can be
 * driven by a choice-mode list.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import nl.ralvimex.android.declareren.R;

public class HomeMenuRow extends RelativeLayout implements Checkable {
    private boolean checked = false;
    public HomeMenuRow(Context context) {
        super(context);
    }

    public HomeMenuRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMenuRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        // The row's layout must contain home_menu_text as a FontTextView, or the cast or the color
        // calls below fail.
        FontTextView textView = (FontTextView) findViewById(R.id.home_menu_text);

        if (checked) {
            setBackgroundColor(ContextCompat.getColor(getContext(),R.color.primary_button_color));
            textView.setTextColor(Color.WHITE);
        }
        else {
            setBackgroundColor(0); // TRANSPARENT
            textView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void toggle() {

    }
}
