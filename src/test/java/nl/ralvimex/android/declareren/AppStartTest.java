/*
 * Launches the login activity, saves its decor view as a PNG under target, prints the screen's
 * texts, then asserts that a first start shows the terms fragment with its accept button and terms
 * page. setUp gives each test a fresh AppHost and tearDown stops it.
 */
package nl.ralvimex.android.declareren;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import nl.ralvimex.android.declareren.activity.LoginActivity;
import nl.ralvimex.android.declareren.fragment.UserTermsFragment;

import static org.junit.Assert.assertTrue;

/**
 * The app's start: LoginActivity, the launcher, against the backend stand-in. Also the README's
 * start command: it saves the screen as target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstStartShowsTheTerms() throws Exception {
        Activity activity = host.launch(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        // The image and the text dump are written before any assertion, so they exist even when an
        // assertion fails.
        AppHost.savePng(root, new File("target/start.png"));
        List<String> texts = AppHost.texts(root);
        System.out.println("Screen texts: " + texts);
        assertTrue(((LoginActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.loginContainer) instanceof UserTermsFragment);
        assertTrue(texts.contains(activity.getString(R.string.userTerms_knop_akkoord)));
        // The terms page is matched in its bracketed text form "[page ...]", which holds the terms
        // file-location string.
        assertTrue(texts.contains("[page " + activity.getString(R.string.userTerms_bestandslocatie_html) + "]"));
    }
}
