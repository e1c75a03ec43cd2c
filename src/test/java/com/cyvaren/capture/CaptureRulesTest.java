/*
 * Drives the capture pieces through one SafeEventBus. The tests post frames and sensor, focus and
 * ready events. An inner Recorder appends whatever comes back to a single list, and recorded
 * filters that list by type. controller wires a CaptureController with a live stage chain and
 * gates, but with null tracker, logger, sensor listener, quality checker and camera manager, so
 * that test exercises the chain and gates alone. The other tests each build one piece against the
 * same bus and list: the sensor listener, orientation tracker, focus controllers, brightness
 * checker and review control. Sensor readings are spaced with real sleeps rather than looper time.
 */
package com.cyvaren.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.WindowManager;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceEvent;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.camera.CameraManager;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.analysis.ImageQualityChecker;
import com.cyvaren.mobile.sdk.analysis.OutlineAnalyzer;
import com.cyvaren.mobile.sdk.analysis.SensorOrientationListener;
import com.cyvaren.mobile.sdk.analysis.YuvBrightnessCalculator;
import com.cyvaren.mobile.sdk.capture2.CaptureController;
import com.cyvaren.mobile.sdk.capture2.CaptureControllerMembersInjector;
import com.cyvaren.mobile.sdk.capture2.OrientationTracker;
import com.cyvaren.mobile.sdk.capture2.SafeEventBus;
import com.cyvaren.mobile.sdk.capture3.CaptureStage;
import com.cyvaren.mobile.sdk.capture3.DetectionGate;
import com.cyvaren.mobile.sdk.capture3.FrameBroadcastStage;
import com.cyvaren.mobile.sdk.capture3.GatedStage;
import com.cyvaren.mobile.sdk.capture3.LevelGate;
import com.cyvaren.mobile.sdk.capture3.PageDetectStage;
import com.cyvaren.mobile.sdk.capture3.StabilityGate;
import com.cyvaren.mobile.sdk.capture3.StageChain;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.FocusStateEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.PitchThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.ReadyEvent;
import com.cyvaren.mobile.sdk.event.RotationEvent;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.cyvaren.mobile.sdk.event.StabilityDelayChangedEvent;
import com.cyvaren.mobile.sdk.focus.ContinuousFocusController;
import com.cyvaren.mobile.sdk.focus.InfinityFocusController;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import standin.camera.ImageFileCamera;

/**
 * The gating, sensing, focus and review rules the capture rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CaptureRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh bus and
     * event list, and nothing carries over between tests.
     */
    private final SafeEventBus bus = new SafeEventBus();
    /**
     * Filled by Recorder in posting order. Some tests clear it to drop the events their setup
     * posted.
     */
    private final List<Object> events = new ArrayList<>();

    /** Records the events the rules post. */
    public class Recorder {
        /**
         * Being an inner class, each handler appends to the enclosing test's events. Event types
         * with no handler here, such as frames or sensor state, are never recorded.
         */
        @Subscribe public void on(CaptureRequestEvent e) { events.add(e); }
        @Subscribe public void on(LevelnessChangedEvent e) { events.add(e); }
        @Subscribe public void on(BrightnessEvent e) { events.add(e); }
        @Subscribe public void on(RotationEvent e) { events.add(e); }
        @Subscribe public void on(FocusChangedEvent e) { events.add(e); }
        @Subscribe public void on(TorchLuminanceEvent e) { events.add(e); }
    }

    /**
     * Keeps posting order, so get(i) is the i-th event of that type since the last clear.
     */
    private <T> List<T> recorded(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object e : events) {
            if (type.isInstance(e)) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /**
     * Wraps a fixed value as a javax.inject Provider: every get returns the same instance,
     * including null for the pieces the tests leave out.
     */
    private static <T> Provider<T> of(final T value) {
        return new Provider<T>() {
            @Override public T get() { return value; }
        };
    }

    private CaptureController controller() {
        CaptureController controller = new CaptureController();
        // Members are injected by hand through the members injector. The StageChain superclass
        // injector is a no-op, so only the fields passed here are set. The casts on null fix each
        // provider's type parameter, and the cast on bus selects its EventBus2 type.
        CaptureControllerMembersInjector.create(MembersInjectors.<StageChain>noOp(), of((com.cyvaren.mobile.sdk.bus.EventBus2) bus),
                of(new CaptureStage(bus)), of(new FrameBroadcastStage(bus)), of(new PageDetectStage(bus, new OutlineAnalyzer())),
                of(new StabilityGate(bus)), of(new GatedStage(bus)), of(new LevelGate(bus)), of(new DetectionGate(bus)),
                of((OrientationTracker) null), of((com.cyvaren.mobile.sdk.capture2.CaptureStatsLogger) null),
                of((SensorOrientationListener) null), of((ImageQualityChecker) null), of((CameraManager) null)).injectMembers(controller);
        // Registered after injection, on the same bus, so it sees every event posted from here on.
        bus.register(new Recorder());
        return controller;
    }

    private static Frame frame() {
        // A 4x4 YUV 4:2:0 frame needs 16 luma bytes plus half that again of chroma: 16 + 8 = 24
        // bytes, all zero.
        return new Frame(new byte[4 * 4 * 3 / 2], 4, 4, 0);
    }

    @Test
    public void chainCapturesOnlyWhileStartedReadyFocusedAndLevel() {
        controller();
        // Posted before any start, so the zero count at the first assertion covers this frame too.
        bus.post(frame());
        bus.post(new SensorStateEvent(true));
        bus.post(new SensorStateEvent(true));
        bus.post(new ReadyEvent());
        bus.post(new FocusChangedEvent(true));
        // Started, ready and focused, but no LevelnessChangedEvent has come yet, so this frame is
        // held back as well.
        bus.post(frame());
        assertEquals("not level yet", 0, recorded(CaptureRequestEvent.class).size());

        // After this both frames reach the capture stage, yet the second finds a request already
        // pending and adds none.
        bus.post(new LevelnessChangedEvent(true, 0, 0, 0, 0));
        bus.post(frame());
        bus.post(frame());
        assertEquals("one capture in flight at a time", 1, recorded(CaptureRequestEvent.class).size());

        // Completes the pending request. With no new ReadyEvent, the next frame is now stopped by
        // the stability gate rather than by the pending request.
        bus.post(new CaptureImageEvent(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        bus.post(frame());
        assertEquals("the stability gate closes after a capture", 1, recorded(CaptureRequestEvent.class).size());

        // The ReadyEvent reopens the way for a capture, but the stop that follows blocks the next
        // frame. Focus and level are not posted again, so the capture after the restart shows they
        // are kept across a stop and start.
        bus.post(new ReadyEvent());
        bus.post(new SensorStateEvent(false));
        bus.post(frame());
        assertEquals("a stopped chain passes nothing", 1, recorded(CaptureRequestEvent.class).size());
        bus.post(new SensorStateEvent(true));
        bus.post(frame());
        assertEquals(2, recorded(CaptureRequestEvent.class).size());
    }

    private Sensor rotationSensor(SensorManager sensorManager) {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    @Test
    public void sensorListenerReportsLevelnessAndStability() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = rotationSensor(sensorManager);
        SensorOrientationListener listener = new SensorOrientationListener(bus, sensorManager);
        bus.register(new Recorder());
        // Set before the start, so the listener works with stability 95 from its first reading.
        bus.post(new StabilityDelayChangedEvent(95));
        bus.post(new SensorStateEvent(true));
        // Drops whatever registering and starting posted, so get(0) below is the first sensor
        // reading.
        events.clear();

        // A rotation vector holds sin(θ/2) per axis, so sin(10°) in x encodes a 20° tilt about
        // that axis.
        float tilt20 = (float) Math.sin(Math.toRadians(10));
        // Two flat readings, then one tilted. The first has no earlier reading to give a rate, the
        // second gives a zero rate, and the third jumps by 20°.
        float[][] readings = {{0, 0, 0}, {0, 0, 0}, {tilt20, 0, 0}};
        for (float[] values : readings) {
            listener.processSensorEvent(sensor, values);
            // About 0.11 s between readings keeps them apart in wall time. It also sets the rate
            // of the tilted step at roughly 20 / 0.11 ≈ 180°/s.
            Thread.sleep(110);
        }
        List<LevelnessChangedEvent> level = recorded(LevelnessChangedEvent.class);
        List<BrightnessEvent> stability = recorded(BrightnessEvent.class);
        // Index 1 is the second flat reading. Index 0, the first, is not checked for level.
        assertTrue(level.get(1).level);
        assertFalse("no rates yet", stability.get(0).stable);
        assertTrue(stability.get(1).stable);
        assertFalse("20 degrees is past the 7 degree threshold", level.get(2).level);
        assertEquals(20, Math.abs(level.get(2).angleX), 0.5);
        assertFalse("moving 20 degrees in 0.1 s is not steady", stability.get(2).stable);
        assertEquals("one axis moving is enough", 0, stability.get(2).brightness);

        // With the threshold raised to 30, the same 20° reading counts as level. The last loop
        // step already slept, so no further sleep is needed before it.
        bus.post(new PitchThresholdChangedEvent(30));
        listener.processSensorEvent(sensor, readings[2]);
        assertTrue(recorded(LevelnessChangedEvent.class).get(3).level);
        try {
            // A threshold of 46 is refused with a KmcRuntimeException thrown out of post itself,
            // which is why the follow-up check runs inside the catch.
            bus.post(new PitchThresholdChangedEvent(46));
            fail();
        } catch (KmcRuntimeException expected) {
            // Another pause, so this reading is spaced from the previous one like the others.
            Thread.sleep(110);
            listener.processSensorEvent(sensor, readings[2]);
            List<LevelnessChangedEvent> after = recorded(LevelnessChangedEvent.class);
            assertTrue("the refused threshold leaves 30 in place", after.get(after.size() - 1).level);
        }
    }

    @Test
    public void orientationTrackerPostsTheRotationWhenStarted() {
        Context context = RuntimeEnvironment.getApplication();
        // The tracker is not kept in a variable. Only the RotationEvent it posts on start is
        // checked, and one start gives exactly one.
        new OrientationTracker(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE), bus);
        bus.register(new Recorder());
        bus.post(new SensorStateEvent(true));
        assertEquals(1, recorded(RotationEvent.class).size());
    }

    @Test
    public void focusControllersReportFocusFromTheCamera() throws Exception {
        // Reuses the document picture drawn by CaptureRunTest as the camera's image.
        ImageFileCamera camera = new ImageFileCamera(CaptureRunTest.documentImage(folder.getRoot()).getPath());
        bus.register(new Recorder());
        // Infinity focus needs no focus run: start sets the mode and reports focused at once, with
        // no looper idle in between.
        new InfinityFocusController(bus).start(camera);
        assertEquals(FocusMode.INFINITY, camera.getFocusMode());
        assertTrue(recorded(FocusChangedEvent.class).get(0).focused);

        // continuous focus: when the lens stops moving the controller asks the camera for a focus run
        CameraManager manager = new CameraManager(camera);
        manager.start(bus);
        // Runs the main-looper tasks that the manager's start queued, so the clear below also
        // drops any events they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
        events.clear();
        ContinuousFocusController continuous = new ContinuousFocusController(bus, FocusMode.CONTINUOUS_PICTURE);
        continuous.start(camera);
        assertEquals(FocusMode.CONTINUOUS_PICTURE, camera.getFocusMode());
        bus.post(new FocusStateEvent(true));
        bus.post(new FocusStateEvent(false));
        // Nothing arrives while the looper is paused. The focus result is delivered through the
        // main looper and only appears after the idle below.
        assertEquals(0, recorded(FocusChangedEvent.class).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
        assertTrue(recorded(FocusChangedEvent.class).get(0).focused);
        continuous.stop();
        manager.stop();
        assertFalse(camera.isOpen());
    }

    @Test
    public void brightnessOfDarkFramesIsFlagged() {
        // The checker is not kept in a variable. The TorchLuminanceEvents recorded below come from
        // it reacting to frames on this bus.
        new ImageQualityChecker(new YuvBrightnessCalculator(), bus);
        bus.register(new Recorder());
        // An 8x8 NV21 frame is 64 luma bytes followed by 32 bytes of interleaved chroma, 96 in
        // all.
        byte[] dark = new byte[8 * 8 * 3 / 2];
        java.util.Arrays.fill(dark, 0, 64, (byte) 20);
        // Chroma at 128 is neutral, so only the luma value of 20 decides the luminance.
        java.util.Arrays.fill(dark, 64, dark.length, (byte) 128);
        bus.post(new Frame(dark, 8, 8, 0));
        TorchLuminanceEvent event = recorded(TorchLuminanceEvent.class).get(0);
        assertTrue(event.getLuminance() < 20);
        assertTrue(event.isBelowThreshold());

        // A saturated red frame (NV21 Y 82, V 240, U 90) has a luma of about 0.299 * 255.
        byte[] red = new byte[8 * 8 * 3 / 2];
        java.util.Arrays.fill(red, 0, 64, (byte) 82);
        // NV21 stores V before U in each chroma pair, so even offsets from 64 get V 240 and odd
        // ones get U 90.
        for (int i = 64; i < red.length; i += 2) {
            red[i] = (byte) 240;
            red[i + 1] = (byte) 90;
        }
        bus.post(new Frame(red, 8, 8, 0));
        // A delta of 8 accepts any luminance from 68 to 84.
        assertEquals(76, recorded(TorchLuminanceEvent.class).get(1).getLuminance(), 8);
    }

    @Test
    public void reviewControlShowsTheImageAndRefusesOneWithoutBitmap() throws Exception {
        ImgReviewEditCntrl review = new ImgReviewEditCntrl(RuntimeEnvironment.getApplication());
        // A bitmap-backed image of 30x20 pixels, which setImage accepts.
        Image image = new Image(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        review.setImage(image);
        assertEquals(image, review.getImage());
        try {
            // newFile creates an empty x.jpg, so this Image has a path but no bitmap behind it,
            // and setImage refuses it.
            review.setImage(new Image(folder.newFile("x.jpg").getPath(), Image.ImageMimeType.MIMETYPE_JPEG));
            fail();
        } catch (KmcException expected) {
            // After the refusal an image is still held; the test only checks that it is non-null,
            // not which one.
            assertNotNull(review.getImage());
        }
    }
}
