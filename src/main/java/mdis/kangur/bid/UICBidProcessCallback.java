package mdis.kangur.bid;

/**
 * Single callback carrying a bid's price, quantity and buy-now flag.
 */
public interface UICBidProcessCallback {
	void onBidInfo(Float iPrice, Long iQuantity, Boolean iBuyNow);
}
