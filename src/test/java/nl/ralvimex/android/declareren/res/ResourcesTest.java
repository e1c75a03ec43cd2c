/*
 * Checks the app's resources the way the app code uses them. Every layout must inflate under the
 * app theme, an image URI built from the name and date-format strings must keep the name as its
 * last segment, and the server date format, cut at its Z, must parse a server date.
 */
package nl.ralvimex.android.declareren.res;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.provider.PictureContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's resources as the code uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    // activity_verification holds a static fragment, capture_documents the capture SDK's views.
    private static final List<String> NEEDS_HOST = Arrays.asList("activity_verification", "capture_documents");

    /**
     * The theme wrapper lets themed attributes in the layouts resolve during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reflection over R.layout lists every layout, and getInt(null) reads each static resource
        // id.
        for (Field f : R.layout.class.getFields()) {
            if (NEEDS_HOST.contains(f.getName())) continue;
            // view_key_board is a <merge> and needs its KeyBoard parent
            assertNotNull(f.getName(), inflater.inflate(f.getInt(null), new LinearLayout(context), true));
        }
        assertNotNull(inflater.inflate(R.layout.fragment_pin, null).findViewById(R.id.button_pincode_keyBoard_back));
    }

    @Test
    public void imageUriKeepsTheFileNameAsLastSegment() {
        // as DeclarationActivity.createImageUri builds it
        String name = String.format(context.getString(R.string.declaration_image_name),
                new SimpleDateFormat(context.getString(R.string.server_date_format), Locale.UK).format(new Date()));
        // The name is appended in encoded form, so a '/' in the formatted date would split it
        // across segments and the first assertion would fail.
        Uri uri = Uri.parse(PictureContentProvider.buildContentUri(context)).buildUpon().appendEncodedPath(name).build();
        assertEquals(name, uri.getLastPathSegment());
        assertEquals(context.getString(R.string.picture_content_provider_authority), uri.getAuthority());
    }

    @Test
    public void serverDateFormatCutAtZParsesServerDates() throws Exception {
        // as User.getDateOfBirth and DeclarationDetailFragment.formatDate cut pattern and value
        String pattern = context.getString(R.string.server_date_format);
        String value = "1980-05-12T00:00:00Z";
        // Both are cut before their first Z, so the value becomes 1980-05-12T00:00:00 and the part
        // of the pattern before Z must parse it; a pattern without a Z would make substring throw.
        Date d = new SimpleDateFormat(pattern.substring(0, pattern.indexOf("Z")), Locale.US)
                .parse(value.substring(0, value.indexOf("Z")));
        assertEquals("12-05-1980", new SimpleDateFormat(context.getString(R.string.app_date_format), Locale.US).format(d));
    }
}
