/*
 * Holds view sorting as one int of bit flags: a SORT_BY_ key ORed with a direction. The default is
 * end time ascending, 0x01 | 0x10 = 0x11.
 */
package mdis.bidsystem2.options;

import java.io.Serializable;

public class ViewSortOptions implements Serializable{

	private static final long serialVersionUID = 1695243827792425120L;
	
	public	static	final	int	SORT_BY_END_TIME		=	0x00000001;
	public	static	final	int	SORT_BY_NAME			=	0x00000002;
	public	static	final	int	SORT_BY_PRICE			=	0x00000004;
	public	static	final	int	SORT_BY_OFFERS_COUNT	=	0x00000008;
	public	static	final	int	SORT_DIRECTION_UP		=	0x00000010;
	public	static	final	int	SORT_DIRECTION_DOWN		=	0x00000020;
	
	public	int	mSortOptions = SORT_BY_END_TIME | SORT_DIRECTION_UP;
}
