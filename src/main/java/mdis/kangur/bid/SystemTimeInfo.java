/*
 * Holds public fields for one system-time query: mCountryId goes in and GetSystemTimeTask writes
 * mSystemTime.
 */
package mdis.kangur.bid;

public class SystemTimeInfo {
	public Boolean mSynchronized = true;
	public Long mSystemTime = 0L;
	public Long mLocalTime = 0L;
	public Long mLastInfoDelay = Long.MAX_VALUE;
	public Long mLocalInfoDelay = 0L;
	public Long mCorrection = 0L;
	public Long mStartNanoTick = 0L;
	public Long mEndNanoTick = 0L;
	public Integer mCountryId = 0;
}
