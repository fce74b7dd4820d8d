/*
 * Serializable set of view filter flags and sort flags. It also holds a duration, a price range,
 * state, last-added and ending-soon values, and a label setting, each as its own field.
 */
package mdis.bidsystem2.options;

import java.io.Serializable;

public class ViewOptions implements Serializable{

	private static final long serialVersionUID = -1824290274846829550L;

	/**
	 * Filter bits for mViewOptions; 0x2 is not assigned in this group.
	 */
	static	public	final	int	BUYNOW_ONLY				=	0x00000001;
	static	public	final	int	ADVERTISMENT_ONLY		=	0x00000004;
	static	public	final	int	AUCTIONS_ONLY			=	0x00000008;
	static	public	final	int	PERSONAL_PICK_UP		=	0x00000010;
	static	public	final	int	VAT_INVOICE				=	0x00000020;
	static	public	final	int	NO_REGISTRATION_ONLY	=	0x00000040;
	static	public	final	int	STANDARD_ALLEGRO_ONLY	=	0x00000080;
	static	public	final	int	FREE_SHIPMENT			=	0x00000100;
	static	public	final	int	LAST_ADDED				=	0x00000200;
	static	public	final	int	ENDING_SOON				=	0x00000400;

	/**
	 * The sort flags reuse the bit values of the filter flags: BUYNOW_ONLY and SORT_BY_END_TIME
	 * are both 0x1. The two groups therefore need separate ints, since one int could not tell them
	 * apart.
	 */
	static	public	final	int	SORT_BY_END_TIME		=	0x00000001;
	static	public	final	int	SORT_BY_NAME			=	0x00000002;
	static	public	final	int	SORT_BY_PRICE			=	0x00000004;
	static	public	final	int	SORT_BY_OFFERS_COUNT	=	0x00000008;
	static	public	final	int	SORT_DIRECTION_UP		=	0x00000010;
	static	public	final	int	SORT_DIRECTION_DOWN		=	0x00000020;

	private Integer			mVersion		=	1;
	public	int				mViewOptions	=	0;
	public	DurationTime	mDurationTime	=	 new DurationTime();
	public	Float			mMinPrice		=	0.0f;
	public	Float			mMaxPrice		=	0.0f;
	public	Integer			mState			=	0;
	public	Integer			mLastAdded		=	0;
	public	Integer			mEndingSoon		=	0;
	public	Integer			mShowLabels		=	1;
}
