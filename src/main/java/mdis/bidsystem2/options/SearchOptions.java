/*
 * Serializable set of search filters. Yes-or-no choices are bit flags ORed into int fields.
 * Country, category, city, price range, duration and label display are kept as separate values.
 */
package mdis.bidsystem2.options;

import java.io.Serializable;

public class SearchOptions implements Serializable{
	
	private static final long serialVersionUID = 2777263360642579653L;

	/**
	 * These are filter bits: BUYNOW_ONLY | FREE_SHIPMENT_ONLY gives 0x101. Bit 0x800 is not
	 * assigned between SEARCH_IN_FINISHED and the ITEM_STATE_ flags.
	 */
	static	public	final	int	BUYNOW_ONLY				=	0x00000001;
	static	public	final	int	NEW_ONLY				=	0x00000002;
	static	public	final	int	ADVERTISMENT_ONLY		=	0x00000004;
	static	public	final	int	AUCTIONS_ONLY			=	0x00000008;
	static	public	final	int	SELF_DELIVERY_ONLY		=	0x00000010;
	static	public	final	int	VAT_VOICE_ONLY			=	0x00000020;
	static	public	final	int	NO_REGISTRATION_ONLY	=	0x00000040;
	static	public	final	int	STANDARD_ALLEGRO_ONLY	=	0x00000080;
	static	public	final	int	FREE_SHIPMENT_ONLY  	=	0x00000100;

	static	public	final	int	SEARCH_DESCRIPTION	 	=	0x00000200;
	static	public	final	int	SEARCH_IN_FINISHED	 	=	0x00000400;
	static	public	final	int	ITEM_STATE_NEW_USED	 	=	0x00001000;
	static	public	final	int	ITEM_STATE_ONLY_NEW	 	=	0x00002000;
	static	public	final	int	ITEM_STATE_ONLY_USED	=	0x00004000;
	
	private Integer			mVersion			=	1;
	public 	int				mSearchOptions		=	0;
	public	int				mSearchCountry		=	0;
	public	int				mSearchItemState	=	0;
	public	int				mSearchCategory		=	0;
	public	String			mSearchCity			=	"";
	public	DurationTime	mDurationTime		=	 new DurationTime();
	public	Float			mMinPrice			=	0.0f;
	public	Float			mMaxPrice			=	0.0f;
	public	Integer			mSearchCountryState	=	0;
	public	Integer			mShowLabels			=	1;
}
