package mdis.kangur.bid;

/**
 * Single callback carrying a bid's amount, time and anonymity flag.
 */
public interface UICBidProcessCallback {
	void onBidInfo(Float iMoney, Long iTime, Boolean iAnonymous);
}
