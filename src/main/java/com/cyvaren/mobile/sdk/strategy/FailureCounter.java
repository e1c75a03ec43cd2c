package com.cyvaren.mobile.sdk.strategy;

/**
 * Counts consecutive failures. The threshold is reached at 5, and both success and reset() clear
 * the count to zero.
 */
class FailureCounter {
	static final int MAX_FAILURES = 5;
	
	private int failures;
	
	private FailureCounter (
			int failures
	) {
		this.failures = failures;
	}
	
	// starts above the threshold, so the first check reports it as reached
	public static FailureCounter disabled () {
		return new FailureCounter(Integer.MAX_VALUE);
	}
	
	public void recordFailure () {
		++failures;
	}
	
	public boolean isThresholdReached () {
		return failures >= MAX_FAILURES;
	}
	
	public void onSuccess () {
		reset();
	}
	
	public void reset () {
		failures = 0;
	}
}
