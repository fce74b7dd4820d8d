/*
 * Holds list sort settings as bit flags in one int: a SORT_BY_ key flag ORed with a direction
 * flag, tested with bitwise AND. Bits 0x40 and 0x80 are not assigned.
 */
package mdis.bidsystem2.options;

import java.io.Serializable;

public class ListSortOptions implements Serializable{
	
	private static final long serialVersionUID = 2647018901569371705L;

	static	public	final	int	SORT_BY_END_TIME		=	0x00000001;
	static	public	final	int	SORT_BY_NAME			=	0x00000002;
	static	public	final	int	SORT_BY_PRICE			=	0x00000004;
	static	public	final	int	SORT_BY_BID_COUNT		=	0x00000008;
	static	public	final	int	SORT_DIRECTION_UP		=	0x00000010;
	static	public	final	int	SORT_DIRECTION_DOWN		=	0x00000020;
	static	public	final	int	SORT_BY_HIGHEST_OFFER	=	0x00000100;
	static	public	final	int	SORT_BY_SELLER_LOGIN	=	0x00000200;
	static	public	final	int	SORT_BY_WON_ITEMS_COUNT	=	0x00000400;
	static	public	final	int	SORT_BY_ITEMS_COUNT		=	0x00000800;
	static	public	final	int	SORT_BY_SOLD_ITEMS_COUNT		=	0x00001000;
	static	public	final	int	SORT_BY_MIN_PRICE		=	0x00002000;
	static	public	final	int	SORT_BY_MY_MAX_OFFER	=	0x00004000;
	static	public	final	int	SORT_BY_MY_BID_ITEM_COUNT	=	0x00008000;
	static	public	final	int	SORT_BY_START_TIME	=	0x00010000;

	/**
	 * The default is end time ascending, 0x01 | 0x10 = 0x11. Price descending would be 0x04 | 0x20
	 * = 0x24.
	 */
	public	int	mSortOptions = SORT_BY_END_TIME | SORT_DIRECTION_UP;
}
