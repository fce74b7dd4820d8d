package mdis.kangur.bid;

/**
 * Reports time state changes and, on each tick, the time, delays and correction.
 */
public interface SystemTimeStateCallback {
	public void onTimeStateChanged(Long iTimeState);
	public void onTimeTick(Long iSystemTime, Long iLastInfoDelay, Long iLocalInfoDelay, 
			Long iCorrection, Long iLocalTime);
}
