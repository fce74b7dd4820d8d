/*
 * Expandable-list group with one child that draws an auction summary row: thumbnail, name, bid
 * count, time left, update time and prices. The group's label comes from a string resource and its
 * value is the auction name. On every getView the child builds a fresh view from the
 * tmpauctionlistitem layout, ignoring the passed view, and fills each field from the Auction
 * through ListUtil formatters. Which price fields are filled depends on the auction type.
 */
package mdis.bidsystem.auctionutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Formatter;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.kern.KangurSystem;

//==============================================================================
public class AuctionStateGroupInfo implements IExpandableListGroupInfo
{
//==============================================================================
    private Auction mAuction;
    /**
     * Captured at construction; the child uses it for inflation, colors, and the group label.
     */
    private Context mContext = KangurSystem.getContext();
    private ChildInfo mChildInfo;
//------------------------------------------------------------------------------
    public AuctionStateGroupInfo(Auction auction)
    {
        mAuction = auction;
        // Group and child share one Auction, so both read its state at the time they are asked.
        mChildInfo = new ChildInfo(auction);
    }
//------------------------------------------------------------------------------
    @Override
    public void addChildValue(String sLabel, String sValue)
    {
        // Ta grupa zawiera w sobie tylko jeden element
    }
//------------------------------------------------------------------------------
    @Override
    public mdis.bidsystem.auctionutil.IExpandableListElement getChildInfo(Integer iIndex)
    {
        // Same child for every index; getSize reports 1.
        return mChildInfo;
    }
//------------------------------------------------------------------------------
    @Override
    public Integer getSize()
    {
        return 1;
    }
//------------------------------------------------------------------------------
    @Override
    public void setName(String sName)
    {
        // Nazwa grupy jest stala
    }
//------------------------------------------------------------------------------
    @Override
    public String getLabel()
    {
        return mContext.getString(R.string.stringAuctionState);
    }
//------------------------------------------------------------------------------
    @Override
    public Long getType()
    {
        return IExpandableListElement.ELEMENT_TYPE_DEFAULT;
    }
//------------------------------------------------------------------------------
    @Override
    public String getValue()
    {
        // The group's value is the auction name, which the child row also shows.
        return mAuction.getName();
    }
//------------------------------------------------------------------------------
    @Override
    public View getView(View convertView)
    {
        return null;
    }
//------------------------------------------------------------------------------
    @Override
    public String getID()
    {
        return "AuctionStateGroup";
    }
//------------------------------------------------------------------------------
    class ChildInfo implements IExpandableListChild
    {
        private Auction mAuction;
        //----------------------------------------------------------------------
        public ChildInfo(Auction auction)
        {
            mAuction = auction;
        }
    //------------------------------------------------------------------------------
        @Override
        public String getLabel()
        {
            return null;
        }

    //------------------------------------------------------------------------------
        @Override
        public Long getType()
        {
            return IExpandableListElement.ELEMENT_TYPE_CUSTOM;
        }
    //------------------------------------------------------------------------------
        @Override
        public View getView(View view)
        {
            Formatter aFormat = new Formatter();
            // A new container is inflated on each call and nothing is cached, so each call shows
            // the auction's current values.
            LinearLayout m_view = new LinearLayout(mContext);
            String inflater = Context.LAYOUT_INFLATER_SERVICE ;
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(inflater);
            vi.inflate(R.layout.tmpauctionlistitem, m_view, true);
//------------------------------------------------------------------------------
            ImageView aImage = (ImageView)m_view.findViewById(R.id.thumbImage);
            // Without a thumbnail bitmap, a placeholder drawable is shown.
            if(mAuction.getThumb() == null)
            {
                aImage.setImageResource(R.drawable.no_icon);
            }
            else
            {
                aImage.setImageBitmap(mAuction.getThumb());
            }
//------------------------------------------------------------------------------        
            TextView aTextView = (TextView)m_view.findViewById(R.id.name);
            aTextView.setText(mAuction.getName());
//------------------------------------------------------------------------------
            aTextView = (TextView)m_view.findViewById(R.id.bidCount);
            // Bid count and time left are formatted by ListUtil from the whole auction.
            aTextView.setText(ListUtil.getBidCount(mAuction));
//------------------------------------------------------------------------------
            aTextView = (TextView)m_view.findViewById(R.id.endTime);
            aTextView.setText(ListUtil.getLeftTime(mAuction));
//------------------------------------------------------------------------------            
            aTextView = (TextView)m_view.findViewById(R.id.updateTime);
            // Blank text when no update time is set, so the formatter never sees a null time.
            if(mAuction.getUpdateTime() == null)
            {
                aTextView.setText("");
            }
            else
            {
                aTextView.setText(ListUtil.getUpdateTimeShort(mAuction));
            }
//------------------------------------------------------------------------------
            aTextView = (TextView)m_view.findViewById(R.id.priceValue);
            // The default price color is set first; an active reserved price overrides it below.
            aTextView.setTextColor(mContext.getResources().getColor(R.color.PriceTextColor));
            
            
            Long lAuctionType = mAuction.getType();
            
            // Current price only for the three bidding types. TYPE_AUCTION_BUY_NOW also passes the
            // buy-now check below and shows both prices, while TYPE_BUY_NOW shows only the buy-now
            // price.
            if(lAuctionType == Auction.TYPE_AUCTION || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_MULTI)
            {
                if(mAuction.isReservedPriceActive())
                {
                    aTextView.setTextColor(mContext.getResources().getColor(R.color.clrReservedPriceActive));
                }
                // The country is unboxed with intValue, so it must be non-null for priced types.
                aTextView.setText(ListUtil.getPrice(mAuction.getCurrentPrice(), mAuction.getCountry().intValue()));
            }
            else
            {
                // Non-bidding types leave the current-price field blank.
                aTextView.setText("");
            }
//-----------------------------------------------------------------------------            
            aTextView = (TextView)m_view.findViewById(R.id.buyNowPrice);
            // Buy-now price for the three buy-now types; other types get an empty field.
            if(lAuctionType == Auction.TYPE_BUY_NOW || lAuctionType == Auction.TYPE_AUCTION_BUY_NOW || lAuctionType == Auction.TYPE_BUY_NOW_MULTI)
            {
                aTextView.setText(ListUtil.getPrice(mAuction.getBuyNowPrice(), mAuction.getCountry().intValue()));
            }
            else
            {
                aTextView.setText("");
            }
//-----------------------------------------------------------------------------
            return m_view;
        }
    //------------------------------------------------------------------------------
        @Override
        public void setName(String sName)
        {
        }
    //------------------------------------------------------------------------------
        @Override
        public String getValue()
        {
            return null;
        }
    }
}
//==============================================================================
