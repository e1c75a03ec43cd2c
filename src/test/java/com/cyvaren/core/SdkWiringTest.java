/*
 * Runs the SDK's dependency wiring under Robolectric with a plain Application. The first test
 * shows that the Injector hands out one EventBus2 for both the application and its application
 * context, and that a registered Recorder gets a post until it is unregistered. The second test
 * builds an RttiJsonBill, which pulls its field store from the Injector, and reads back a field
 * from JSON. The third test makes the Recorder throw and checks that every subscriber failure
 * reaches the caller of post as a KmcRuntimeException. Log2 output is read back through ShadowLog.
 * The bus is shared, so each test unregisters the Recorder it registered.
 */
package com.cyvaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.capture.bill.RttiJsonBill;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The Injector's components share one event bus that delivers the SDK's events; Log2 writes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkWiringTest {

    /**
     * An Otto subscriber that records each SensorStateEvent it receives. When failure is set, it
     * throws that exception after recording, so deliveries that fail are still counted.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<Object>();
        RuntimeException failure;

        @Subscribe public void onSensorState(SensorStateEvent event) {
            events.add(event);
            if (failure != null) {
                throw failure;
            }
        }
    }

    @Test
    public void eventPostedOnOneContextsBusReachesSubscriberOfAnother() {
        Context context = RuntimeEnvironment.getApplication();
        EventBus2 bus = Injector.getInjector(context).getEventBus();
        // The two contexts lead to the same bus instance. The cross-context delivery checked below
        // depends on this.
        assertSame(bus, Injector.getInjector(context.getApplicationContext()).getEventBus());
        Recorder recorder = new Recorder();
        bus.register(recorder);
        SensorStateEvent event = new SensorStateEvent(true);
        // Posts through a fresh getInjector call rather than the bus variable, so the event
        // reaches the Recorder only if both lookups give the shared bus.
        Injector.getInjector(context).getEventBus().post(event);
        bus.unregister(recorder);
        // Posted after unregister, so the count has to stay at 1. A second entry here would mean
        // unregister did not take effect.
        bus.post(new SensorStateEvent(false));
        assertEquals(1, recorder.events.size());
        // assertSame proves the subscriber got the posted object itself, not an equal copy.
        assertSame(event, recorder.events.get(0));
    }

    @Test
    public void componentInjectsAnSdkObjectThatAsksForIt() {
        // RttiJsonBill asks Injector.getInjector(context).inject(this) for its field store
        RttiJsonBill bill = new RttiJsonBill(RuntimeEnvironment.getApplication(),
                "[{\"fields\":[{\"name\":\"AccountNumber\",\"text\":\"NL01\"}]}]");
        // The JSON holds one page with one field named AccountNumber. Its text comes back through
        // the getter only if injection supplied the field store.
        assertEquals("NL01", bill.getAccountNumber().getObject());
    }

    @Test
    public void subscriberFailuresReachThePosterAsKmcRuntimeException() {
        EventBus2 bus = Injector.getInjector(RuntimeEnvironment.getApplication()).getEventBus();
        Recorder recorder = new Recorder();
        bus.register(recorder);
        try {
            // Failure is set after registering, so only the posts inside assertPostFails throw. A
            // KmcRuntimeException keeps its own ErrorInfo, while the IllegalStateException case is
            // expected to come back wrapped as KMC_GN_UNKNOWN_ERROR.
            recorder.failure = new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_THRESHOLD_ARGUMENT);
            assertPostFails(bus, ErrorInfo.KMC_UI_INVALID_THRESHOLD_ARGUMENT);
            recorder.failure = new IllegalStateException("subscriber");
            assertPostFails(bus, ErrorInfo.KMC_GN_UNKNOWN_ERROR);
        } finally {
            // Runs even when an assertion fails, so a throwing Recorder is never left on the bus
            // that other tests share.
            bus.unregister(recorder);
        }
    }

    /**
     * Posts a fresh event and requires post itself to throw a KmcRuntimeException that carries the
     * expected ErrorInfo. A post that returns normally fails the test.
     */
    private static void assertPostFails(EventBus2 bus, ErrorInfo expected) {
        try {
            bus.post(new SensorStateEvent(true));
            fail("post did not fail");
        } catch (KmcRuntimeException e) {
            assertEquals(expected, e.getErrorInfo());
        }
    }

    @Test
    public void log2WritesThroughTheSdkLogger() {
        // Empties ShadowLog so that only the two calls below are counted.
        ShadowLog.clear();
        Log2.debug("CoreTag", "written");
        Log2.error(new IllegalStateException("boom"));
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("CoreTag");
        assertEquals(1, items.size());
        assertEquals("written", items.get(0).msg);
        // The debug line is the single CoreTag entry. The error call passes no tag, so it is
        // counted only in the total of all logs, which must hold at least these two entries.
        assertTrue(ShadowLog.getLogs().size() >= 2);
    }
}
