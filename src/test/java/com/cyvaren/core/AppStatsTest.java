/*
 * Checks that stats clients write rows to the app's SQLite stats database, reading them back
 * through query on a database of the same name. Each test first hands the application to
 * AppContextProvider. One test posts a captured image through the injector's bus to a
 * CaptureStatsLogger. The other logs a property change whose value holds quotes and SQL text, then
 * logs one more change with recording turned off.
 */
package com.cyvaren.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.appstats.PropChangeAppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture2.CaptureStatsLogger;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stats clients record the bus events they subscribe to as rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStatsTest {

    private static Cursor query(String sql, String... args) {
        // Opens the same database file the clients write to. moveToFirst moves to the first row so
        // getString can read it straight away, while getCount does not depend on the position.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("cyvaren_appstats.db", 0, null);
        Cursor cursor = db.rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void capturedImageIsRecordedWithItsId() {
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
        EventBus2 bus = Injector.getInjector(RuntimeEnvironment.getApplication()).getEventBus();
        CaptureStatsLogger logger = new CaptureStatsLogger(bus);
        CaptureImageEvent event = new CaptureImageEvent(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        bus.post(event);
        // Unregistered once the single post has been handled, so the logger records nothing after
        // this point.
        bus.unregister(logger);

        Cursor rows = query("SELECT eventType, imageID FROM ImgCaptureEvent");
        assertEquals(1, rows.getCount());
        assertEquals(AppStatsEventIDType.APP_STATS_IMG_CAPTURE_EVENT.name(), rows.getString(0));
        assertEquals(event.image.getImageID(), rows.getString(1));
    }

    @Test
    public void valuesAreStoredAsGivenAndNotAsSql() {
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
        String hostile = "x'); DROP TABLE PropChangeEvent; --";
        // true turns recording on for this client. The last argument, the hostile text, is the
        // value expected back in toValue.
        new PropChangeAppStatsClient("id", AppStatsInstanceType.INST_TYPE_IMAGE_CAPTURE, true).logAppStats(
                AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT, AppStatsPropertyType.PROP_CONTINUOUS_CAPTURE_MODE, "OFF", hostile);
        // Recording off: nothing is stored
        new PropChangeAppStatsClient("id", AppStatsInstanceType.INST_TYPE_IMAGE_CAPTURE, false).logAppStats(
                AppStatsEventIDType.APP_STATS_PROPERTY_CHANGE_EVENT, AppStatsPropertyType.PROP_CONTINUOUS_CAPTURE_MODE, "OFF", "ON");

        // instanceId is bound as a ? argument. A count of 1 shows only the recording-on client
        // wrote a row, and that the table still exists to be queried.
        Cursor rows = query("SELECT toValue FROM PropChangeEvent WHERE instanceId = ?", "id");
        assertEquals(1, rows.getCount());
        assertEquals(hostile, rows.getString(0));
    }
}
