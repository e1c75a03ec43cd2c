package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.bus.Log2;

import org.apache.commons.lang3.time.StopWatch;

public class TimedRunner<T>  {

    public interface TimedTask <T> {
        T run();
    }

    // Runs the task and logs how long it took, also when it throws.
    public T execute(String task, TimedTask<T> execution) {
        // A new stopwatch is made on each call, so concurrent execute calls never share timing
        // state.
        StopWatch timer = new StopWatch();
        try {
            timer.start();
            return execution.run();
        } finally {
            timer.stop();
            // Each log line has the form "label: time", using the label passed in by the caller.
            Log2.debug("ODE Timing", task + ": " + timer.toString());
        }
    }
}
