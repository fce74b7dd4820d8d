/*
 * Shows one post-buy record: the counterpart's name, address, phone numbers and e-mail, plus a
 * ship-to address unless the type is 1. newInstance packs the record, type and auction name into
 * the argument bundle, onCreate unpacks them, and onViewCreated sets the title and calls
 * updateView, which fills each section from the record. Icons next to the address, phones and
 * e-mail get listeners that launch map, dial and send intents, and each listener ignores
 * ActivityNotFoundException when no app handles the intent. Every lookup goes through getView(),
 * so the update methods need a created view, which exists between onViewCreated and onDestroyView.
 */
package mdis.kangur.postbuy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mdis.bidsystem2.postbuy.BankAccounts;
import mdis.bidsystem2.postbuy.PostBuyInfo;
import mdis.bidsystem2.postbuy.UserInfo;
import mdis.bidsystem2.postbuy.UserSentToInfo;
import mdis.kangur.R;

/**
 * PostBuyFragment 
 * @category	ui
 */
public class PostBuyFragment extends Fragment
{


	/**
	 * Deserialised from the arguments in onCreate; the sections and title read it from
	 * onViewCreated onward.
	 */
	PostBuyInfo			mPostBuyInfo;
	/**
	 * Set to true in onViewCreated and to false in onDestroyView.
	 */
	Boolean				mIsView = false;
	/**
	 * 0 selects the buyer-info title and 1 hides the ship-to section; any other value gets the
	 * seller title and shows the ship-to section.
	 */
	Integer				mType = 0;
	/**
	 * Used as the subject of the e-mail started from the e-mail icon.
	 */
	String				mAuctionName = "";
	
	/**
	  * Create a new instance of PostBuyFragment, initialized to
	  * show the given post-buy info.
	 * @param aType 0 for buyer info, otherwise seller info
	 * @param aName the auction name, used as e-mail subject
	  */
	 public static PostBuyFragment newInstance(PostBuyInfo aPostBuyInfo, Integer aType, String aName) {
	        PostBuyFragment f = new PostBuyFragment();

	        // Supply the inputs as arguments.
	        Bundle args = new Bundle();
	        // The values go into the arguments bundle rather than fields, so they are kept when
	        // the framework recreates the fragment; the record must therefore be Serializable.
	        args.putSerializable("nPostBuyInfo", aPostBuyInfo);
	        args.putInt("mType", aType);
	        args.putString("mName", aName);
	        f.setArguments(args);

	        return f;
	 }
	 
	 /**
	  * The framework needs a public no-argument constructor to recreate the fragment, which then
	  * reads its state from the arguments.
	  */
	 public PostBuyFragment()
	 {
	 }
	 
	 /**
	  * (non-Javadoc)
	  * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	  */
	 @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	 }
	 
	    /**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
		  */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // The keys must match those written in newInstance; a missing type falls back to 0,
	        // which selects the buyer title.
	        mPostBuyInfo = (PostBuyInfo)getArguments().getSerializable("nPostBuyInfo");
	        mType = getArguments().getInt("mType", 0);
	        mAuctionName = getArguments().getString("mName");
		}

		/**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
		  */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    // attachToRoot is false because the fragment manager adds the returned view to the
		    // container itself.
		    View v = inflater.inflate(R.layout.postbuyinfo_view, container, false);

		    return v;
		}

		/**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
		  */
		 @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);

	        mIsView = true;

	        // For type 0 the title is the buyer-info string, a space, then the counterpart's login
	        // text; every other type uses the seller-info string instead.
	        if(mType == 0)
	        {
	        	setTitle(getString(R.string.stringBuyerInfo) + " " + mPostBuyInfo.getUserInfo().getLoginInfo());
	        }
	        else
	        {
	        	setTitle(getString(R.string.stringSellerInfo) + " " + mPostBuyInfo.getUserInfo().getLoginInfo());
	        }
	        
	        // An empty action title hides the textAction view entirely.
	        setActionTitle("");
	        
	        updateView();
		 }
		 
		 /**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onDestroyView()
		  */
		 @Override
		 public void onDestroyView() {
		     super.onDestroyView();

		     mIsView = false;
		 }

		 /**
		  * (non-Javadoc)
		  * @see android.support.v4.app.Fragment#onDestroy()
		  */
		 @Override
		 public void onDestroy() {
		     super.onDestroy();
		 }
		 
		 
		 /**
		  * Non-empty text is shown and made visible, while empty text hides the view with GONE so
		  * it takes no space; a layout without textTitle is skipped.
		  */
		 public void setTitle(CharSequence aTitle)
		 {
		 	TextView t = (TextView) getView().findViewById(R.id.textTitle);
		 	if(t != null)
		 	{
		 		if(aTitle.length() > 0)
		 		{
		 			t.setText(aTitle);
		 			t.setVisibility(View.VISIBLE);
		 		}
		 		else
		 		{
		 			t.setText("");
		 			t.setVisibility(View.GONE);
		 		}
		 	}
		 }
		 
		 public void setActionTitle(CharSequence aTitle)
		 {
		 	View t = getView().findViewById(R.id.textAction);
		 	if(t != null)
		 	{
		 		if(aTitle.length() > 0)
		 		{
		 			((TextView) t).setText(aTitle);
		 			t.setVisibility(View.VISIBLE);
		 		}
		 		else
		 		{
		 			((TextView) t).setText("");
		 			t.setVisibility(View.GONE);
		 		}
		 	}
		 }

		 
		 /**
		  * Each section reads from mPostBuyInfo and the current view, so this needs both the
		  * record from onCreate and a created view.
		  */
		 public void updateView() {
			 updateUserInfo();
			 updateSentToInfo();
			 updateCompanyAddress();
		 }
		 
		 public void updateUserInfo()
		 {
			EditText viewAdress = (EditText) getView().findViewById(R.id.textAddress);
			TextView viewPhone = (TextView) getView().findViewById(R.id.textPhone);
			TextView viewPhone2 = (TextView) getView().findViewById(R.id.textPhone2);
			TextView viewEmail = (TextView) getView().findViewById(R.id.textEmail);
			
			final UserInfo userInfo = mPostBuyInfo.getUserInfo();
			
			String sad = userInfo.getFullAddress();
			// The address box holds the full name on the first line and the full address below it.
			viewAdress.setText(userInfo.getFullName() + "\n"
					  + sad);
			
			// The map icon only gets a listener when there is an address; otherwise tapping it
			// does nothing.
			if(sad.length() > 0)
			{
				ImageView view = (ImageView)getView().findViewById(R.id.imageLocation);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The location is URI-encoded and placed in a geo query with 0,0
							// coordinates, so the map app searches for the location text.
							String uri = "geo:0,0?q=" + Uri.encode(userInfo.getLocation());
							getActivity().startActivity(new Intent(android.content.Intent.ACTION_VIEW, 
							        Uri.parse(uri)));
						}
						catch (android.content.ActivityNotFoundException ex)	{	}	 
						}
				});
			}
			
			// An empty number hides both the phone row and its divider instead of leaving a blank
			// line.
			if(userInfo.mPhone.length() > 0)
			{
				viewPhone.setText(userInfo.mPhone);
				
				ImageView view = (ImageView)getView().findViewById(R.id.imagePhone);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent callIntent = new Intent();
							callIntent.setAction(Intent.ACTION_DIAL);
							// ACTION_DIAL opens the dialer with the number filled in but does not
							// place the call.
							callIntent.setData(Uri.parse("tel:" + userInfo.mPhone));
							startActivity(callIntent);
						}
						catch (android.content.ActivityNotFoundException ex)	{	}
					}
				});
			}
			else
			{
				LinearLayout layoutPhoneDiv = (LinearLayout)getView().findViewById(R.id.layoutPhoneDiv);
				LinearLayout layoutPhone = (LinearLayout)getView().findViewById(R.id.layoutPhone);
				layoutPhone.setVisibility(View.GONE);
				layoutPhoneDiv.setVisibility(View.GONE);
			}
			
			if(userInfo.mPhone2.length() > 0)
			{
				viewPhone2.setText(userInfo.mPhone2);
				
				ImageView view = (ImageView)getView().findViewById(R.id.imagePhone2);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent callIntent = new Intent();
							callIntent.setAction(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:" + userInfo.mPhone2));
							startActivity(callIntent);
						}
						catch (android.content.ActivityNotFoundException ex)	{	}
					}
				});
			}
			else
			{
				LinearLayout layoutPhone2Div = (LinearLayout)getView().findViewById(R.id.layoutPhone2Div);
				LinearLayout layoutPhone2 = (LinearLayout)getView().findViewById(R.id.layoutPhone2);
				layoutPhone2.setVisibility(View.GONE);
				layoutPhone2Div.setVisibility(View.GONE);
			}
			
			// The e-mail text is set even when empty; only the icon's listener depends on there
			// being an address.
			viewEmail.setText(userInfo.mEmail);
			
			if(userInfo.mEmail.length() > 0)
			{
				ImageView imageEmail = (ImageView)getView().findViewById(R.id.imageEmail);
				imageEmail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent emailIntent = new Intent(Intent.ACTION_SEND);
							
							// NEW_TASK starts the mail app in its own task rather than inside this
							// activity's task.
							emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							// The MIME type is meant to limit the chooser to apps that handle
							// e-mail items.
							emailIntent.setType("vnd.android.cursor.item/email");
							emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[]{userInfo.mEmail});
							// The auction name given to newInstance becomes the subject line, and
							// the body starts empty.
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, mAuctionName);
							emailIntent.putExtra(Intent.EXTRA_TEXT, "");
							startActivity(emailIntent);
						}
						catch (android.content.ActivityNotFoundException ex) {
						}
					}
				});
			}
		 }
		 
		 public void updateSentToInfo()
		 {
			LinearLayout layout = (LinearLayout)getView().findViewById(R.id.layoutSentToAddress);
			// Type 1 hides the ship-to section; every other type shows and fills it.
			if(mType == 1)
			{
				layout.setVisibility(View.GONE);
			}
			else
			{
				layout.setVisibility(View.VISIBLE);
				
			 	TextView viewAdress = (TextView) getView().findViewById(R.id.textSentToAddress);
				
			 	final UserSentToInfo sentToInfo = mPostBuyInfo.getUserSentToInfo();
			 	
			 	
			 	String sad = sentToInfo.getFullAddress();
				
				// With an empty ship-to address the box shows the no-data string and the map icon
				// gets no listener.
				if(sad.length() > 0)
				{
					viewAdress.setText(sentToInfo.getFullName() + "\n"
							  + sentToInfo.getFullAddress());
					
					ImageView view = (ImageView)getView().findViewById(R.id.imageSentToAddress);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Builds the map search query from the ship-to location, with the
								// same 0,0 geo form as the main address.
								String uri = "geo:0,0?q=" + sentToInfo.getLocation();
								getActivity().startActivity(new Intent(android.content.Intent.ACTION_VIEW, 
								        Uri.parse(uri)));
							}
							catch (android.content.ActivityNotFoundException ex)	{	}	 
							}
					});
				}
				else
				{
					viewAdress.setText(R.string.stringNoDataFound);
				}
			}
		 }
		 
		 public void updateCompanyAddress()
		 {
			// The company-name row is always hidden; the record is not read here.
			LinearLayout layoutCompanyName = (LinearLayout)getView().findViewById(R.id.layoutCompanyName);
			layoutCompanyName.setVisibility(View.GONE);
		 }
		 
		 /**
		  * Fills at most two account views: with one account only the first is set, and with none
		  * both keep their layout text.
		  */
		 public void updateBankAcounts()
		 {
		 	TextView viewAcount1 = (TextView) getView().findViewById(R.id.textAcount1);
			TextView viewAcount2 = (TextView) getView().findViewById(R.id.textAcount2);
			
			BankAccounts userInfo = mPostBuyInfo.getBankAccounts();
			
			if(userInfo.size() > 0)
			{
				viewAcount1.setText(userInfo.get(0));
			}
			
			if(userInfo.size() > 1)
			{
				viewAcount2.setText(userInfo.get(1));
			}
		 }

}
