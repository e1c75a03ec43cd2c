/*
 * Provides a list row that switches between a highlighted look (primary button color background,
 * white text) and a plain look (transparent background, themed text color) as its checked state
 * changes. Because it implements Checkable, a list in choice mode can drive the highlight through
 * setChecked, and isChecked reports the last value set.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import nl.ralvimex.android.declareren.R;

/**
 * Declaration list row that highlights itself when checked.
 */
public class DeclarationRow extends RelativeLayout implements Checkable {

    private boolean checked = false;

    public DeclarationRow(Context context) {
        super(context);
    }

    public DeclarationRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeclarationRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        // The five text views are looked up on every call, so the row's layout must contain all of
        // them as FontTextView children; a missing id gives a null reference and a different view
        // class fails the cast.
        FontTextView title = ((FontTextView) findViewById(R.id.title));
        FontTextView name = ((FontTextView) findViewById(R.id.name));
        FontTextView attachments = ((FontTextView) findViewById(R.id.attachments));
        FontTextView status = ((FontTextView) findViewById(R.id.status));
        FontTextView server_status = ((FontTextView) findViewById(R.id.server_status));

        if (checked) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary_button_color));

            title.setTextColor(Color.WHITE);
            name.setTextColor(Color.WHITE);
            attachments.setTextColor(Color.WHITE);
            status.setTextColor(Color.WHITE);
            server_status.setTextColor(Color.WHITE);
        }
        else {
            setBackgroundColor(0); // TRANSPARENT
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            attachments.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            status.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            server_status.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        }
    }

    /**
     * The checked state changes only through setChecked; this method leaves it as it is.
     */
    @Override
    public void toggle() {

    }
}
