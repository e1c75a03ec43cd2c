/*
 * Inflates a pin code keypad of ten digit buttons and a back button into this layout and forwards
 * presses to one KeyBoardListener. A press maps to a digit by the button's position in the buttons
 * list, so the order of the adds fixes which digit each key sends. Until setKeyBoardListener is
 * called, presses are ignored.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import nl.ralvimex.android.declareren.R;

/**
 * Reusable pin code keyboard layout that reports key presses to a listener.
 */
public class KeyBoard extends LinearLayout {
    List<Button> buttons;
    KeyBoardListener listener;
    private ImageButton backButton;

    /**
     * Only the XML-inflation constructor is declared, so the keypad cannot be created from code
     * with a context alone.
     */
    public KeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);

        View inflatedView = LayoutInflater.from(context).inflate(R.layout.view_key_board, this, true);

        buttons = new ArrayList<>();
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_0));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_1));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_2));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_3));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_4));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_5));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_6));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_7));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_8));
        buttons.add((Button) inflatedView.findViewById(R.id.button_pincode_keyBoard_9));

        // The index of a button in the list is its digit
        final View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, button_pincode_keyBoard_7 was added eighth, at index 7, so pressing
                // it calls onDigitPressed(7).
                if (listener != null) listener.onDigitPressed(buttons.indexOf(v));
            }
        };

        for (Button button : buttons) {
            button.setOnClickListener(digitListener);
        }

        backButton = (ImageButton) inflatedView.findViewById(R.id.button_pincode_keyBoard_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackPressed();
            }
        });
    }

    /**
     * Switches all eleven keys, the ten digits and back, together.
     */
    public void setKeysEnabled(boolean enabled) {
        for (Button button : buttons) button.setEnabled(enabled);
        backButton.setEnabled(enabled);
    }

    /**
     * Passing null stops reports, as both click handlers check for null first.
     */
    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    public interface KeyBoardListener {
        void onDigitPressed(int digit);
        void onBackPressed();
    }
}
