/*
 * Implements the BidSystem interface by passing every request to an AuctionsLoader2 that is built
 * over the same ISessionManager, and adds session and connection handling around those calls. Most
 * methods follow one loop: call login(false), then make the loader call. If it throws a
 * BidSystemException, the loop calls login(true) and repeats once when the code is
 * ERR_BS_NO_SESSION on the first attempt, repeats on ERR_CONNECTION_RESET, or otherwise gives up.
 * Some methods rethrow that failure as a new BidSystemException carrying only its state code,
 * while others return the code instead. A few methods skip the initial login, bidAuction makes a
 * single attempt, and checkLogin, logout, login and getVersionKey only delegate.
 */
package mdis.allegro.bidsystem;

import java.util.Vector;

import mdis.allegro.asoap2.apicalls.AuctionsLoader2;
import mdis.bidsystem2.bid.BidInfo;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.category.CategoriesList;
import mdis.bidsystem2.category.CategoryAreaInfo;
import mdis.bidsystem2.category.CategoryInfo;
import mdis.bidsystem2.category.CategoryRequest;
import mdis.bidsystem2.category.MainCategoryAreaInfo;
import mdis.bidsystem2.category.SearchCategoryInfo;
import mdis.bidsystem2.declaration.BidSystem;
import mdis.bidsystem2.declaration.ISessionManager;
import mdis.bidsystem2.favorit.FavoritCategoriesInfoList;
import mdis.bidsystem2.favorit.FavoritSellersList;
import mdis.bidsystem2.feedback.FeedbacksList;
import mdis.bidsystem2.feedback.FeedbacksListRequest;
import mdis.bidsystem2.fid.AttributesList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.message.MessageData;
import mdis.bidsystem2.postage.PostageInfo;
import mdis.bidsystem2.postbuy.PostBuyInfoList;
import mdis.bidsystem2.search.SearchRequest;
import mdis.bidsystem2.sell.again.SellAgainResult;
import mdis.bidsystem2.sell.cancel.FinishItemResult;
import mdis.bidsystem2.seller.SellerInfo;
import mdis.bidsystem2.seller.SellerListRequest;
import mdis.bidsystem2.user.UserListRequest;
import mdis.bidsystem2.viewfilter.ViewFiltersList;
import mdis.kangur.product.ProductsList;

public class Allegro2 implements BidSystem {

    /**
     * Session holder used by most retry loops below: login(false) before the first attempt,
     * login(true) after a missing-session error. checkLogin and logout also call it directly.
     */
    private ISessionManager mSessionManager = null;
    /**
     * Makes the actual requests. It is created once in the constructor from the same session
     * manager instance held in mSessionManager.
     */
    private AuctionsLoader2 mAuctionsLoader = null;

    /**
     * Stores the manager and builds the loader from it. No login happens here; logins happen later
     * inside the individual calls.
     */
    public Allegro2(ISessionManager sessionManager) {

        mSessionManager = sessionManager;
        mAuctionsLoader = new AuctionsLoader2(mSessionManager);
    }

    /**
     * Loads one auction and breaks out of the loop on the first successful call. A missing session
     * on attempt 1 triggers login(true) and one more try; the same code on a later attempt is
     * rethrown. Example: a reset on attempt 1 and a missing session on attempt 2 give a count of
     * 2, so a BidSystemException with ERR_BS_NO_SESSION is thrown.
     */
    @Override
    public Auction getAuction(Long auctionID, Boolean loadSmallImage)
            throws BidSystemException {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Auction auction = null;

        // This call is outside the try, so a failed first login reaches the caller before any
        // request is made.
        mSessionManager.login(false);
        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {
                auction = mAuctionsLoader.getAuction(auctionID, loadSmallImage);
                break;

            } catch (BidSystemException e) {

                // The flag is cleared first, so only the two branches below can keep the loop
                // going; every other code leaves through the throw.
                bRepeatRequest = false;
                // The count check allows at most one re-login per call, and only when the very
                // first attempt reports a missing session.
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {

                    // A reset repeats the call however many times it occurs. iRequestAttemptCount
                    // keeps rising, so a missing session after a reset is rethrown rather than
                    // repaired.
                    bRepeatRequest = true;
                } else {
                    // Only e.mStateCode is passed to the new exception; e itself is not attached.
                    throw new BidSystemException(e.mStateCode);
                }

            }
        }

        // The value is whatever the loader's successful call returned, because every failure
        // leaves this method by a throw.
        return auction;

    }

    /**
     * Removes an auction under the same login and retry rules as getAuction and maps the loader's
     * integer to a state code. 1 gives OK and any other value gives ERR. Example: a returned 0
     * yields ERR with no exception.
     */
    @Override
    public StateCode removeAuction(Long lAuctionID, String sErrDesc)
            throws BidSystemException {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.ERR;
        mSessionManager.login(false);
        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                // sErrDesc is passed to the loader as is.
                Integer uSuccess = mAuctionsLoader.removeAuction(lAuctionID,
                        sErrDesc);
                iResult = StateCode.OK;
                if (uSuccess != 1) {

                    iResult = StateCode.ERR;
                }
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {

                    bRepeatRequest = true;
                } else {
                    throw new BidSystemException(e.mStateCode);
                }

            }
        }

        return iResult;
    }

    /**
     * Follows the same pattern as removeAuction: 1 from the loader gives OK, anything else ERR.
     * The sErrDesc array is handed to the loader unchanged, so any text the loader writes into it
     * reaches the caller.
     */
    @Override
    public StateCode watchAuction(Long lAuctionID, String[] sErrDesc)
            throws BidSystemException {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.ERR;
        mSessionManager.login(false);
        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {
                // A retried attempt passes the same sErrDesc array again; nothing here clears it
                // between attempts.
                Integer uSuccess = mAuctionsLoader.watchAuction(lAuctionID,
                        sErrDesc);
                iResult = StateCode.OK;
                if (uSuccess != 1) {

                    iResult = StateCode.ERR;
                }
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {

                    bRepeatRequest = true;
                } else {
                    throw new BidSystemException(e.mStateCode);
                }

            }
        }

        return iResult;
    }

    /**
     * Fetches one page of a list type, passing iCount and iOffset through unchanged. Retries
     * follow getAuction, so a failed page is either thrown or requested again as a whole.
     */
    @Override
    public Vector<Auction> getAuctions(ListType listType, Integer iCount,
                                       Integer iOffset, Boolean loadSmallImage)
            throws BidSystemException {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Vector<Auction> auctions = null;

        mSessionManager.login(false);
        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                // loadSmallImage is forwarded untouched. The loader decides what the flag changes
                // in the loaded auctions.
                auctions = mAuctionsLoader.getList(listType, iCount, iOffset,
                        loadSmallImage);
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {

                    bRepeatRequest = true;
                } else {
                    throw new BidSystemException(e.mStateCode);
                }

            }
        }

        return auctions;
    }

    /**
     * Loads auctions for a vector of ids, using the same login and retry rules as getAuction.
     * vItemsNotFound and vItemsAdminKilled go straight to the loader and are not cleared between
     * attempts. getCategoryAuctions uses this method for its reload step.
     */
    @Override
    public Vector<Auction> getAuctions(Vector<Long> auctionsID, Vector<Long> vItemsNotFound, Vector<Long> vItemsAdminKilled, Boolean loadSmallImage) throws BidSystemException
    {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Vector<Auction> auctions = null;

        mSessionManager.login(false);
        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                // All four arguments are reused unchanged on every retry of the loop.
                auctions = mAuctionsLoader.getAuctions(auctionsID,
                        vItemsNotFound, vItemsAdminKilled, loadSmallImage);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {

                    bRepeatRequest = true;
                } else
                {
                    throw new BidSystemException(e.mStateCode);
                }

            }
        }

        return auctions;
    }

    /**
     * Returns only the ids belonging to a list type, under the same login and retry rules as
     * getAuction.
     */
    @Override
    public Vector<Long> getAuctionsID(ListType listType)
            throws BidSystemException {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Vector<Long> auctionsID = null;

        mSessionManager.login(false);
        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                auctionsID = mAuctionsLoader.getAuctionsID(listType);
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {

                    bRepeatRequest = true;
                } else {
                    throw new BidSystemException(e.mStateCode);
                }

            }
        }

        return auctionsID;
    }

    /**
     * Goes straight to the session manager, with no login(false) beforehand and no retry loop.
     */
    @Override
    public StateCode checkLogin(String login, String password, Integer countryCode)
    {
        return mSessionManager.checkLogin(login, password, countryCode);
    }

    /**
     * Runs a search through the loader and reports the outcome as a StateCode instead of throwing.
     * If the initial login fails, its stack trace is printed and its code is returned at once,
     * before any request.
     */
    @Override
    public StateCode search(SearchRequest srchRequest, Vector<Auction> auctions, SearchCategoryInfo searchCategoryInfo)
    {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.ERR;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                // auctions and searchCategoryInfo are passed to the loader on every attempt
                // without being cleared here.
                iResult = mAuctionsLoader.search(srchRequest, auctions, searchCategoryInfo);
                break;

            } catch (BidSystemException e)
            {
                // The result takes e's code first, so the break in the final else returns that
                // code.
                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        // The next attempt always overwrites this value, whether it succeeds or
                        // throws.
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                        e1.printStackTrace();

                        // A failed re-login ends the call with its own code, not the original
                        // ERR_BS_NO_SESSION.
                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    // bRepeatRequest is never cleared in this method, so the loop ends only by
                    // break or return. A reset leaves iResult at ERR_CONNECTION_RESET until the
                    // next attempt replaces it.
                    bRepeatRequest = true;
                } else
                {
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Loads a category area without a prior login(false), so the first attempt uses whatever
     * session already exists. A missing session is repaired once by login(true). If that login
     * fails, its code leaves through the normal return instead of an early return.
     */
    @Override
    public StateCode getCategory(CategoryRequest catRequest, CategoryAreaInfo categoryAreaInfo, ViewFiltersList countryList)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {
                iResult = mAuctionsLoader.getCategory(catRequest, categoryAreaInfo, countryList);
                break;

            } catch (BidSystemException e)
            {
                // Any code that breaks the loop is returned as the method's result. Example: a
                // code other than the two handled ones on attempt 1 is returned directly.
                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                        // The break also covers the loop flag, which was just set to true before
                        // the failing login.
                        iResult = e1.mStateCode;
                        break;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;
                } else
                {
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Fills the main category area. The rules match getCategory, except that login(false) runs
     * first and its failure is returned immediately.
     */
    @Override
    public StateCode getMainCategory(MainCategoryAreaInfo categoryAreaInfo)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                // Each attempt reuses the same categoryAreaInfo object.
                iResult = mAuctionsLoader.getMainCategory(categoryAreaInfo);
                break;

            } catch (BidSystemException e)
            {
                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                        iResult = e1.mStateCode;
                        break;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;
                } else
                {
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Fills catList and auctList through the loader's getCategoryAuctions2 without an initial
     * login. The retry loop matches search, including the early return when re-login fails. A
     * second loading step follows only after an OK result.
     */
    @Override
    public StateCode getCategoryAuctions(CategoryRequest catRequest, CategoriesList catList, Vector<Auction> auctList, ViewFiltersList countryList)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {
                iResult = mAuctionsLoader.getCategoryAuctions2(catRequest, catList, auctList, countryList);
                break;

            } catch (BidSystemException e)
            {

                // Breaking from the final else keeps this code, and that code also prevents the
                // reload below.
                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;
                } else
                {
                    break;
                }
            }
        }

        // Only the first entry of catList is checked. A null or empty list skips the reload, and
        // the order of the conditions keeps elementAt(0) from running on an empty list.
        if(iResult == StateCode.OK &&
                catList != null &&
                    catList.size() > 0 &&
                        catList.elementAt(0).mId == 63757)
        {
            // for category 63757 the auctions are loaded again by their ids
            try {
                // This block makes its own login(false) because the loop above may not have logged
                // in at all. A failure here is caught below and leaves iResult unchanged.
                mSessionManager.login(false);
                Vector<Long> vIds = new Vector<Long>();
                Vector<Long> vItemsNotFound = new Vector<Long>();
                Vector<Long> vItemsAdminKilled = new Vector<Long>();
                Vector<Auction> auctions = new Vector<Auction>();

                // Ids are taken in auctList order, so the reload asks for the same auctions that
                // were just fetched.
                for(Auction a: auctList)
                {
                    vIds.add(a.getID());
                }

                // This calls the getAuctions of this class, so the reload gets its own session and
                // reset retries. Small images are not requested, and the not-found and
                // admin-killed vectors are discarded after the call.
                auctions = getAuctions(vIds, vItemsNotFound, vItemsAdminKilled, false);

                // auctList is cleared only after getAuctions returns, so an exception leaves the
                // list as first loaded. On success auctList holds exactly what getAuctions
                // returned.
                auctList.clear();
                auctList.addAll(auctions);
            } catch (BidSystemException e) {
                // on failure the list stays as loaded
            }
        }

        return iResult;
    }

    /**
     * Places a bid in a single attempt. A missing session triggers login(true), but the bid is not
     * sent again, so the caller receives ERR_BS_NO_SESSION and has to bid again. faultstring needs
     * at least one slot, because it receives e.mFaultString in the error case described below.
     */
    @Override
    public StateCode bidAuction(Long lAuctionID, BidInfo bidinfo, String variantId, String[] faultstring)
            throws BidSystemException {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult;

        try {
            mSessionManager.login(false);

        } catch (BidSystemException e) {
            e.printStackTrace();

            return e.mStateCode;
        }

        // a bid is sent only once, without retry
        if (bRepeatRequest) {

            // The count is always 1 here, so a missing-session error always takes the re-login
            // branch.
            iRequestAttemptCount++;
            try {

                // iResult is assigned on both the success and the error path, so the return below
                // always has a value.
                iResult = mAuctionsLoader.bidAuction(lAuctionID, bidinfo, variantId, faultstring);

            } catch (BidSystemException e) {

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {
                    try {

                        mSessionManager.login(true);

                    } catch (BidSystemException e1) {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode != StateCode.ERR_CONNECTION_RESET) {

                    // Filled for every error except a missing session and a connection reset. For
                    // those two, faultstring keeps whatever the loader left in it.
                    faultstring[0] = e.mFaultString;
                }
                // Every caught error, ERR_CONNECTION_RESET included, is returned as its own code
                // rather than retried.
                iResult = e.mStateCode;
            }
        } else {
            iResult = StateCode.OK;
        }

        return iResult;
    }

    /**
     * Gets system time for a country from the loader, passing the time array through, with no
     * initial login. A failed re-login returns its code at once. Errors other than the two retried
     * codes are returned as iResult, so none of the loader's BidSystemExceptions leave this method
     * despite its throws clause.
     */
    @Override
    public StateCode getSystemTime(Integer countryId, Long[] time) throws BidSystemException {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                iResult = mAuctionsLoader.getSystemTime(countryId, time);
                break;

            } catch (BidSystemException e) {

                // The flag is cleared so that only a re-login or a reset can keep the loop
                // running.
                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {
                    try {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        // OK is only a placeholder until the repeated attempt overwrites it.
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1) {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {
                    bRepeatRequest = true;

                } else {
                    // Any code other than a missing session on attempt 1 or a reset ends the loop
                    // as the result. This includes a missing session on attempt 2 after a reset.
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Always returns OK; this method checks no status from the session manager's logout.
     */
    @Override
    public StateCode logout()
    {
        mSessionManager.logout();
        return StateCode.OK;
    }

    /**
     * Same rules as getSystemTime: no initial login, one re-login, unlimited resets, and other
     * errors returned as codes. The biddersList array is handed to the loader unchanged.
     */
    @Override
    public StateCode getBiddersList(Long lAuctionID, BiddersList[] biddersList) throws BidSystemException {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                iResult = mAuctionsLoader.getBiddersList(lAuctionID, biddersList);
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {
                    try {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1) {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {
                    bRepeatRequest = true;

                } else {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Passes listType and the auctionCount array to the loader under the rules of getSystemTime.
     * With no throws clause, every loader error ends as a returned code.
     */
    @Override
    public StateCode getListAuctionsCount(ListType listType, Integer[] auctionCount)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                iResult = mAuctionsLoader.getListAuctionsCount(listType, auctionCount);
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {
                    try {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1) {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {
                    bRepeatRequest = true;

                } else {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Like getBiddersList, but login(false) runs first. If that login fails, its stack trace is
     * printed and its code is returned before any request.
     */
    @Override
    public StateCode getPostageInfo(Long auctionID, Integer countryId, PostageInfo postageInfoList)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                // postageInfoList is reused across attempts without being reset here.
                iResult = mAuctionsLoader.getPostageInfo(auctionID, countryId, postageInfoList);
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {
                    try {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1) {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {
                    bRepeatRequest = true;

                } else {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Throwing variant for a seller's auction list, with the same login and retry rules as
     * getAuction.
     */
    @Override
    public Vector<Auction> getSellerAuctions(SellerListRequest itemsRequest) throws BidSystemException
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Vector<Auction> auctions = null;

        mSessionManager.login(false);
        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                auctions = mAuctionsLoader.getSellerAuctions(itemsRequest);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {

                    bRepeatRequest = true;
                } else
                {
                    throw new BidSystemException(e.mStateCode);
                }
            }
        }

        return auctions;
    }


    /**
     * Status variant with an initial login. A failed login(false) returns its code, and a missing
     * session on attempt 1 re-logs once, returning e1's code if that fails. Resets repeat, and any
     * other error returns e's code. sellerInfo is passed to the loader unchanged.
     */
    @Override
    public StateCode getSellerInfo(Long userID, SellerInfo sellerInfo)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getSellerInfo(userID, sellerInfo);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Same rules as getSellerInfo, except that a failed re-login also prints its stack trace
     * before its code is returned.
     */
    @Override
    public StateCode getFavoritCategories(FavoritCategoriesInfoList favoritCategoryList)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getFavoritCategories(favoritCategoryList);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Same rules as getFavoritCategories. The loader takes its arguments in the opposite order,
     * list first and id second.
     */
    @Override
    public StateCode getCategoryPath(Integer categoryId, CategoriesList categoryList)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getCategoryPath(categoryList, categoryId);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Same rules as getFavoritCategories, applied to the favourite sellers list passed in.
     */
    @Override
    public StateCode getFavoritSellers(FavoritSellersList favoritSellerList)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getFavoritSellers(favoritSellerList);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Passes userId and the login array to the loader under the rules of getFavoritCategories. The
     * Javadoc on findProduct points to this method for its retry rules.
     */
    @Override
    public StateCode getSellerLogin(Long userId, String[] login)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getSellerLogin(userId, login);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Throwing variant like getAuction that returns the loader's FeedbacksList for the given
     * request.
     */
    @Override
    public FeedbacksList getGetUserFeedbacks(FeedbacksListRequest feebackRequest) throws BidSystemException
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        FeedbacksList feedbacks = null;

        mSessionManager.login(false);
        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                feedbacks = mAuctionsLoader.getGetUserFeedbacks(feebackRequest);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {

                    bRepeatRequest = true;
                } else
                {
                    throw new BidSystemException(e.mStateCode);
                }
            }
        }

        return feedbacks;
    }

    /**
     * Throwing variant like getAuction that returns the loader's PostBuyInfoList for one auction
     * id.
     */
    @Override
    public PostBuyInfoList getPostBuyData(Long auctionId) throws BidSystemException
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        PostBuyInfoList postBuyInfo = null;

        mSessionManager.login(false);
        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {
                postBuyInfo = mAuctionsLoader.getPostBuyData(auctionId);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {

                    bRepeatRequest = true;
                } else
                {
                    throw new BidSystemException(e.mStateCode);
                }
            }
        }

        return postBuyInfo;
    }

    /**
     * Throwing variant that returns the loader's integer. The initial -1 is never returned,
     * because each exit either assigns the loader's result or throws.
     */
    @Override
    public Integer doGetSellFormFields(Integer categoryId, AttributesList fieldsList) throws BidSystemException
    {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Integer iResult = -1;

        mSessionManager.login(false);
        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.doGetSellFormFields(categoryId, fieldsList);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {

                    bRepeatRequest = true;
                } else
                {
                    throw new BidSystemException(e.mStateCode);
                }
            }
        }

        return iResult;
    }

    /**
     * Same as doGetSellFormFields, using the loader's doGetSellFormAttribs with attributesList.
     * The initial -1 likewise never reaches the caller.
     */
    @Override
    public Integer doGetSellFormAttribs(Integer categoryId, AttributesList attributesList) throws BidSystemException
    {

        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        Integer iResult = -1;

        mSessionManager.login(false);
        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.doGetSellFormAttribs(categoryId, attributesList);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {

                    mSessionManager.login(true);
                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {

                    bRepeatRequest = true;
                } else
                {
                    throw new BidSystemException(e.mStateCode);
                }
            }
        }

        return iResult;
    }

    /**
     * Sends a message and returns a StateCode. Every exit after the loop assigns iResult, so the
     * initial ERR_MSG is never returned as such. errorText needs at least one slot, because errors
     * are written into errorText[0].
     */
    @Override
    public StateCode sendMessage(MessageData messageData, String[] errorText)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.ERR_MSG;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e1)
        {
            e1.printStackTrace();
            return e1.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {
                iResult = mAuctionsLoader.sendMessage(messageData, errorText);
                break;

            } catch (BidSystemException e)
            {

                // The fault string is written before the code is examined, so even a retried error
                // leaves its text in errorText[0]. Nothing here clears it if a later attempt
                // succeeds.
                errorText[0] = e.mFaultString;

                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                        e1.printStackTrace();
                        // A failed re-login replaces the earlier fault string with its own before
                        // its code is returned.
                        errorText[0] = e1.mFaultString;
                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;
                } else
                {
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Passes the sell-again parameters and the result array unchanged to the loader, using the
     * status pattern of search. A failed initial login or re-login returns its code, and other
     * errors break with e's code.
     */
    @Override
    public StateCode sellAgain(Long auctionId, Long startingTime, Integer duration, Integer options, Integer localId, SellAgainResult[] result)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.ERR;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e1)
        {
            e1.printStackTrace();

            return e1.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {
                iResult = mAuctionsLoader.sellAgain(auctionId, startingTime, duration, options, localId, result);
                break;

            } catch (BidSystemException e)
            {
                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;
                } else
                {
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Same rules as getSellerInfo. request and the auctions vector go to the loader unchanged on
     * each attempt.
     */
    @Override
    public StateCode getUserListAuctions(UserListRequest request, Vector<Auction> auctions)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e1)
        {
            e1.printStackTrace();
            return e1.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getUserListAuctions(request, auctions);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Pass-through to the loader with no session handling or retry; exceptions propagate exactly
     * as thrown.
     */
    @Override
    public String login(String UserLogin, String UserPassword, Integer CountryCode, String WebApiKey, Long VersionKey) throws BidSystemException
    {
        return mAuctionsLoader.login(UserLogin, UserPassword, CountryCode, WebApiKey, VersionKey);
    }

    /**
     * Pass-through like login, with no session handling or retry.
     */
    @Override
    public Long getVersionKey(Integer CountryCode, String WebApiKey) throws BidSystemException
    {
        return mAuctionsLoader.getVersionKey(CountryCode, WebApiKey);
    }

    /**
     * Same rules as getSellerInfo. index and categories are handed to the loader unchanged, and a
     * failed re-login returns its code without printing it.
     */
    @Override
    public StateCode getCategorisInfo(Integer index, CategoriesList categories)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e1)
        {
            e1.printStackTrace();
            return e1.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                iResult = mAuctionsLoader.getCategorisInfo(index, categories);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Cancels through the loader using the status pattern of search. For errors other than a
     * missing session or a reset, the fault string is stored on result[0], so that element must
     * exist before the call. A failed re-login returns its code without touching result.
     */
    @Override
    public StateCode sellCancel(Long auctionId, Integer cancelAllBids, String reason, FinishItemResult[] result)
    {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.ERR;

        try
        {
            mSessionManager.login(false);
        } catch (BidSystemException e1)
        {
            e1.printStackTrace();

            return e1.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {
                iResult = mAuctionsLoader.sellCancel(auctionId, cancelAllBids, reason, result);
                break;

            } catch (BidSystemException e)
            {
                iResult = e.mStateCode;

                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {
                        mSessionManager.login(true);

                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {
                       return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;
                } else
                {
                    // An empty result array or a null first element would throw here instead of
                    // returning e's code.
                    result[0].setFaultString(e.mFaultString);
                    break;
                }
            }
        }

        return iResult;
    }

    /**
     * Loads view filters with no login call at all. A missing session on the first attempt repeats
     * the request once as is, with no re-login in between. Resets repeat without limit, and other
     * errors are rethrown carrying only their code. iResult starts as null, but the only normal
     * exit assigns it.
     */
    @Override
    public StateCode getCategoryViewFilters(Integer categoryId,
                                            ViewFiltersList categoryList, ViewFiltersList countryList,
                                            Boolean bSearchMode, Boolean bUserMode)
            throws BidSystemException {
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = null;

        while (bRepeatRequest) {

            iRequestAttemptCount++;
            try {

                iResult = mAuctionsLoader.getCategoryViewFilters(categoryId,
                        categoryList, countryList, bSearchMode, bUserMode);
                break;

            } catch (BidSystemException e) {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1) {

                    bRepeatRequest = true;

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET) {
                    bRepeatRequest = true;
                } else {

                    throw new BidSystemException(e.mStateCode);

                }
            }
        }

        return iResult;
    }

    /**
     * Retry rules are the same as in getSellerLogin.
     */
    @Override
    public StateCode findProduct(String code, ProductsList products)
    {
        // code and products are passed to the loader exactly as given; there is no null or empty
        // check here.
        Boolean bRepeatRequest = true;
        Integer iRequestAttemptCount = 0;
        StateCode iResult = StateCode.OK;

        try
        {
            mSessionManager.login(false);

        } catch (BidSystemException e)
        {
            e.printStackTrace();

            return e.mStateCode;
        }

        while (bRepeatRequest)
        {

            iRequestAttemptCount++;
            try
            {

                // Each attempt reuses the same products list without clearing it.
                iResult = mAuctionsLoader.findProduct(code, products);
                break;

            } catch (BidSystemException e)
            {

                bRepeatRequest = false;
                if (e.mStateCode == StateCode.ERR_BS_NO_SESSION
                        && iRequestAttemptCount == 1)
                {
                    try
                    {

                        mSessionManager.login(true);
                        bRepeatRequest = true;
                        iResult = StateCode.OK;

                    } catch (BidSystemException e1)
                    {

                        e1.printStackTrace();

                        return e1.mStateCode;
                    }

                } else if (e.mStateCode == StateCode.ERR_CONNECTION_RESET)
                {
                    bRepeatRequest = true;

                } else
                {
                    iResult = e.mStateCode;
                    break;
                }
            }
        }

        return iResult;
    }

}
