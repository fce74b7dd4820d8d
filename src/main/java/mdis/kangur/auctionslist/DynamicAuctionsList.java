package mdis.kangur.auctionslist;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.KangurTask;

/**
 * Contract for a paged auction list: an init task runs the first search, and load tasks fetch
 * further pages. getState reports one of the STATE_ codes. The adapter uses getSize, getTotalSize
 * and isLoadNeeded to decide how many rows to show and when to load.
 */
public interface DynamicAuctionsList {

	/**
	 * Callers compare these Integer codes with ==. That works because small Integer values share
	 * cached instances.
	 */
	static Integer STATE_NOT_INITED = 0;
	static Integer STATE_INITING = 1;
	static Integer STATE_INITED = 2;
	static Integer STATE_LOADING = 3;
	static Integer STATE_ERROR = 4;
	static Integer STATE_CANCELED = 5;
	static Integer STATE_MAX_SIZE = 6;
	
	/**
	 * Default for the position extra. A result carrying it removes nothing.
	 */
	final public static Integer POSITION_NOTSET = -1;

	final public static String EXTRA_POSITION =
		"mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION";
	
	public Integer getState();

	public Integer getSize();

	public Integer getTotalSize();
	
	public Boolean isLoadNeeded();
	
	public ListType getListType();
	
	public Auction getAuction(Integer index);
	
	public StateCode load();
	
	public StateCode load(KangurTask<Long, String, StateCode> task);

	public StateCode init(); 
	
	public StateCode init(KangurTask<Long, String, StateCode> task); 
	
	public void setState(Integer iState);

	public Boolean cancel(CancelReason reason);
	
	public StateCode retry();
	
	public void onInited();
	
	public void onLoaded();
	
	public void updateAuction(Auction auction);
	
	public void remove(Integer position);
}
