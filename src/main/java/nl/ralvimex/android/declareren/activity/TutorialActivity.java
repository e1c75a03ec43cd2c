/*
 * Hosts the tutorial fragment and an action-bar label that works as a skip or done button leading
 * to HomeActivity. The fragment sets the label text through setNavigationText; the text is saved
 * across recreation and applied again when the menu is inflated. showActionButton comes from an
 * intent extra, defaulting to true, is kept in the saved state and picks the exit animation.
 */
package nl.ralvimex.android.declareren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.fragment.TutorialMainFragment;

public class TutorialActivity extends BaseActivity implements TutorialMainFragment.Listener
{
    TextView menuReadyView;
    boolean showActionButton;
    private String savedLabelText;

    /**
     * Called from enclosed fragment to set the text label on the right side of the action bar.
     *
     * @param labelName Text of the label.
     */
    @Override
    public void setNavigationText(String labelName)
    {
        // The label view exists only after onCreateOptionsMenu, so text set before then is ignored
        // and not kept for later.
        if (menuReadyView != null)
        {
            menuReadyView.setText(labelName);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Only create a new fragment if there is no old instace to be restored.
        if (savedInstanceState == null)
        {
            if (getIntent().getExtras() != null)
            {
                Bundle extras = getIntent().getExtras();
                // A missing extra falls back to true, the same as having no extras at all.
                showActionButton = extras.getBoolean("nl.ralvimex.android.declareren.SHOWACTIONBUTTON", true);
            } else
            {
                // Default.
                showActionButton = true;
            }

            //Show the TutorialMainFragment
            TutorialMainFragment tutorialMainFragment = new TutorialMainFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.tutorialContainer, tutorialMainFragment);

            fragmentTransaction.commit();
        } else
        {
            // Restore value of member variable
            savedLabelText = savedInstanceState.getString("nl.ralvimex.android.declareren.OUTSTATE_LABEL_TEXT");
            // The fragment itself is restored by the framework, so only these two values are read
            // back here.
            showActionButton = savedInstanceState.getBoolean("nl.ralvimex.android.declareren.OUTSTATE_SHOW_ACTION_BUTTON", true);
        }

        getSupportActionBar().setTitle(R.string.taakBalk_titel_tutorial);
        getSupportActionBar().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu.
        getMenuInflater().inflate(R.menu.tutorial, menu);

        View view = MenuItemCompat.getActionView(menu.findItem(R.id.action_demo));
        menuReadyView = (TextView) view.findViewById(R.id.menu_ready);
        menuReadyView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.global_tint_color));
        // Text saved before recreation wins over the default skip label.
        if (savedLabelText != null)
        {
            menuReadyView.setText(savedLabelText);
        } else
        {
            // Start with a default text.
            menuReadyView.setText(getString(R.string.taakBalk_knop_tutorialOverslaan));
        }
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tracked event depends on the label text: if it still matches the skip
                // string, ignoring case, a skip is logged, otherwise a done.
                if (getString(R.string.taakBalk_knop_tutorialOverslaan).equalsIgnoreCase(String.valueOf(menuReadyView.getText())))
                {
                    ApplicationEx.analytics.trackEvent("btn_prs_tutorial_skip");
                } else
                {
                    ApplicationEx.analytics.trackEvent("btn_prs_tutorial_done");
                }

                Intent intent = new Intent(TutorialActivity.this, HomeActivity.class);
                startActivity(intent);
                // With showActionButton false the exit slides, and with it true it fades.
                if (!showActionButton)
                {
                    overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
                } else
                {
                    overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
                }
                finish();
            }
        });
        return true;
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

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("nl.ralvimex.android.declareren.OUTSTATE_SHOW_ACTION_BUTTON", showActionButton);
        // Save the current label text
        outState.putString("nl.ralvimex.android.declareren.OUTSTATE_LABEL_TEXT", menuReadyView.getText().toString());
    }
}
