/*
 * Serializable pair of a mode, ADDED_AUCTIONS or ENDED_AUCTIONS, and an integer value. Both start
 * at zero, so the default mode matches neither constant.
 */
package mdis.bidsystem2.options;

import java.io.Serializable;

public class DurationTime implements Serializable{
	
	static	public	final	int	ADDED_AUCTIONS = 1;
	static	public	final	int	ENDED_AUCTIONS = 2;

	private static final long serialVersionUID = -857586220070650222L;

	public	int			mOptions = 0;
	public	Integer		mValue = 0;
}
