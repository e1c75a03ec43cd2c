/*
 * Hosts VerificationFragment and turns its callbacks into actions: opening an activation URL in a
 * browser, sending token, user-info or logout intents to SessionService, finishing, or restarting
 * at the tutorial. Results of the service requests are not handled here.
 */
package nl.ralvimex.android.declareren.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.fragment.VerificationFragment;
import nl.ralvimex.android.declareren.service.SessionService;

public class VerificationActivity extends BaseActivity implements VerificationFragment.Listener
{
    @Override
    public void startActivation(String url)
    {

        // The URL is handed to whatever app handles a VIEW intent for it.
        Intent browseIntent = new Intent(Intent.ACTION_VIEW);
        browseIntent.setData(Uri.parse(url));
        startActivity(browseIntent);
    }

    @Override
    public void onServerErrorConfirmed()
    {
        finish();
    }

    @Override
    public void onSessionConnected()
    {
        Intent intent = new Intent(this, SessionService.class);
        // Once the session connects a token is requested; onActivated then asks for user info.
        intent.setAction("ACTION_GET_TOKEN");

        startService(intent);
    }

    @Override
    public void onActivated()
    {
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_GET_USER_INFO");

        startService(intent);
    }

    @Override
    public void onStatusDismissed()
    {
        finish();
    }

    @Override
    public void onRetryRequested()
    {
        // This activity finishes after starting the tutorial, so Back from the tutorial does not
        // return here.
        startActivity(new Intent(this, TutorialActivity.class));
        overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Leaving verification with Back also sends a logout to the service, ending the login
        // attempt.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_LOGOUT");
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;

        if (item.getItemId() == android.R.id.home)
        {
            // "Back" button pressed.
            onBackPressed();
            result = true;
        }
        return result;
    }
}
