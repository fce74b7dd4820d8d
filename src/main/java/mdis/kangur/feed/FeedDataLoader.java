/*
 * Tracks loading for one category's feed and turns loaded auctions into display items. update
 * replaces the FeedLoader and the adapter and starts loading. The loader calls back onLoadingBegin
 * and onLoadingEnd, which set both state fields and notify observers with the category id. The
 * inner adapter requests preview images in batches of at most IMG_POOL_SIZE, adds a FeedItemInfo
 * when each image arrives or when an auction has none, and asks for the next page as the view
 * nears the end.
 */
package mdis.kangur.feed;

import android.util.Log;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.auctiondata.DataState;
import mdis.kangur.listing.helpers.AuctionListingInfo;

public class FeedDataLoader implements FeedLoaderListener {

	/**
	 * mDataState tells whether any data exists, and mDataUpdateState tracks the progress of the
	 * current load.
	 */
	private DataState mDataState = DataState.NOT_INITED;
	private DataState mDataUpdateState = DataState.NOT_UPDATED;
	private AuctionsListDataAdapter mDataAdapter;

	private static Integer IMG_POOL_SIZE = 15;

	private Integer mCatId = 0;
	private FeedLoader mFeedLoader = new FeedLoader();
	private IFeedDataManager2 mDataManager;
	/**
	 * Set while getFeedItem starts image loading, so that download callbacks during that call do
	 * not notify observers.
	 */
	private Boolean mNoUpdateFlag = false;
	private Boolean m24hFlag = false;

	public void set24hFlag(Boolean m24hFlag) {
		this.m24hFlag = m24hFlag;
	}

	/**
	 * Must run before search, retryLoad or any loader callback, because they all use mDataManager.
	 */
	void init(Integer catId, IFeedDataManager2 dataManager) {
		mCatId = catId;
		mDataManager = dataManager;
		mFeedLoader.setListener(this);
	}

	public DataState getDataState() {
		return mDataState;
	}

	public DataState getDataUpdateState() {
		return mDataUpdateState;
	}


    public Integer getCategoryId() {
        return mCatId;
    }

	/**
	 * Resets both states and notifies observers; it ignores userId and starts no loading.
	 */
	public void search(Integer userId) {
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;

		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}
	
	/**
	 * Builds a fresh loader that carries the current 24h flag and this listener before init starts
	 * it.
	 */
	public void update() {
		deinit();
		
		mDataState = DataState.NOT_INITED;
		mDataUpdateState = DataState.NOT_UPDATED;

		// The adapter exists before loading starts, so onLoadingEnd can call startLoadingImages on
		// it.
		mDataAdapter = new AuctionsListDataAdapter();
		mFeedLoader = new FeedLoader();
		mNoUpdateFlag = false;
		mFeedLoader.setListener(this);
		mFeedLoader.set24hFlag(m24hFlag);
		mFeedLoader.init(mCatId);

		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}
	
	public void deinit() {
		mFeedLoader.deinit();
		
		// After deinit, getFeedItemsListData returns null until the next update.
		mDataAdapter = null;
		mDataState = DataState.NOT_INITED;
	}
		
	public IFeedItemsList getFeedItemsListData() {
		return mDataAdapter;
	}
	
	public void retryLoad() {
		mFeedLoader.retryLoad();

		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
	}
		
	@Override
	public void onLoadingBegin() {
		// A failed load with no auctions falls back to NOT_INITED, so the view treats the feed as
		// having no data.
		if(mFeedLoader.isError() && mFeedLoader.getAuctionsListSize() == 0) {
			mDataState = DataState.NOT_INITED;
		}
		
		mDataUpdateState = DataState.UPDATING;
		// Observers hear about UPDATING only while the list is empty; loading later pages stays
		// silent until onLoadingEnd.
		if(mFeedLoader.getAuctionsListSize() == 0){
			mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		}
	}

	@Override
	public void onLoadingEnd(Boolean error) {
		mDataState = DataState.INITED;
		
		if(!error) {
			mDataUpdateState = DataState.UPDATED;
			// Passing true lets items for auctions without images notify observers as soon as they
			// are added.
			mDataAdapter.startLoadingImages(true);
		}
		else
			mDataUpdateState = DataState.ERROR;

		mDataManager.getObserversManager().onDataUpdateStateChanged(mCatId);
		mDataManager.getObserversManager().onDataStateChanged(mCatId);
	}
		
	class AuctionsListDataAdapter implements IFeedItemsList, IImageDownloadListener {
				
		/**
		 * Index of the next auction whose image has not yet been requested.
		 */
		protected Integer mLoadStartIndex = 0;
		protected ImageDownloader mImageDownloader = new ImageDownloader(this);
		protected FeedItemsList mFeedItemsList = new FeedItemsList();
		
		public AuctionsListDataAdapter() {

		}


		public FeedItemInfo getFeedItem(Integer index) {
				Integer tmp = 10;
					// Example: after the first batch mLoadStartIndex is 15, so tmp is 10, and
					// showing item 5 starts the next batch if more than 15 auctions are loaded.
					// Below 15, tmp stays 0.
					if(mLoadStartIndex < IMG_POOL_SIZE) tmp = 0;
				if(index == mLoadStartIndex - tmp && mLoadStartIndex < mFeedLoader.getAuctionsListSize())
				{
					Log.d("AuctionsListDataAdapter", "startLoadingImages from index: " + index.toString());
					mNoUpdateFlag = true;
					startLoadingImages(false);
					mNoUpdateFlag = false;
				}
				
			// Fetch the next page when the requested item is close to the end of the loaded list
			if(index+5 >= mFeedLoader.getAuctionsListSize() && !mFeedLoader.isError()) {
				// Paging needs an idle loader that still reports more to load; for example, with
				// 20 auctions loaded, asking for index 15 or higher triggers load.
				if(!mFeedLoader.isLoading() && mFeedLoader.isLoadNeeded()) {
					mFeedLoader.load();
				}
			}
			
			// Items are added in the order downloads finish, so a list position can differ from
			// the auction index; an index past the added items makes Vector.get throw.
			return mFeedItemsList.get(index);
		}
		

		public Integer getItemsCount() {
			Integer currrentSize = mFeedItemsList.size();
			// One extra row is counted while the loader is in error; getItemType reports it as
			// type 3.
			if(mFeedLoader.isError())
				currrentSize++;
			
			return currrentSize;
		}

		public Integer getItemType(Integer index) {
			Integer type = 0;
			
			Integer currrentSize = mFeedItemsList.size();
			// Positions inside the list are type 0, and any position past it, such as the error
			// row, is type 3.
			if(currrentSize > index)
				type = 0;
			else
				type = 3;
			
			return type;
		}
		
		public void startLoadingImages(boolean bUpdate) {
			Integer size = mFeedLoader.getAuctionsListSize();
			Integer imageCounter = 0;
			
			// i and mLoadStartIndex advance together, so the next call resumes where this one
			// stopped.
			for(Integer i = mLoadStartIndex; i < size; i++, mLoadStartIndex++) {
				imageCounter++;
				// The break comes on the 16th pass, so at most 15 auctions are handled per call.
				if(imageCounter > IMG_POOL_SIZE)
					break;
				
				FeedAuctionInfo feedAuctionInfo = mFeedLoader.getFeedAuctionInfo(i);
				
				if(feedAuctionInfo.mAuction.getPreviewImageUrls() != null && feedAuctionInfo.mAuction.getPreviewImageUrls().size() > 0) {
					ImageDownloadInfo downloadInfo = new ImageDownloadInfo();
					downloadInfo.mUrl = feedAuctionInfo.mAuction.getPreviewImageUrls().get(0);
					downloadInfo.mIndex = i;
					downloadInfo.mFilterName = feedAuctionInfo.mFilterName;
					downloadInfo.mListingInfo = new AuctionListingInfo(feedAuctionInfo.mAuction);
					
					mImageDownloader.download(downloadInfo);
				}
				else {
	        		// Auctions without a preview are added at once, with NO_BITMAP; here
	        		// mLoadStartIndex equals i.
	        		mFeedItemsList.add(new FeedItemInfo(null, null, mLoadStartIndex, FeedItemInfo.NO_BITMAP, feedAuctionInfo.mFilterName, new AuctionListingInfo(feedAuctionInfo.mAuction)));
					if(bUpdate) {
						mDataManager.getObserversManager().onDataStateChanged(mCatId);
					}	
				}
			}
		}
			
		public void downloadBitmap(ImageDownloadInfo info) {
			mImageDownloader.download(info);
		}

		@Override
		public void OnImageDownload(ImageDownloadInfo info) {
			// A null bitmap still adds an item, marked ERROR and keeping its url.
			if(info.mBitmap == null)
				mFeedItemsList.add(new FeedItemInfo(null, info.mUrl, info.mIndex, FeedItemInfo.ERROR, info.mFilterName, info.mListingInfo));
			else
        		mFeedItemsList.add(new FeedItemInfo(info.mBitmap, info.mUrl, info.mIndex, FeedItemInfo.LOADED, info.mFilterName, info.mListingInfo));
			
			if(!mNoUpdateFlag) {
				mDataManager.getObserversManager().onDataStateChanged(mCatId);
			}
		}


		@Override
		public Auction getAuction(Integer index) {
			FeedItemInfo info = mFeedItemsList.get(index);
			// Maps the list position to the loader's auction index stored in the item.
			return mFeedLoader.getAuction(info.getIndex());
		}
	}

	public IFeedLoadResult getFeedLoadResult() {
		return mFeedLoader;
	}
}
