/*
 * Builds one FilterAuctionsLoader for each active saved filter: category filters when init gets 0,
 * search filters otherwise. It starts and retries their loads and merges each loader's newly
 * fetched auctions into one feed list, each tagged with its filter's name. mLoadCounter is set to
 * the number of loaders expected to report, each onLoadingEnded decrements it, and the last report
 * fires onLoadingEnd on the listener. setListener must come before init, load or retryLoad, and
 * set24hFlag before init for it to shape the requests. The feed list is only ever appended to.
 */
package mdis.kangur.feed;

import java.util.Collections;
import java.util.Vector;

import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.bidsystem2.filter.category.CategoryFiltersList;
import mdis.bidsystem2.filter.search.SearchFilter;
import mdis.bidsystem2.filter.search.SearchFiltersList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.options.ViewSortOptions;
import mdis.bidsystem2.viewfilter.ViewFilter;
import mdis.bidsystem2.viewfilter.ViewFilterOption;
import mdis.bidsystem2.viewfilter.ViewFilterOptionsList;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;

public class FeedLoader implements FeedAuctionsLoaderListener, IFeedLoadResult {
	
	/**
	 * Receives the begin and end of each loading round. It is called without a null check, so it
	 * must be set first.
	 */
	private FeedLoaderListener mListener;
	
	/**
	 * Loaders in creation order. onLoadingEnded looks a loader up by id, so each loader's id must
	 * equal its index here.
	 */
	private FilterAuctionsLoadersList mLoadersList = new FilterAuctionsLoadersList();
	/**
	 * Every auction received so far, in merged order. Each successful round shuffles only its own
	 * additions.
	 */
	private FeedAuctionsInfoList mFeedAuctionsInfoList = new FeedAuctionsInfoList();
	/**
	 * The number of loaders that have not yet reported in the current round. The round ends when
	 * it reaches zero.
	 */
	private Integer mLoadCounter = 0;
	/**
	 * The number of auctions appended since the round began. The final shuffle touches only that
	 * tail. retryLoad does not reset it, so the tail spans the whole round including retries.
	 */
	private Integer mLastLoadSize = 0;
	/**
	 * When true, every request built by init carries a startingTime option with value "24h".
	 */
	private Boolean m24hFlag = false;
	
	public void setListener(FeedLoaderListener listener){
		mListener = listener;
	}
	
	public FeedLoader(){
	}
	
	public void set24hFlag(Boolean is24h){
		m24hFlag = is24h;
	}
	
	/**
	 * 0 selects category filters, and any other value selects search filters. The value itself is
	 * not used further.
	 */
	public void init(Integer catId){
		if(catId == 0){
			initCategory();
		}else{
			initSearch();
		}
	}
	
	/**
	 * Reads the saved search filters for the session's country and makes a request and a loader
	 * for each filter whose state is 0. The counter is set and onLoadingBegin fired before the
	 * loop. With no active filters, onLoadingEnd(false) fires at once, since no loader would ever
	 * report back.
	 */
	public void initSearch(){
		SearchFiltersList filtersList = new SearchFiltersList(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode(), false);
		filtersList.loadByProjection(SearchFiltersList.getProjectionForListUpdate());
		mLoadCounter = getListSize(filtersList);
		mListener.onLoadingBegin();
		if(mLoadCounter == 0){
			mListener.onLoadingEnd(false);
		}
		// Only active filters take an id, so on a fresh FeedLoader each id equals the loader's
		// index. For example, filters with states 0, 1, 0 get loader ids 0 and 1.
		Integer id = 0;
		for(int i=0; i< filtersList.size(); i++){
			SearchFilter filter = filtersList.getSearchFilter(i);
			if(filter.getState() == 0){
				CategoryRequest request = new CategoryRequest();
				
				//1. id
				request.setId(filter.getCatId());
				
				//2. sort options
				ViewSortOptions sortOptions = new ViewSortOptions();
				request.setViewSortOptions(sortOptions);
				
				//3. user id
				request.setUserId(filter.getUserId());
				
				//4. search string
				request.setSearchString(filter.getSearchText());
				
				//5. search limit and offset
				request.setSearchLimit(15);
				// Each filter's first page is 15 auctions from offset 0.
				request.setSearchOffset(0);
				
				//6. small image
				request.setSmallImage(false);
				
				//7. country
				request.setCountry(filter.getCountry());
				
				//8. country view filter options list
		        if(filter.getViewOptions() != null) {
		        	ViewFilterOptionsList countryViewOptions = filter.getViewOptions().getViewFilterOptionsList();
		        	if(countryViewOptions != null){
		        		ViewFilterOption startingTimeOption = countryViewOptions.getViewFilterOption("startingTime");
		        		if(m24hFlag){
		        			if(startingTimeOption != null){
		        				startingTimeOption.setValueId("24h");
		        			}else{
		        				// The added option is described as a single-value integer textbox
		        				// filter.
		        				ViewFilter vFilter = new ViewFilter();
		        				vFilter.filterId = "startingTime";
		        				vFilter.filterControlType = "textbox";
		        				vFilter.filterDataType = "int";
		        				vFilter.filterIsRange = false;
		        				startingTimeOption = new ViewFilterOption(vFilter);
		        				startingTimeOption.setValueId("24h");
		        				countryViewOptions.add(startingTimeOption);
		        			}
		        		}
		            request.setCountryViewFilterOptionsList(countryViewOptions);
		        	}
		        }else{
		        	if(m24hFlag){
		        		ViewFilter vFilter = new ViewFilter();
		    			vFilter.filterId = "startingTime";
		    			vFilter.filterControlType = "textbox";
		    			vFilter.filterDataType = "int";
		    			vFilter.filterIsRange = false;
		    			ViewFilterOption startingTimeOption = new ViewFilterOption(vFilter);
		    			ViewFilterOptionsList viewFilterOptionsList = new ViewFilterOptionsList();
		    			startingTimeOption.setValueId("24h");
		    			viewFilterOptionsList.add(startingTimeOption);
		    			request.setCountryViewFilterOptionsList(viewFilterOptionsList);
		        	}
		        }
		        
		        //9. category view filter options list
		        if(filter.getAttributes() != null){
		        	// The filter's attribute options are passed to the request as they are.
		        	request.setCategoryViewFilterOptionsList(filter.getAttributes().mFilterOptionsList);
		        }
		        
		        //10. loader with filter name
		        FilterAuctionsLoader auctionsLoader = new FilterAuctionsLoader();
		        // The loader joins mLoadersList before its id is set, keeping the id and index in
		        // step.
		        auctionsLoader.setRequest(request);
		        mLoadersList.add(auctionsLoader);
		        auctionsLoader.setId(id++);
		        auctionsLoader.init();
		        // The listener is attached after init. onLoadingEnded can only be reached through
		        // it.
		        auctionsLoader.setLoaderListener(this);
		        auctionsLoader.setFilterName(filter.getName());
		       
			}
		}
	}
	
	/**
	 * Mirrors initSearch for category filters, without a search string. It has the same counter
	 * setup, the same immediate end when nothing is active, and the same id numbering.
	 */
	public void initCategory(){
		CategoryFiltersList filtersList = new CategoryFiltersList(KangurSystem.getContext(), KangurSystem.GetSessionManager().getCountryCode(), false);
		filtersList.loadByProjection(CategoryFiltersList.getProjectionForListUpdate());
		mLoadCounter = getListSize(filtersList);
		mListener.onLoadingBegin();
		if(mLoadCounter == 0){
			mListener.onLoadingEnd(false);
		}
		Integer id = 0;
		for(int i=0; i< filtersList.size(); i++){
			CategoryFilter filter = filtersList.getCategoryFilter(i);
			if(filter.getState() == 0){
				CategoryRequest request = new CategoryRequest();
				
				//1. id
				request.setId(filter.getCatId());
				
				//2. sort options
				ViewSortOptions sortOptions = new ViewSortOptions();
				request.setViewSortOptions(sortOptions);
				
				//3. user id
				request.setUserId(filter.getUserId());
				
				//4. search limit and offset
				request.setSearchLimit(15);
				request.setSearchOffset(0);
				
				//5. small image
				request.setSmallImage(false);
				
				//6. country
				request.setCountry(filter.getCountry());
				
				//7. country view filter options list
		        if(filter.getViewOptions() != null) {
		        	ViewFilterOptionsList countryViewOptions = filter.getViewOptions().getViewFilterOptionsList();
		        	if(countryViewOptions != null){
		        		ViewFilterOption startingTimeOption = countryViewOptions.getViewFilterOption("startingTime");
		        		if(m24hFlag){
		        			if(startingTimeOption != null){
		        				startingTimeOption.setValueId("24h");
		        			}else{
		        				ViewFilter vFilter = new ViewFilter();
		        				vFilter.filterId = "startingTime";
		        				vFilter.filterControlType = "textbox";
		        				vFilter.filterDataType = "int";
		        				vFilter.filterIsRange = false;
		        				startingTimeOption = new ViewFilterOption(vFilter);
		        				startingTimeOption.setValueId("24h");
		        				countryViewOptions.add(startingTimeOption);
		        			}
		        		}
		            request.setCountryViewFilterOptionsList(countryViewOptions);
		        	}
		        }else{
		        	if(m24hFlag){
		        		ViewFilter vFilter = new ViewFilter();
		    			vFilter.filterId = "startingTime";
		    			vFilter.filterControlType = "textbox";
		    			vFilter.filterDataType = "int";
		    			vFilter.filterIsRange = false;
		    			ViewFilterOption startingTimeOption = new ViewFilterOption(vFilter);
		    			ViewFilterOptionsList viewFilterOptionsList = new ViewFilterOptionsList();
		    			startingTimeOption.setValueId("24h");
		    			viewFilterOptionsList.add(startingTimeOption);
		    			request.setCountryViewFilterOptionsList(viewFilterOptionsList);
		        	}
		        }
		        
		        //8. category view filter options list
		        if(filter.getAttributes() != null){
		        	request.setCategoryViewFilterOptionsList(filter.getAttributes().mFilterOptionsList);
		        }
		        
		        //9. loader with filter name
		        FilterAuctionsLoader auctionsLoader = new FilterAuctionsLoader();
		        auctionsLoader.setRequest(request);
		        mLoadersList.add(auctionsLoader);
		        auctionsLoader.setId(id++);
		        auctionsLoader.init();
		        auctionsLoader.setLoaderListener(this);
		        auctionsLoader.setFilterName(filter.getName());
		       
			}
		}
	}
	
	/**
	 * Counts state-0 filters with the same test the init loop uses, so the counter matches the
	 * number of loaders created.
	 */
	private Integer getListSize(CategoryFiltersList filtersList){
		Integer size = 0;
		for(int i=0; i< filtersList.size(); i++){
			CategoryFilter filter = filtersList.getCategoryFilter(i);
			if(filter.getState() == 0){
				size++;
			}
		}
		return size;
	}
	
	private Integer getListSize(SearchFiltersList filtersList){
		Integer size = 0;
		for(int i=0; i< filtersList.size(); i++){
			SearchFilter filter = filtersList.getSearchFilter(i);
			if(filter.getState() == 0){
				size++;
			}
		}
		return size;
	}

	/**
	 * Called once per loader report. On OK, the loader's newly added auctions are appended with
	 * its filter name. When the last report arrives and no loader is in error, the round's tail is
	 * shuffled and reported as success. For example, a feed of 10 plus loads of 3 and 4 gives
	 * mLastLoadSize 7, and indices 10 to 16 are shuffled. Otherwise an error is reported and the
	 * tail size is kept for a retry.
	 */
	@Override
	public void onLoadingEnded(Integer id, StateCode state) {
		mLoadCounter--;
		if(state == StateCode.OK){
			FilterAuctionsLoader auctionsLoader = mLoadersList.elementAt(id);
			mLastLoadSize += auctionsLoader.getLastLoadSize();
			for(int i=0; i < auctionsLoader.getLastLoadSize(); i++)
				mFeedAuctionsInfoList.add(new FeedAuctionInfo(auctionsLoader.getLastLoadAuction(i), auctionsLoader.getFilterName()));
		}
		if(mLoadCounter == 0){
			// isError looks at every loader's current state, not only at the loaders that reported
			// in this round.
			if(!isError()){
				// subList is a view, so the shuffle reorders those entries inside the feed list
				// itself. Earlier entries keep their places.
				Collections.shuffle(mFeedAuctionsInfoList.subList(mFeedAuctionsInfoList.size()-mLastLoadSize, mFeedAuctionsInfoList.size()));
				mLastLoadSize = 0;
				mListener.onLoadingEnd(false);
			}else{
				mListener.onLoadingEnd(true);
			}
		}
	}
	
	public Integer getAuctionsListSize(){
		return mFeedAuctionsInfoList.size();
	}
	
	public Auction getAuction(Integer position){
		return mFeedAuctionsInfoList.elementAt(position).mAuction;
	}
	
	public FeedAuctionInfo getFeedAuctionInfo(Integer position){
		return mFeedAuctionsInfoList.elementAt(position);
	}
	
	/**
	 * True as soon as any loader still needs loading.
	 */
	public Boolean isLoadNeeded(){
		Boolean toLoad = false;
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.isLoadNeeded()){
				toLoad = true;
				break;
			}
		}
		return toLoad;
	}
	
	/**
	 * Starts a round. It counts the loaders that need loading before starting any of them, so
	 * early reports see the full total. If none needs loading, the counter stays 0 and
	 * onLoadingEnd never fires for this round.
	 */
	public void load(){
		mLoadCounter = 0;
		mLastLoadSize = 0;
		mListener.onLoadingBegin();
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.isLoadNeeded()){
				mLoadCounter++;
			}
		}
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.isLoadNeeded()){
				loader.load();
			}
		}
	}
	
	/**
	 * Restarts only the loaders that both need loading and are in the error state. mLastLoadSize
	 * is left as it is so that the final shuffle covers the whole round.
	 */
	public void retryLoad(){
		mLoadCounter = 0;
		mListener.onLoadingBegin();
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.isLoadNeeded() && loader.getState() == DynamicAuctionsList.STATE_ERROR){
				mLoadCounter++;
			}
		}
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.isLoadNeeded() && loader.getState() == DynamicAuctionsList.STATE_ERROR){
				loader.retry();
			}
		}
	}
	
	/**
	 * True while any loader's list is in the loading state.
	 */
	public Boolean isLoading(){
		Boolean loading = false;
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.getState() == DynamicAuctionsList.STATE_LOADING){
				loading = true;
				break;
			}
		}
		return loading;
	}
	
	/**
	 * True while any loader's list is in the error state. onLoadingEnded uses it to pick the
	 * reported result.
	 */
	public Boolean isError(){
		Boolean error = false;
		for(FilterAuctionsLoader loader: mLoadersList){
			if(loader.getState() == DynamicAuctionsList.STATE_ERROR){
				error = true;
				break;
			}
		}
		return error;
	}
	
	public Integer getLastLoadSize(){
		Integer size = 0;
		return size;
	}
	
	/**
	 * Cancels every loader's list. The loaders stay in mLoadersList.
	 */
	public void deinit(){
		for(FilterAuctionsLoader loader: mLoadersList){
			loader.deinit();
		}
	}
	
	class FeedAuctionsInfoList extends Vector<FeedAuctionInfo>{
		private static final long serialVersionUID = 1933960668666121605L;
	}

	/**
	 * Reports one result per loader, in id order, using the loader's filter name and its list's
	 * total size.
	 */
	@Override
	public Integer getResultsCount() {
		return mLoadersList.size();
	}

	@Override
	public String getResultName(Integer position) {
		return mLoadersList.get(position).getFilterName();
	}

	@Override
	public Integer getResultSize(Integer position) {
		return mLoadersList.get(position).getTotalSize();
	}
	
}
