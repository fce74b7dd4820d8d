/*
 * Holds one auction listing as a serializable data object: prices, times, counts, seller and
 * high-bidder details, a thumbnail, categories, image URL lists, attributes, bidders and variants.
 * Most members are plain accessors. The derived ones classify the listing (getType,
 * isBuyNowActive, isReservedPriceActive, isTillSold), pick the category id from the category path,
 * build a plain-text description lazily, and read an advert link and label from markers in the
 * description. updateAuction copies another instance's state into this one, sharing rather than
 * cloning its object fields.
 */
package mdis.bidsystem2.kern;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Vector;

import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.kern.item.VariantAttributeList;
import mdis.bidsystem2.seller.SellerInfo;

public class Auction implements Serializable
	{
	/**
	 * Returned by getID; updateAuction never overwrites it.
	 */
	Long mId;
	
	/**
	 * Starts at 0, which isReservedPriceActive treats as no reserve.
	 */
	Float mReservedPrice;
	Long mUpdateTime;
	String mName;
	String mDescription;
	/**
	 * Cache for getPlainDescription; null means not yet derived.
	 */
	String mPlainDescription;
	String mThumbUrl;
	Float mCurrentPrice;
	Float mStartPrice;
	Float mEndPrice;
	Float mBuyNowPrice;
	Integer mBidCount;
	Integer mWatchersCount;
	Long mStartTime;
	Long mEndTime;
	Long mHitCount;
	String mLocation;
	String mSellerLogin;
	Integer mSellerRating;
	Integer mCountry;
	Long mSellerID;
	String mHighBidderLogin;
	Integer mHighBidderID;
	SerializableBitmap mThumb;
	
	Integer mQuantity;	

    /**
     * getType branches on whether this equals 1; the constructor sets it to 1.
     */
    Integer mStartQuantity;

    /**
     * Not copied by updateAuction.
     */
    Integer mSoldQuantity;

    Integer mOptions;
    
    /**
     * Compared with AS_BUY_NOW_ACTIVE by isBuyNowActive; the default 0 matches neither AS_
     * constant.
     */
    Long mState;

    Integer mWidgetId;

    Integer mAlarmType;

    CategoriesList mCategoriesList;
    
    Vector<String>mImageUrls;
	/**
	 * setThumbUrl may seed this list with the thumbnail URL.
	 */
	Vector<String>mSmallImageUrls;
	Vector<String>mPreviewImageUrls;
	AuctionAttributesList mAttributesList;
	BiddersList mBiddersList;
	SellerInfo mSellerInfo;
	VariantAttributeList mVariantAttributeList;
	
	Integer mItemState;
	
	Boolean mFeatured;	
	
	Boolean mEnded;	
	
	Integer mAdvertInfo;
	
	/**
	 * Values returned by getType.
	 */
	public static final long TYPE_BUY_NOW =			1;
	public static final long TYPE_AUCTION =			2;
	public static final long TYPE_AUCTION_BUY_NOW =	3;
	public static final long TYPE_BUY_NOW_MULTI =	4;
	public static final long TYPE_AUCTION_MULTI =	5;
		
	/**
	 * Values for mState; only AS_BUY_NOW_ACTIVE is tested in this class.
	 */
	public static final long AS_BUY_NOW_NOT_SET =	1;
	public static final long AS_BUY_NOW_ACTIVE =	2;

	/**
	 * Defaults make a fresh auction a single-item auction with no buy-now and no reserve, so
	 * getType gives TYPE_AUCTION. It also gets empty lists and an empty thumbnail holder, so
	 * getThumb and the list accessors do not hit null. mBiddersList and mSellerInfo stay null
	 * until set.
	 */
	public Auction()
		{
		mReservedPrice = 0f;
		
		mQuantity = -1;

        mStartQuantity = 1;

        mSoldQuantity = 0;

        mState = 0L;
		
		mWidgetId = 0;
		mAlarmType = 0;
		mItemState = 0;
		
		mFeatured = false;
		mEnded = false;
		
		mAdvertInfo = -1;
		
		mThumb = new SerializableBitmap();
		mCategoriesList = new CategoriesList();
		mImageUrls = new Vector<String> ();
		mSmallImageUrls = new Vector<String> ();
		mPreviewImageUrls = new Vector<String>();
		mAttributesList = new AuctionAttributesList();
		mVariantAttributeList = new VariantAttributeList();
		}
	
	/**
	 * Returns false whatever mReservedPrice holds; isReservedPriceActive does the actual test.
	 */
	public Boolean isReservedPrice()
		{
		return false;
		}

	public Long getID()
		{
		return mId;
		}

	public void setId(Long id)
		{
		mId = id;
		}	

	public Long getUpdateTime()
		{
		return mUpdateTime;
		}

	public void setUpdateTime(Long updateTime)
		{
		mUpdateTime = updateTime;
		}	

	public String getName()
		{
		return mName;
		}

	public void setName(String Name)
		{
		mName = Name;
		}

	public String getDescription()
		{
		return mDescription;
		}	
	
	public void setDescription(String Description)
		{
		mDescription = Description;
		}	
	
	public String getThumbUrl()
		{
		return mThumbUrl;
		}
	
	/**
	 * Besides storing the URL, a non-empty URL becomes the first small image when that list is
	 * still empty; setThumbUrlNoList skips this.
	 */
	public void setThumbUrl(String thumbUrl)
		{
		mThumbUrl = thumbUrl;
		
		if(thumbUrl != null && thumbUrl.length() > 0)
			if(mSmallImageUrls.size() == 0)
				mSmallImageUrls.addElement(thumbUrl);
		}	
	
	public void setThumbUrlNoList(String thumbUrl)
		{
		mThumbUrl = thumbUrl;
		}	

	public Float getCurrentPrice()
		{
		return mCurrentPrice;
		}

	public void setCurrentPrice(Float currentPrice)
		{
		mCurrentPrice = currentPrice;
		}

	public Float getStartPrice()
		{
		return mStartPrice;
		}

	public void setStartPrice(Float currentPrice)
		{
		mStartPrice = currentPrice;
		}

	public Float getReservedPrice()
		{
		return mReservedPrice;
		}
	
	
	public void setReservedPrice(Float reservedPrice)
		{
		mReservedPrice = reservedPrice;
		}	
	
	public Float getBuyNowPrice()
		{
		return mBuyNowPrice;
		}

	public void setBuyNowPrice(Float buyNowPrice)
		{
		mBuyNowPrice = buyNowPrice;
		}

	public Integer getBidCount()
		{
		return mBidCount;
		}

	public void setBidCount(Integer mBidCount)
		{
		this.mBidCount = mBidCount;
		}	

	/**
	 * Same effect as setBidCount.
	 */
	public void setGetBidCount(Integer getBidCount)
		{
		mBidCount = getBidCount;
		}

	public Long getStartTime()
		{
		return mStartTime;
		}

	public void setStartTime(Long startTime)
		{
		mStartTime = startTime;
		}
	

	public Long getEndTime()
		{
		return mEndTime;
		}

	public void setEndTime(Long endTime)
		{
		mEndTime = endTime;
		}
	
	public Long getHitCount()
		{
		return mHitCount;
		}

	public void setHitCount(Long hitCount)
		{
		mHitCount = hitCount;
		}

	/**
	 * The bitmap goes into the holder made in the constructor; updateAuction may replace that
	 * holder with another auction's.
	 */
	public void setThumb(Bitmap thumb)
		{
		mThumb.setBitmap(thumb);
		}
	
	public Bitmap getThumb()
		{
		return mThumb.getBitmap();
		}

	public String getLocation()
		{
		return mLocation;
		}

	public void setLocation(String mLocation)
		{
		this.mLocation = mLocation;
		}

	public String getSellerLogin()
		{
		return mSellerLogin;
		}

	public void setSellerLogin(String mUserLogin)
		{
		this.mSellerLogin = mUserLogin;
		}
	
	public Integer getQuantity()
		{
		return mQuantity;
		}
	
	public void setQuantity(Integer mQuantity)
		{
		this.mQuantity = mQuantity;
		}
	
	public Integer getStartQuantity()
		{
		return mStartQuantity;
		}
	
	public void setStartQuantity(Integer mQuantity)
		{
		this.mStartQuantity = mQuantity;
		}
	
	public Integer getSoldQuantity()
		{
		return mSoldQuantity;
		}
	
	public void setSoldQuantity(Integer mQuantity)
		{
		this.mSoldQuantity = mQuantity;
		}
	
	public Integer getOptions()
		{
		return mOptions;
		}
	
	public void setOptions(Integer mOptions)
		{
		this.mOptions = mOptions;
		}
	
	public Long getState()
		{
		return mState;
		}
	
	public void setState(Long mState)
		{
		this.mState = mState;
		}
	
	/**
	 * Unboxes mState and compares it with AS_BUY_NOW_ACTIVE (2); any other state, including the
	 * default 0, gives false.
	 */
	public Boolean isBuyNowActive()
		{
    	return (mState == AS_BUY_NOW_ACTIVE) ? true : false;
		}
	
	/**
	 * True for a positive reserve or for exactly -1; the default 0 gives false.
	 */
	public Boolean isReservedPriceActive()
		{
    	return ((mReservedPrice > 0) || (mReservedPrice == -1)) ? true : false;
		}
	
	/**
	 * True when the end time is 0, e.g. after setEndTime(0L).
	 */
	public Boolean isTillSold()
		{
		return mEndTime == 0;
		}
	
	public Long getSellerID()
		{
		return mSellerID;
		}
	
	public String getHighBidderLogin()
		{
		return mHighBidderLogin;
		}
	
	public Integer getHighBidderID()
		{
		return mHighBidderID;
		}
	
	public void setSellerID(Long mSellerID)
		{
		this.mSellerID = mSellerID;
		}
	
	public void setHighBidderLogin(String mHighBidderLogin)
		{
		this.mHighBidderLogin = mHighBidderLogin;
		}
	
	public void setHighBidderID(Integer mHighBidderID)
		{
		this.mHighBidderID = mHighBidderID;
		}
		
	public Integer getWidgetId()
		{
		return mWidgetId;
		}

	public void setWidgetId(Integer widgetId)
		{
		mWidgetId = widgetId;
		}

	public Integer getAlarmType()
		{
		return mAlarmType;
		}

	public void setAlarmType(Integer alarmType)
		{
		mAlarmType = alarmType;
		}

	public void addImageUrl(String url)
		{
		mImageUrls.add(url);
		
		}
	
	/**
	 * The index goes straight to Vector.get, so an index outside 0..size-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getImageUrl(Integer iIndex)
		{
		return mImageUrls.get(iIndex);
		}

	public Vector<String> getImageUrls()
		{
		return mImageUrls;
		}

	public void addSmallImageUrl(String url)
		{
		mSmallImageUrls.add(url);
		}
	
	
	public Vector<String> getPreviewImageUrls()
		{
		return mPreviewImageUrls;
		}

	public void addPreviewImageUrl(String url)
		{
		mPreviewImageUrls.add(url);
		}
	
	/**
	 * Empties the small-image list, including any entry seeded by setThumbUrl.
	 */
	public void addClaerImageUrl(String url) {
		mSmallImageUrls.clear();
	}
	
	public String getSmallImageUrl(Integer iIndex)
		{
		return mSmallImageUrls.get(iIndex);
		}

	public Vector<String> getSmallImageUrls()
		{
		return mSmallImageUrls;
		}

	/**
	 * Counts only mImageUrls, not the small-image or preview lists.
	 */
	public Integer getImageCount()
		{
		return mImageUrls.size();
		}
	
	public Integer getSellerRating()
		{
		return mSellerRating;
		}
		
	public void setSellerRating(Integer rating)
		{
		mSellerRating = rating;
		}
	
	public Integer getCountry()
		{
		return mCountry;
		}
	
	public void setCountry(Integer country)
		{
		mCountry = country;
		}
	
	public Integer getAdvertInfo()
		{
		return mAdvertInfo;
		}
	
	public void setAdvertInfo(Integer mAdvertInfo)
		{
		this.mAdvertInfo = mAdvertInfo;
		}
	
	public Boolean isEnded()
		{
		return mEnded;
		}
	
	public void setEnded(Boolean end)
		{
		mEnded = end;
		}
	
	public void setItemState(Integer mItemState)
		{
		this.mItemState = mItemState;
		}
	
	public Integer getItemState()
		{
		return mItemState;
		}
	
	public Boolean getFeatured()
		{
		return mFeatured;
		}
	
	public void setFeatured(Boolean featured)
		{
		mFeatured = featured;
		}
	
	/**
	 * Returns the id of the last entry in the category path, or -1 when the path has fewer than
	 * two entries. For example, a path of three entries gives the id at index 2, and a single
	 * entry gives -1.
	 */
	public Integer getCategoryId()
		{
		return (mCategoriesList.size() < 2) ? Integer.valueOf(-1) : mCategoriesList.elementAt(mCategoriesList.size() - 1).mId;
		}
	
	public CategoriesList getCategoryList()
		{
		return mCategoriesList;
		}

	/**
	 * A start quantity of 1 is split by buy-now state and price: buy-now active with a current
	 * price of 12.5 gives TYPE_AUCTION_BUY_NOW, buy-now active with a price of 0 gives
	 * TYPE_BUY_NOW, and buy-now inactive gives TYPE_AUCTION without reading the price. Any other
	 * start quantity gives TYPE_BUY_NOW_MULTI or TYPE_AUCTION_MULTI, by buy-now state alone.
	 */
	public Long getType()
		{
		if(mStartQuantity == 1)
			{
			if(isBuyNowActive() && mCurrentPrice > 0)
				return TYPE_AUCTION_BUY_NOW;
			else	
				return (isBuyNowActive()) ? TYPE_BUY_NOW : TYPE_AUCTION;
			}
		else
			{
			return (isBuyNowActive()) ? TYPE_BUY_NOW_MULTI : TYPE_AUCTION_MULTI;
			}
		}	
	
	public BiddersList getBiddersList()
		{
		return mBiddersList;
		}
	
	public void setBiddersList(BiddersList list)
		{
		mBiddersList = list;
		}	
	
	public void setSellerInfo(SellerInfo info)
		{
		mSellerInfo = info;
		}
	
	public SellerInfo getSellerInfo()
		{
		return mSellerInfo;
		}

	/**
	 * Derived from mDescription by DescriptionFormatter on the first call while the cache is null,
	 * then served from the cache. setPlainDescription(null) makes the next call derive it again.
	 */
	public String getPlainDescription()
		{
		if(mPlainDescription == null)
			{
			DescriptionFormatter formatter = new DescriptionFormatter();
			mPlainDescription = formatter.getPlainDescription(mDescription);
			}

		return mPlainDescription;
		}

	public void setPlainDescription(String description)
		{
		mPlainDescription = description;
		}
	
	public void setWatchersCount(Integer mWatchersCount)
		{
		this.mWatchersCount = mWatchersCount;
		}
	
	public Integer getWatchersCount()
		{
		return mWatchersCount;
		}
	
	/**
	 * Checks the description for each marker in turn, and the first match wins. It drops a number
	 * of leading characters equal to that marker's length (10, 11, 11 or 8), so an 11-character
	 * marker followed by XYZ yields XYZ. The last case returns the whole description. With no
	 * match or a null description, the result is an empty string.
	 */
	public String getAdvertUrl()
		{
		String url = "";
		if(mDescription != null)
			{
			if(mDescription.contains("url_otodom"))
				url = mDescription.substring(10);
			else if(mDescription.contains("url_tablica"))
				url = mDescription.substring(11);
			else if(mDescription.contains("url_otomoto"))
				url = mDescription.substring(11);
			else if(mDescription.contains("url_otow"))
				url = mDescription.substring(8);
			else if(mDescription.contains("http://oferia.pl"))
				url = mDescription;
			}
		
		return url;
		}
	
	/**
	 * Uses the same markers in the same order as getAdvertUrl and returns a display label for the
	 * first match, or an empty string.
	 */
	public String getAdvertType()
		{
		String url = "";
		if(mDescription != null)
			{
			if(mDescription.contains("url_otodom"))
				url = "otoDom.pl";
			else if(mDescription.contains("url_tablica"))
				url = "Tablica.pl";
			else if(mDescription.contains("url_otomoto"))
				url = "otoMoto.pl";
			else if(mDescription.contains("url_otow"))
				url = "otoWakacje.pl";
			else if(mDescription.contains("http://oferia.pl"))
				url = "oferia.pl";
			}

		return url;
		}

	/**
	 * Copies another auction's state into this one. The start price is taken only when it is
	 * positive, so an update carrying 0 or null keeps the known start price. mId, mWatchersCount
	 * and mSoldQuantity are not copied. Object and list fields are assigned by reference, so both
	 * auctions then share the thumbnail holder, lists, attributes, bidders, seller info and
	 * variants.
	 */
	public void updateAuction(Auction auction)
		{
		mUpdateTime = auction.mUpdateTime;
		
		mName = auction.mName;
		mDescription = auction.mDescription;
		mPlainDescription = auction.mPlainDescription;
		mThumbUrl = auction.mThumbUrl;
		
		if(auction.mStartPrice != null && auction.mStartPrice > 0)
			mStartPrice = auction.mStartPrice;
		
		mEndPrice = auction.mEndPrice;
		mCurrentPrice = auction.mCurrentPrice;
		mReservedPrice = auction.mReservedPrice;
		mBuyNowPrice = auction.mBuyNowPrice;
		
		mBidCount = auction.mBidCount;
		mHitCount = auction.mHitCount;
		
		mStartTime = auction.mStartTime;
		mEndTime = auction.mEndTime;
		
		mLocation = auction.mLocation;
		mSellerLogin = auction.mSellerLogin;
		mSellerID =auction.mSellerID;
		mSellerRating = auction.mSellerRating;
		
		mHighBidderLogin = auction.mHighBidderLogin;
		mHighBidderID = auction.mHighBidderID;
		
		mOptions = auction.mOptions;
		
		mQuantity = auction.mQuantity;
		mStartQuantity = auction.mStartQuantity;
		mState = auction.mState;
		
		mWidgetId = auction.mWidgetId;
		mAlarmType = auction.mAlarmType;
		
		mCountry = auction.mCountry;

		mItemState = auction.mItemState;
		mFeatured = auction.mFeatured;
		mEnded = auction.mEnded;
		mAdvertInfo = auction.mAdvertInfo;
		
		mThumb = auction.mThumb;
		mCategoriesList = auction.mCategoriesList;
		mImageUrls = auction.mImageUrls;
		
		mSmallImageUrls = auction.mSmallImageUrls;
		mPreviewImageUrls = auction.mPreviewImageUrls;
		mAttributesList = auction.mAttributesList;
		mBiddersList = auction.mBiddersList;
		
		mSellerInfo = auction.mSellerInfo;
		mVariantAttributeList = auction.mVariantAttributeList;
		}
	
	public AuctionAttributesList getAttributesList()
		{
		return mAttributesList;
		}
	
	public void setAttributesList(AuctionAttributesList attributesList)
		{
		mAttributesList = attributesList;
		}

	public VariantAttributeList getVariantAttributeList()
		{
		return mVariantAttributeList;
		}

	/**
	 * True only when a variant list exists and has at least one entry; the constructor creates an
	 * empty one, so a new auction gives false.
	 */
	public Boolean isMultiVariant()
    	{   
    	return ((mVariantAttributeList != null) && (mVariantAttributeList.size() > 0)) ? true : false;    	
    	}
	
	}
