/*
 * Implements the SDK Logger on android.util.Log, with trace mapped to Log.v and fatal to Log.wtf.
 * Object overloads tag with the object's simple class name, String-tag overloads use the given
 * tag, and the remaining forms use TAG. Throwable-only forms log String.valueOf(e) as the message,
 * except warn, which calls Log.w with the Throwable alone. setFlag only records names in a
 * synchronized set.
 */
package com.cyvaren.mobile.sdk.analyzers;

import android.util.Log;

import com.cyvaren.mobile.sdk._internal.utility.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's Logger: writes to the Android log. An Object first argument is tagged with its class
 * name; the Tagged and Throwable-only forms use the SDK tag.
 */
public class ImageMeanAnalyzer implements Logger {
    private static final String TAG = "CyvarenSDK";
    /**
     * Names enabled by setFlag, guarded by their own monitor so setFlag may run from any thread.
     */
    private final Set<String> flags = new HashSet<String>();

    /**
     * A null object falls back to TAG instead of throwing; an instance of CameraDeviceImpl, for
     * example, logs under CameraDeviceImpl.
     */
    private static String tag(Object object) {
        return object == null ? TAG : object.getClass().getSimpleName();
    }


    /**
     * Enabling a name twice keeps one entry; disabling an absent name does nothing.
     */
    @Override public void setFlag(String name, boolean isEnabled) {
        synchronized (flags) {
            if (isEnabled) {
                flags.add(name);
            } else {
                flags.remove(name);
            }
        }
    }

    /**
     * Every Tagged form logs under TAG.
     */
    @Override public void debugTagged(String msg) { Log.d(TAG, msg); }
    @Override public void errorTagged(String msg) { Log.e(TAG, msg); }
    @Override public void fatalTagged(String msg) { Log.wtf(TAG, msg); }
    @Override public void infoTagged(String msg) { Log.i(TAG, msg); }
    @Override public void traceTagged(String msg) { Log.v(TAG, msg); }

    @Override public void verbose(Object object, String msg, Throwable e) { Log.v(tag(object), msg, e); }
    @Override public void verbose(String tag, String msg, Throwable e) { Log.v(tag, msg, e); }
    @Override public void verbose(String msg, Throwable e) { Log.v(TAG, msg, e); }
    /**
     * String.valueOf turns a null Throwable into the message null instead of throwing.
     */
    @Override public void verbose(Throwable e) { Log.v(TAG, String.valueOf(e), e); }

    @Override public void debug(Object object, String msg) { Log.d(tag(object), msg); }
    @Override public void debug(Object object, String msg, Throwable e) { Log.d(tag(object), msg, e); }
    @Override public void debug(String tag, String msg) { Log.d(tag, msg); }
    @Override public void debug(String tag, String msg, Throwable e) { Log.d(tag, msg, e); }
    @Override public void debug(String msg, Throwable e) { Log.d(TAG, msg, e); }
    @Override public void debug(Throwable e) { Log.d(TAG, String.valueOf(e), e); }

    @Override public void info(Object object, String msg) { Log.i(tag(object), msg); }
    @Override public void info(Object object, String msg, Throwable e) { Log.i(tag(object), msg, e); }
    @Override public void info(String tag, String msg) { Log.i(tag, msg); }
    @Override public void info(String tag, String msg, Throwable e) { Log.i(tag, msg, e); }
    @Override public void info(String msg, Throwable e) { Log.i(TAG, msg, e); }
    @Override public void info(Throwable e) { Log.i(TAG, String.valueOf(e), e); }

    @Override public void warn(Object object, String msg) { Log.w(tag(object), msg); }
    @Override public void warn(Object object, String msg, Throwable e) { Log.w(tag(object), msg, e); }
    @Override public void warn(String tag, String msg) { Log.w(tag, msg); }
    @Override public void warn(String tag, String msg, Throwable e) { Log.w(tag, msg, e); }
    @Override public void warn(String msg, Throwable e) { Log.w(TAG, msg, e); }
    /**
     * Passes the Throwable straight to Log.w(String, Throwable), which takes no message.
     */
    @Override public void warn(Throwable e) { Log.w(TAG, e); }

    @Override public void error(Object object, String msg) { Log.e(tag(object), msg); }
    @Override public void error(Object object, String msg, Throwable e) { Log.e(tag(object), msg, e); }
    @Override public void error(String tag, String msg) { Log.e(tag, msg); }
    @Override public void error(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
    @Override public void error(String msg, Throwable e) { Log.e(TAG, msg, e); }
    @Override public void error(Throwable e) { Log.e(TAG, String.valueOf(e), e); }

    /**
     * Log.wtf may end the process, depending on system settings.
     */
    @Override public void fatal(Object object, String msg) { Log.wtf(tag(object), msg); }
    @Override public void fatal(String tag, String msg) { Log.wtf(tag, msg); }
}
