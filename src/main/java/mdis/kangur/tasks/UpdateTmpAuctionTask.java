/*
 * Refreshes one Auction object in the background by handing it to the auctions service in a
 * one-element vector. Only when that returns OK does it optionally fetch the bidders list and
 * download the thumbnail. The two options come from the constructor flag and from setUpdateThumb,
 * which only takes effect if called before doInBackground reads it. Callers read the results
 * afterwards through getAuction and getBiddersList, and every callback null-checks the UI
 * connector and listener because onCancel with ACTIVITY_CLOSING clears both.
 */
package mdis.kangur.tasks;

import android.graphics.Bitmap;

import java.util.Vector;

import mdis.bidsystem.utils.BitmapDownloader;
import mdis.bidsystem2.bid.BiddersList;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.BidSystemException;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.kern.KangurSystem;

public class UpdateTmpAuctionTask extends KangurTask<Auction, String, StateCode> {

private BiddersList mBiddersList;
private Auction mAuction;

private Boolean mUpdateBiddersList = false;
    private Boolean mUpdateThumb = false;

public UpdateTmpAuctionTask(ITaskUIConnetcor iUIConnector,ITaskStateChangedListener iStateChangedListener,Boolean iUpdateBiddersList) {
    super(iUIConnector,iStateChangedListener);
    mUpdateBiddersList = iUpdateBiddersList;
}

public void setUpdateThumb() {
    mUpdateThumb = true;
}

    @Override
    public StateCode doInBackground(Auction... params) {

        Vector<Auction> auctions = new Vector<Auction>();

        mAuction = params[0];

        auctions.add(mAuction);

        StateCode stateCode = KangurSystem.getAuctionsService().updateAuction(auctions);

        if(stateCode == StateCode.OK) {
            try {
                if(mUpdateBiddersList) {
                    // getBiddersList returns its result through a one-element array that already
                    // holds a fresh list; whatever the call leaves in slot 0 becomes mBiddersList
                    // and is attached to the auction.
                    BiddersList biddersList[] = new BiddersList[1];
                    biddersList[0] = new BiddersList();
                    KangurSystem.getBidSystem().getBiddersList(mAuction.getID(),biddersList);
                    mBiddersList = biddersList[0];
                    auctions.elementAt(0).setBiddersList(mBiddersList);
                }
            } catch (BidSystemException e) {
                e.printStackTrace();
            }

            // Re-reads the auction from the vector, so if the service replaced element 0, callers
            // of getAuction get that object rather than the one passed in.
            mAuction = auctions.elementAt(0);

            // No download is tried when there is no thumb URL. A failed download that yields a
            // null bitmap leaves the existing thumb unchanged.
            if(mUpdateThumb)
                if(mAuction.getThumbUrl() != null) {
                    Bitmap thumb = BitmapDownloader.downloadBitmap(mAuction.getThumbUrl());

                    if(thumb != null)
                        mAuction.setThumb(thumb);
                }
        }

        return stateCode;
    }

    @Override
    public TaskType getTaskType() {
        // Reports UPDATE_AUCTION rather than UPDATE_TMP_AUCTION, the same type as
        // UpdateAuctionTask, and onPreExecute announces the same constant.
        return TaskType.UPDATE_AUCTION;
    }

    public Auction getAuction() {
        return mAuction;
    }

    public BiddersList getBiddersList() {
        return mBiddersList;
    }

    @Override
    public void onCancelled() {
        if(mUIConnetcor != null)
            mUIConnetcor.onCancel();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskCancelled(getTaskType(), mCancelReason);

        super.onCancelled();
    }

    @Override
    public void onPostExecute(StateCode result) {

        if(mUIConnetcor != null)
            mUIConnetcor.onEnd();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskEnd(getTaskType(), result);

        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {

            if(mUIConnetcor != null)
                mUIConnetcor.onTaskStart();

        if(mStateChangedListener != null)
            mStateChangedListener.onTaskStart(TaskType.UPDATE_AUCTION);

        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(String... values) {

        if(mUIConnetcor != null)
            mUIConnetcor.setMessage(values[0]);

        super.onProgressUpdate(values);
    }

    @Override
    public void onCancel(CancelReason iReason) {
        mCancelReason = iReason;

        if(mUIConnetcor != null)
            mUIConnetcor.onCancel();

        // The listener is told right away only for ACTIVITY_CLOSING, because both references are
        // cleared just below and onCancelled would then have no one to notify. For other reasons
        // onCancelled reports the cancellation.
        if(mStateChangedListener != null && iReason == CancelReason.ACTIVITY_CLOSING)
            mStateChangedListener.onTaskCancelled(getTaskType(), iReason);

        if(iReason == CancelReason.ACTIVITY_CLOSING) {
            mUIConnetcor = null;
            mStateChangedListener = null;
        }

        cancel(false);
    }
}
