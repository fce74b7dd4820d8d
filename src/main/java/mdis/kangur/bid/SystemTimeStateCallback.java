package mdis.kangur.bid;

/**
 * Reports time state changes and, on each tick, the time, end time, correction, delay and state.
 */
public interface SystemTimeStateCallback {
	public void onTimeStateChanged(Long iTimeState);
	public void onTimeTick(Long iTime, Long iEndTime, Long iCorrection, 
			Long iDelay, Long iTimeState);
}
