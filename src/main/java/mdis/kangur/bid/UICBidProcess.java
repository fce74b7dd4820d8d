package mdis.kangur.bid;

import mdis.bidsystem2.kern.StateCode;

/**
 * Callbacks to the bid screen. onTimeToEndChanged gets the corrected time, the end time, the clock
 * correction, the delay and the timer state.
 */
public interface UICBidProcess {

	void onAuctionStateChanged();
	void onBidResult(StateCode iStateCode, String iMsg);
	void onAuctionUpdateStart();
	void onAuctionUpdateEnd(StateCode iStateCode);
	void onBiddersListUpdateStart();
	void onBiddersListUpdateEnd(StateCode iStateCode);
	void setCallback(UICBidProcessCallback iCallback);
	void onTimeToEndChanged(Long iTime, Long iEndTime, Long iCorrection, Long iDelay, Long iTimeState);
	void onTimeStateChanged(Long iTimeState);
}
