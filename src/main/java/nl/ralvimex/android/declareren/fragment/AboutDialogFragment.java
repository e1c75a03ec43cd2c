/*
 * Builds the About dialog from the fragment_about layout. A WebView loads the bundled about.html
 * asset, and a TextView shows the app's version name and version code read from the
 * PackageManager. If the package lookup fails, the error is only logged and the version text stays
 * as the layout defines it. The dialog has one OK button with no listener, so pressing it just
 * dismisses the dialog.
 */
package nl.ralvimex.android.declareren.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.Log;

public class AboutDialogFragment extends DialogFragment {
    WebView webView;
    TextView versionView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because AlertDialog supplies the container through setView.
        View view = inflater.inflate(R.layout.fragment_about, null, false);


        webView = (WebView) view.findViewById(R.id.fragment_about_webview);
        webView.loadUrl("file:///android_asset/about.html");

        versionView = (TextView) view.findViewById(R.id.fragment_about_version);
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // %d takes the integer versionCode, and %s takes versionName.
            versionView.setText(String.format("Versie %s build %d", info.versionName, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            Log.logError(this, "Could not retrieve app version", e);
        }

        return new AlertDialog.Builder(getActivity())
                .setPositiveButton(android.R.string.ok, null)
                .setView(view)
                .create();
    }
}
