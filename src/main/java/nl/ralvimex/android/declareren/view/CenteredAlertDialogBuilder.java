/*
 * Builds alert dialogs whose message is a centered, black, padded TextView set as the dialog's
 * custom view instead of the built-in message text, with both setMessage overloads ending in the
 * CharSequence one.
 */
package nl.ralvimex.android.declareren.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class CenteredAlertDialogBuilder extends AlertDialog.Builder {

    Context context;

    public CenteredAlertDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }
    
    private TextView createMessageView() {
        TextView message = new TextView(this.context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(10, 10, 10, 10);
        message.setTextColor(Color.BLACK);
        return message;
    }
    
    @Override
    public AlertDialog.Builder setMessage(int resId) {
        return setMessage(context.getResources().getString(resId));
    }
    
    @Override
    public AlertDialog.Builder setMessage(CharSequence text) {
        TextView message = createMessageView();
        message.setText(text);
        // The message goes in through setView, so a later setView call on this builder replaces
        // it.
        return super.setView(message);
    }
}
