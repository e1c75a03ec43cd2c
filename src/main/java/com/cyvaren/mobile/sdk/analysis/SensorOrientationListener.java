/*
 * Turns device sensor readings into pitch and roll in degrees and a stability score, and posts two
 * bus events for each accepted reading. start picks the rotation-vector sensor, or the
 * accelerometer and magnetometer pair when that sensor is absent or RAW mode is set, and receives
 * events on its own handler thread. processSensorEvent throttles to one update per 100 ms, builds
 * a rotation matrix, remaps it to the display rotation, damps roll near vertical pitch and derives
 * angular rates. Thresholds, offsets, stability delay, display rotation and the on/off flag arrive
 * through the nested BusSubscriber, which writes them into fields that the sensor thread reads.
 */
package com.cyvaren.mobile.sdk.analysis;

import android.annotation.TargetApi;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.EnabledEvent;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.PitchDeclinationEvent;
import com.cyvaren.mobile.sdk.event.PitchThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.PositionYEvent;
import com.cyvaren.mobile.sdk.event.RollThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.RotationEvent;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.cyvaren.mobile.sdk.event.StabilityDelayChangedEvent;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

@Singleton
public class SensorOrientationListener implements SensorEventListener {
    /**
     * Thresholds in degrees for isWithinThresholds; the subscriber accepts 0 to 45, and a value
     * rounding to 45 turns that axis check off.
     */
    float pitchThreshold = 7;
    float rollThreshold = 7;
    /**
     * pitch and roll hold the last accepted angles in degrees; the offsets are subtracted before
     * they are published or compared.
     */
    float pitch;
    float pitchOffset;
    float roll;
    float rollOffset;
    /**
     * Angular rates in radians per second between the last two accepted readings, used for the
     * stability score and isSteady.
     */
    float pitchRate;
    float rollRate;
    /**
     * Rounded score from 0 to 100; stabilityDelay, 0 to 100, tightens isSteady, and 0 means always
     * steady.
     */
    float stability;
    int stabilityDelay;
    /**
     * When false, onSensorChanged drops every event while the sensors stay registered.
     */
    boolean enabled = true;
    /**
     * A Surface rotation constant from RotationEvent that selects the axis remap.
     */
    int displayRotation = 0;
    private boolean running;
    /**
     * Zero until the first accepted reading; while it is zero no rates are computed and
     * isWithinThresholds reports false.
     */
    private long lastUpdateTime;
    private float previousPitch;
    private float previousRoll;
    private final SensorManager sensorManager;
    /**
     * Becomes true at the second accepted reading, when rates first exist; until then isSteady is
     * false unless stabilityDelay is 0.
     */
    private boolean hasRates;
    /**
     * This object, not the listener itself, is registered on the bus, so subscribe and produce
     * methods stay apart from the sensor callbacks.
     */
    private final BusSubscriber busSubscriber = new BusSubscriber(this);
    private Handler sensorHandler;
    /**
     * getOrientation writes azimuth, pitch and roll into the first three slots; the remaining
     * slots are not read.
     */
    private float[] orientationAngles = new float[9];
    private SensorMode sensorMode = SensorMode.AUTO;

    public SensorOrientationListener(final EventBus2 bus, final SensorManager sensorManager) {
        _bus = bus;
        // Registering here means settings posted after construction are received whether or not
        // the sensors have been started.
        _bus.register(busSubscriber);
        this.sensorManager = sensorManager;
    }

    /**
     * quitSafely on API 18 and later lets messages already due be handled first, while quit
     * discards everything pending; either way the sensor thread ends.
     */
    private void quitSensorThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            quitSafelyLooper();
        } else {
            quitLooper();
        }
    }

    @TargetApi(18)
    private void quitSafelyLooper() {
        sensorHandler.getLooper().quitSafely();
    }

    private void quitLooper() {
        sensorHandler.getLooper().quit();
    }

    /**
     * Converts a unit quaternion into a row-major rotation matrix; R must hold 9 or 16 elements,
     * and any other length is left unchanged.
     */
    private static void getRotationMatrixFromVector(float[] R, float[] rotationVector) {
        // Fills a 3x3 or 4x4 rotation matrix from a rotation vector.

        // Quaternion
        float w, x, y, z;
        float xSq2, ySq2, zSq2;
        float xy2, wz2, xz2, wy2, yz2, wx2;

        x = rotationVector[0];
        y = rotationVector[1];
        z = rotationVector[2];

        if (rotationVector.length == 4) {
            w = rotationVector[3];
        } else {
            // w comes from x²+y²+z²+w²=1: for x=0.6 and y=z=0 it is sqrt(0.64)=0.8, and a sum
            // pushed past 1 by noise gives 0 instead of NaN.
            w = 1 - x * x - y * y - z * z;
            w = w > 0 ? (float) Math.sqrt(w) : 0;
        }

        xSq2 = 2 * x * x;
        ySq2 = 2 * y * y;
        zSq2 = 2 * z * z;

        xy2 = 2 * x * y;
        wz2 = 2 * z * w;
        xz2 = 2 * x * z;

        wy2 = 2 * y * w;
        yz2 = 2 * y * z;
        wx2 = 2 * x * w;

        // With 16 elements the 3x3 block fills the upper left of a homogeneous 4x4 matrix.
        if (R.length == 9) {
            R[0] = 1 - ySq2 - zSq2;
            R[1] = xy2 - wz2;
            R[2] = xz2 + wy2;
            R[3] = xy2 + wz2;
            R[4] = 1 - xSq2 - zSq2;
            R[5] = yz2 - wx2;
            R[6] = xz2 - wy2;
            R[7] = yz2 + wx2;
            R[8] = 1 - xSq2 - ySq2;
        } else if (R.length == 16) {
            R[0] = 1 - ySq2 - zSq2;
            R[1] = xy2 - wz2;
            R[2] = xz2 + wy2;
            R[3] = 0;

            R[4] = xy2 + wz2;
            R[5] = 1 - xSq2 - zSq2;
            R[6] = yz2 - wx2;
            R[7] = 0;

            R[8] = xz2 - wy2;
            R[9] = yz2 + wx2;
            R[10] = 1 - xSq2 - ySq2;
            R[11] = 0;

            R[12] = 0;
            R[13] = 0;
            R[14] = 0;
            R[15] = 1;
        }
    }

    //region Sensors handling


    private static final float RAD_180 = (float) Math.toRadians(180);
    /**
     * Angle limits in radians for the pitch and roll damping in processSensorEvent.
     */
    private static final float RAD_90 = (float) Math.toRadians(90);
    private static final float RAD_75 = (float) Math.toRadians(75);
    private static final float RAD_60 = (float) Math.toRadians(60);
    private static final float RAD_30 = (float) Math.toRadians(30);
    private static final float RAD_15 = (float) Math.toRadians(15);
    private final EventBus2 _bus;
    /**
     * Latest copy of each legacy sensor reading; a matrix needs both, so nothing is published
     * until each has arrived once.
     */
    private float[] accelValues;
    private float[] magneticValues;
    /**
     * Reused for every reading; 16 elements select the 4x4 layout in getRotationMatrixFromVector.
     */
    private float[] rotationMatrix = new float[16];
    private float[] remappedRotationMatrix = new float[16];
    /**
     * Chosen in start; processSensorEvent uses it both to filter sensor types and to pick the
     * matrix source.
     */
    private boolean useLegacySensors = false;
    private Sensor primarySensor;
    private Sensor magneticSensor;
    private static int sensorDelayForDevice() {
        // Nexus 5 on API 23+ uses the game rate, every other device the fastest rate
        return Build.MODEL.equalsIgnoreCase("Nexus 5") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? SensorManager.SENSOR_DELAY_GAME
                : SensorManager.SENSOR_DELAY_FASTEST;
    }

    /**
     * Guards start and stop; running is checked outside the lock as an early exit and again inside
     * so that two concurrent callers cannot both register.
     */
    private final Object _lock = new Object();
    final void start() {
        if (!running) {
            synchronized(_lock) {
                if (!running) {
                    running = true;
                    // obtain reference to the primary sensor
                    primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

                    // The rotation vector is preferred; without it, or in RAW mode, the
                    // accelerometer is used with the magnetometer, which is registered at the
                    // slower UI rate.
                    if (primarySensor == null || sensorMode == SensorMode.RAW) {
                        useLegacySensors = true;
                        primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    }

                    // A dedicated HandlerThread keeps sensor callbacks and processSensorEvent off
                    // the caller's thread; stop quits its looper.
                    HandlerThread sensorThread = new HandlerThread("Sensors");
                    sensorThread.start();
                    sensorHandler = new Handler(sensorThread.getLooper());

                    sensorManager.registerListener(this, primarySensor, sensorDelayForDevice(), sensorHandler);
                    if (useLegacySensors) {
                        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI, sensorHandler);
                    }
                }
            }
        }
    }

    final void stop() {
        if (running) {
            synchronized(_lock) {
                if (running) {
                    // unregisterListener(this) detaches this listener from every sensor at once,
                    // covering both legacy sensors.
                    sensorManager.unregisterListener(this);
                    quitSensorThread();
                    running = false;
                }
            }
        }
    }

    public void processSensorEvent(Sensor sensor, float[] values) {

        // Events from a sensor that does not belong to the current mode are ignored before any
        // state changes.
        if (!useLegacySensors && sensor.getType() != Sensor.TYPE_ROTATION_VECTOR ||
                useLegacySensors && sensor.getType() != Sensor.TYPE_ACCELEROMETER &&
                        sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
            return;
        }

        long now = System.currentTimeMillis();
        long elapsed = now - lastUpdateTime;
        // At most one reading is accepted per 100 ms; events inside that window are dropped
        // entirely, so in legacy mode their values are not stored either.
        if (elapsed < 100) return;

        // The previous angles are saved in degrees; the rate step converts them back to radians.
        previousPitch = pitch;
        previousRoll = roll;

        if (useLegacySensors) {
            switch (sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    accelValues = values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magneticValues = values.clone();
                    break;
            }

            if (accelValues == null || magneticValues == null) {
                return;
            }

            // When getRotationMatrix returns false the reading is skipped without touching
            // lastUpdateTime, so the next event is not throttled.
            if (!SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magneticValues)) {
                return;
            }
        } else {
            getRotationMatrixFromVector(rotationMatrix, values);
        }

        // Remap the device axes to the current display rotation
        int newX, newY;
        // Axes are remapped to follow the screen: for ROTATION_90 the new X is device Y and the
        // new Y is device minus X; any other value keeps the identity mapping.
        switch (displayRotation) {
            case Surface.ROTATION_90:
                newX = SensorManager.AXIS_Y;
                newY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                newX = SensorManager.AXIS_MINUS_X;
                newY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                newX = SensorManager.AXIS_MINUS_Y;
                newY = SensorManager.AXIS_X;
                break;
            default:
                newX = SensorManager.AXIS_X;
                newY = SensorManager.AXIS_Y;
        }

        SensorManager.remapCoordinateSystem(rotationMatrix, newX, newY, remappedRotationMatrix);
        SensorManager.getOrientation(remappedRotationMatrix, orientationAngles);

        // Pitch is negated relative to getOrientation; both angles stay in radians until they are
        // stored.
        float pitch = -orientationAngles[1];
        float roll = orientationAngles[2];

        float absPitch = Math.abs(pitch);
        float absRoll = Math.abs(roll);

        // The expression sets absRoll to exactly 90 degrees whenever it is larger; it feeds only
        // the 75-degree test, while roll keeps its full range.
        if (absRoll > RAD_90) {
            absRoll = absRoll + (RAD_90 - absRoll);
        }

        boolean moreThan75Pitch = absPitch > RAD_75;
        boolean moreThan60Pitch = absPitch > RAD_60;
        boolean lessThan30Pitch = absPitch < RAD_30;
        boolean moreThan75Roll = absRoll > RAD_75;

        // Above 75 degrees of pitch roll is zeroed; between 60 and 75 it is scaled by a factor
        // falling linearly from 1 to 0.
        if (moreThan75Pitch) {
            roll = 0;
        } else if (moreThan60Pitch) {
            // For absPitch of 67.5 degrees the factor is 0.5: a roll of 40 degrees becomes 20, and
            // a roll of 150 is pulled toward 180, to 165.
            float factor = 1 - ((absPitch - RAD_60) / RAD_15);
            if (roll < -RAD_90) {
                roll = -RAD_180 + factor * (roll + RAD_180);
            } else if (roll > RAD_90) {
                roll = RAD_180 + factor * (roll - RAD_180);
            } else {
                roll = factor * roll;
            }
        } else if (moreThan75Roll && lessThan30Pitch) {
            pitch = 0;
        }

        // The first accepted reading only stores angles; after it, elapsed is at least 100 ms
        // here, so the division never sees zero.
        if (lastUpdateTime > 0) {
            float seconds = elapsed / 1000f;
            rollRate = (roll - (float) Math.toRadians(previousRoll)) / seconds;
            pitchRate = (pitch - (float) Math.toRadians(previousPitch)) / seconds;

            // For example, a rollRate of 0.1 rad/s gives 80, and a pitchRate of 0.6 gives -20.
            // stability is then 0.
            float rollStability = 100 - (200 * Math.abs(rollRate));
            float pitchStability = 100 - (200 * Math.abs(pitchRate));
            // Each rate costs 200 points per rad/s, the worse axis decides, and the result is
            // clamped at 0 and rounded, leaving a range of 0 to 100.
            stability = (float) Math.round(Math.max(0, Math.min(rollStability, pitchStability)));

            hasRates = true;
        }

        // Angles are stored in degrees, the unit of the offsets, thresholds and events.
        this.pitch = (float) Math.toDegrees(pitch);
        this.roll = (float) Math.toDegrees(roll);

        lastUpdateTime = now;

        // Posted from the sensor thread; the levelness event carries offset-corrected degrees and
        // rates in radians per second.
        _bus.post(new LevelnessChangedEvent(isWithinThresholds(), this.pitch - pitchOffset, this.roll - rollOffset, pitchRate, rollRate));
        _bus.post(new BrightnessEvent(isSteady(), Math.round(stability)));
    }

    /**
     * Compares offset-corrected angles with strict less-than; a threshold rounding to 45 or more
     * becomes 1000, so that axis always passes. For example, pitchThreshold 7, pitch 10 and
     * pitchOffset 4 give 6 < 7, so the pitch check passes.
     */
    public boolean isWithinThresholds() {
        float rollDelta = Math.round(rollThreshold) < 45 ? rollThreshold : 1000;
        float pitchDelta = Math.round(pitchThreshold) < 45 ? pitchThreshold : 1000;
        return lastUpdateTime > 0 && Math.abs(roll - rollOffset) < rollDelta && Math.abs(pitch - pitchOffset) < pitchDelta;
    }

    /**
     * The allowed rate is (100.4 - stabilityDelay) / 200 rad/s: a delay of 50 allows 0.252 and a
     * delay of 100 allows 0.002.
     */
    public boolean isSteady() {
        if (stabilityDelay != 0) {
            double delta = (100.4 - stabilityDelay) / 200;
            return hasRates && Math.abs(rollRate) <= delta && Math.abs(pitchRate) <= delta;
        } else {
            return true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // enabled is checked per event, so disabling leaves the sensors and the thread running.
        if (enabled) processSensorEvent(event.sensor, event.values);
    }

    //endregion

    //region EventBus handling

    enum SensorMode {
        /**
         * AUTO uses the rotation vector when the device has one; RAW makes start use the
         * accelerometer and magnetometer.
         */
        AUTO,
        RAW
    }

    /**
     * Validates each setting, writes it directly into the owner's fields and produces the current
     * state on request; an out-of-range value throws KmcRuntimeException and leaves the field
     * unchanged.
     */
    static class BusSubscriber {
        final SensorOrientationListener owner;

        BusSubscriber(SensorOrientationListener owner) {
            this.owner = owner;
        }

        @Subscribe
        public void onEnabledChanged(EnabledEvent args) {
            owner.enabled = args.enabled;
        }

        @Subscribe
        public void onPitchThresholdChanged(PitchThresholdChangedEvent args) {
            // The range 0 to 45 is inclusive, and 45 itself turns the pitch check off in
            // isWithinThresholds.
            if (args.threshold < 0 || args.threshold > 45) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_THRESHOLD_ARGUMENT);
            }
            owner.pitchThreshold = args.threshold;
        }

        @Subscribe
        public void onRollThresholdChanged(RollThresholdChangedEvent args) {
            // Same inclusive range as pitch; 45 turns the roll check off.
            if (args.threshold < 0 || args.threshold > 45) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_THRESHOLD_ARGUMENT);
            }
            owner.rollThreshold = args.threshold;
        }

        @Subscribe
        public void onStabilityDelayChanged(StabilityDelayChangedEvent args) {
            // Inclusive 0 to 100; isSteady turns it into an allowed rate.
            if (args.delay < 0 || args.delay > 100) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_STABILITY_DELAY_ARGUMENT);
            }
            owner.stabilityDelay = args.delay;
        }

        @Subscribe
        public void onSensorStateChanged(SensorStateEvent args) {
            // start and stop both check running, so a repeated state does nothing.
            if (args.active) {
                owner.start();
            } else {
                owner.stop();
            }
        }

        @Subscribe
        public void onPitchDeclinationChanged(PitchDeclinationEvent args) {
            // Offsets are in degrees, inclusive -180 to 180, and shift the zero of pitch for both
            // the events and the threshold test.
            if (args.declination < -180 || args.declination > 180) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT);
            }
            owner.pitchOffset = args.declination;
        }

        @Subscribe
        public void onRollDeclinationChanged(PositionYEvent args) {
            // PositionYEvent supplies the roll offset under the same range.
            if (args.declination < -180 || args.declination > 180) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT);
            }
            owner.rollOffset = args.declination;
        }

        @Subscribe
        public void onRotationChanged(RotationEvent args) {
            // Not validated; a value outside the three rotations acts as no rotation from the next
            // sensor event on.
            owner.displayRotation = args.rotation;
        }

        @Produce
        public LevelnessChangedEvent produceOrientation() {
            return new LevelnessChangedEvent(
                    owner.isWithinThresholds(), owner.pitch - owner.pitchOffset, owner.roll - owner.rollOffset, owner.pitchRate, owner.rollRate);
        }

        @Produce
        public BrightnessEvent produceStability() {
            // stability is already rounded, so the int cast loses nothing.
            return new BrightnessEvent(owner.isSteady(), (int) owner.stability);
        }

        /**
         * Posts the same two events a fresh reading would, from the current state and without a
         * new measurement.
         */
        public void postCurrentState() {
            owner._bus.post(produceOrientation());
            owner._bus.post(produceStability());
        }
    }

    //endregion
}
