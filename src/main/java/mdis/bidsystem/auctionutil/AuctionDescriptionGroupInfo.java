/*
 * Expandable-list group holding exactly one child that shows an auction description. The
 * constructor wraps the text in an AuctionPlainDesc, which inflates its layout on the first
 * getView and reuses that view afterwards. The group supplies only a fixed label from resources
 * and returns no view of its own. The plain-text child also holds a path that turns HTML into
 * text, removing style-tag content, collapsing repeated newlines and dropping two specific code
 * points. ChildInfo renders an Auction's description as HTML in a WebView instead.
 */
package mdis.bidsystem.auctionutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

import org.xml.sax.XMLReader;

//==============================================================================
public class AuctionDescriptionGroupInfo implements IExpandableListGroupInfo
{
//==============================================================================
    private String mAuction;
    /**
     * Taken once at construction and used by both inner child classes for layout inflation.
     */
    private Context mContext = KangurSystem.getContext();
    /**
     * The only child; getChildInfo returns it for every index.
     */
    private IExpandableListChild mChildInfo;
//------------------------------------------------------------------------------
    public AuctionDescriptionGroupInfo(String sDescription)
    {
        mAuction = sDescription;
        mChildInfo = new AuctionPlainDesc(sDescription);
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
        // The index is ignored, matching the size of 1.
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
        // Reads the context from KangurSystem on each call rather than the stored mContext.
        return KangurSystem.getContext().getString(R.string.stringDescription);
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
        return "No name ";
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
        return "AuctionDescriptionGroup";
    }
//------------------------------------------------------------------------------
    class AuctionPlainDesc implements IExpandableListChild
    {
        /**
         * Built on the first getView and returned unchanged by later calls.
         */
        private LinearLayout mView;
        private TextView mTextView;
        private String mDescription;
        /**
         * Plain text produced by initDescription.
         */
        private String mOutDescription;
        //----------------------------------------------------------------------
        public AuctionPlainDesc(String sDescription)
        {
            mDescription = sDescription;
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
            // The passed-in view is ignored, and the layout is inflated only once per child.
            if (null == mView)
            {
                mView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE ;
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(inflater);
                // With attachToRoot true, the layout's content goes inside mView, which is the
                // view returned.
                vi.inflate(R.layout.auctionplaindesc, mView, true);

                if (mTextView == null)
                {
                    mTextView = (TextView)mView.findViewById(R.id.AuctionPlainDesc);
                    // Shows mDescription as given, not the converted mOutDescription.
                    mTextView.setText(mDescription);
                }
            }
            return mView;
        }
    //------------------------------------------------------------------------------
        @Override
        public void setName(String sName)
        {
            
        }
        /**
         * Converts the HTML description to plain text through the local image getter and tag
         * handler, then filters characters; a null description yields an empty string.
         */
        private void initDescription()
        {
            if(mDescription != null)
            {
                String descriptionTmp = Html.fromHtml(mDescription, new ImageGetter(), new UnknowTagHandler()).toString();
                mOutDescription = checkEndTimeCharacter(descriptionTmp);
            }
            else
            {
                mOutDescription = "";
            }
        }
    //------------------------------------------------------------------------------
        // Usuwa powtorzone znaki nowej linii oraz znaki 49824 i 65532
        private String checkEndTimeCharacter(String description)
        {
            Integer descriptionSize = description.length();
            String newDescription = "";
            int pointCode = 0;
          
            // pointCode holds the last character kept, so a newline directly after a kept newline
            // is skipped.
            for(int i=0; i<descriptionSize; i++)
            {
               Integer curPointCode = description.codePointAt(i);
            
               // Skipped characters leave pointCode unchanged, so "a\n\n\nb" becomes "a\nb". A
               // newline, one of the two listed code points and another newline also collapse to a
               // single newline.
               if( (curPointCode == 10 && pointCode == 10) || curPointCode == 49824 || curPointCode == 65532)
               {
                   continue;
               }
               
               newDescription += description.charAt(i);
               pointCode = curPointCode;
            }
            return newDescription;
        }

    //------------------------------------------------------------------------------
        @Override
        public String getValue()
        {
            return null;
        }
        /**
         * Html.fromHtml passes tags it cannot interpret itself to this handler. Only a closing
         * style tag is acted on: the text written since that style opened is deleted, so CSS rules
         * do not appear in the text.
         */
        class UnknowTagHandler implements Html.TagHandler
        {
            /**
             * Only the most recent opening tag is remembered; -1 and an empty name mean none is
             * pending.
             */
            private Integer mLastTagPosition = -1;
            private String mLastTagName = "";
            //------------------------------------------------------------------------------
            @Override
            public void handleTag( boolean opening, String tag, Editable output, XMLReader xmlReader )
            {
                if(opening)
                {
                    mLastTagName = tag;
                    // Output length before the tag's content is appended, i.e. where its text will
                    // start.
                    mLastTagPosition = output.length();
                }
                else
                {
                    // Other closing tags leave the record as is. An unknown tag opening inside a
                    // style element replaces the record, so that style's text stays.
                    if(mLastTagName.compareTo("style") == 0)
                    {
                      // E.g. the output is "Hi" when style opens (position 2), then "p{}" is
                      // appended; at the close, "Hip{}" is cut back to "Hi".
                      output.delete(mLastTagPosition, output.length());
                      mLastTagName = "";
                      mLastTagPosition = -1;
                    }
                }
            }
        }
        class ImageGetter implements Html.ImageGetter
        {
            //------------------------------------------------------------------------------

            @Override
            public Drawable getDrawable(String source)
            {
                KangurSystem.getContext().getResources().getDrawable(R.drawable.icon);
                // Every image source gets null as its drawable.
                return null;
            }
        }
    }
    
    /**
     * Child that shows an Auction's description as HTML in a WebView rather than as plain text.
     */
    class ChildInfo implements IExpandableListChild
    {
        private LinearLayout mView;
        private WebView mWebView;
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
            // Like AuctionPlainDesc, builds its view once and reuses it; the passed-in view is
            // ignored.
            if (null == mView)
            {
                mView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE ;
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(inflater);
                vi.inflate(R.layout.auctionwebdesc, mView, true);

                if (mWebView == null)
                {
                    mWebView = (WebView)mView.findViewById(R.id.webview);
                    // Initial zoom of 60 percent.
                    mWebView.setInitialScale(60);
                    // Loads the description as UTF-8 text/html with no base URL or history URL.
                    mWebView.loadDataWithBaseURL(null, mAuction.getDescription(), "text/html", "utf-8", null);
                    // Logs the full description under the Kangur tag when the view is first built.
                    Log.d("Kangur", mAuction.getDescription());
                }
            }
            return mView;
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
