package mdis.kangur.bid;

import mdis.bidsystem2.kern.StateCode;

/**
 * Callbacks to the bid screen. onTimeToEndChanged gets the remaining time split from days down to
 * milliseconds.
 */
public interface UICBidProcess {

	void onAuctionStateChanged();
	void onBidResult(StateCode iStateCode, String iMsg);
	void onAuctionUpdateStart();
	void onAuctionUpdateEnd(StateCode iStateCode);
	void onBiddersListUpdateStart();
	void onBiddersListUpdateEnd(StateCode iStateCode);
	void setCallback(UICBidProcessCallback iCallback);
	void onTimeToEndChanged(Long iDays, Long iHours, Long iMinutes, Long iSeconds, Long iMilis);
	void onTimeStateChanged(Long iTimeState);
}
