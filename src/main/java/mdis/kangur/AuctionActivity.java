/*
 * Shows one auction's details in an expandable list and starts the tasks and screens offered in
 * its options menu. initActivity reads the launching intent's action and extras to choose a list
 * type and auction id, then takes the auction from saved state, builds it from the id alone, or
 * asks the auctions manager for it. With an auction it fills the list adapter and may start an
 * update task; without one it shows a not-found layout. The remaining overrides mostly defer to
 * AuctionBaseActivity, which owns the shared fields.
 */
package mdis.kangur;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import mdis.bidsystem.auctionutil.DCAAuctionExpandableListAdapter;
import mdis.bidsystem.auctionutil.ExpandableListInfoFactory;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.alarms.AlarmSetting;
import mdis.kangur.alarms.KangurAlarmsManager;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.TaskType;

public class AuctionActivity extends AuctionBaseActivity{

	public static final String AUCTION_SHOW_BY_ID = "mdis.kangur.AuctionActivity.AUCTION_SHOW_BY_ID";
	public static final String AUCTION_SEARCH_BY_ID = "mdis.kangur.AuctionActivity.AUCTION_SEARCH_BY_ID";
	public static final String AUCTION_SHOW_DIRECT = "mdis.kangur.AuctionActivity.AUCTION_SHOW_DIRECT";
	public static final String DYNAMIC_AUCTION_SHOW = "mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW";

	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		initActivity(getIntent(), icicle);
        if(KangurSystem.isAdOn())initAd();
		KangurSystem.track("/AuctionActivity");
	}
	

	@Override
	public void initActivity(Intent intent, Bundle savedInstanceState) {
		// Every branch except the dynamic one reads from these extras.
		Bundle extras = intent.getExtras();
		mAction = intent.getAction();
		
		// compareTo returning 0 means the strings are equal, so each branch is an exact action
		// match.
		if ((mAction != null) && (mAction.compareTo("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_NOTIFICATION") == 0)) { // Wywo³manie z powiadomienia
			mListType = ListType.WIDGET;
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",KangurSystem.INVALID_AUCTION_ID);	
		}
		
		else if ((mAction != null) && (mAction.compareTo("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK") == 0)) { // Wywo³manie po klikniêciu w widget
			mListType = ListType.WIDGET;
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
			// With an invalid widget id, mAuctionID keeps whatever value it already held.
			if(mAppWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID){
				mAuctionID = KangurSystem.getWidgetsManager().getWidgetAuctionId(mAppWidgetId);
			}
		}
		
		else if ((mAction != null) && (mAction.compareTo(AUCTION_SHOW_DIRECT) == 0)) { // Wywołanie bezpośrednie
			mListType = ListType.WIDGET;
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",KangurSystem.INVALID_AUCTION_ID);
		}
		
		else if ((mAction != null) && (mAction.compareTo(DYNAMIC_AUCTION_SHOW) == 0)) { // Wywo³manie dynamiczne z listy
			// The dynamic branch gets the whole Auction object in the intent, so the id is taken
			// from it rather than from an id extra.
			mAuction = (Auction) intent.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
			mPosition = intent.getIntExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION",DynamicAuctionsList.POSITION_NOTSET);
			
			if(mAuction != null){
				mAuctionID = mAuction.getID();
			}
			// The extra must hold the exact name of a ListType constant, or valueOf throws.
			mListType = ListType.valueOf(extras.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE")); // Typ listy
		}
		
		else{ // Wywo³manie ze zwyk³ej listy
			mListType = ListType.valueOf(extras.getString("mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE")); // Typ listy
			mAuctionID = extras.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",KangurSystem.INVALID_AUCTION_ID);		
		}
		
		// The caller receives RESULT_CANCELED unless a later step sets another result.
		setResult(Activity.RESULT_CANCELED);
		
		// On a repeat call the existing adapter's info is saved first, before the adapter is
		// replaced below.
		if(mAdapter!=null) saveInfo();

		if(savedInstanceState != null){
			// An auction restored from saved state takes precedence over the one passed in the
			// intent.
			mAuction = (Auction) savedInstanceState.getSerializable("mAuction");
		}
		
		// A direct launch with no restored auction builds an Auction holding only its id, with no
		// lookup.
		if(mAuction==null&&mAction!=null&&(mAction.compareTo(AUCTION_SHOW_DIRECT) == 0)){ // Wywołanie bezpośrednie
			mAuction = new Auction();
			mAuction.setId(mAuctionID);
		}
		
		else if(mAuction==null){
			// May return null for an unknown id, which selects the not-found layout below.
			mAuction =  KangurSystem.getAuctionsManager().getAuction(mAuctionID);	
		}
		
		
		if(mAuction!=null){
			setContentView(R.layout.auctionactivity);
	
			mListView = (ExpandableListView) findViewById(R.id.ExpandableListView01);
			mListView.setGroupIndicator(null);
	        // The adapter's content comes from the auction, so mAuction must be non-null here.
	        mAdapter = new DCAAuctionExpandableListAdapter(ExpandableListInfoFactory.getAuctionListInfo(mAuction));
	        mListView.setAdapter(mAdapter);
	        
			updateAuctionStateView();
			loadInfo();
			
			// A fresh start always updates; after recreation it updates only if the saved flag
			// says an update task was running.
			if (savedInstanceState == null) {
				startAuctionUpdateTask();
			}
			else if (savedInstanceState.getBoolean("mUpdateAuctionTask")) {
				startAuctionUpdateTask();
			}
		}
		else{
			setContentView(R.layout.auctionactivity_auction_not_found);
		}
		
	}
	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		boolean result = false;
	
		// Each handled item returns true; any other id leaves result false.
		if ( item.getItemId() == R.id.id_item_remove){
			startRemoveAuctionTask();
			result = true;
		}
		
		else if ( item.getItemId() == R.id.id_item_update){
			startAuctionUpdateTask();
			result = true;
		}
		
		else if ( item.getItemId() == R.id.id_item_alarm){
			AlarmSetting alarmSetting = new AlarmSetting();
			// Sets the ALARM_5_MIN alarm for this auction, passing the widget id, which stays
			// unset unless the activity was opened from a widget click.
			alarmSetting.getAlarmSetting(KangurAlarmsManager.ALARM_5_MIN,mAuction, mAppWidgetId);
			result = true;
		}
		
		else if ( item.getItemId() == R.id.id_item_gallery){
			startGallery();
			result = true;
		}
		
		else if ( item.getItemId() == R.id.id_item_watch){
			startWatchAuctionTask();
			result = true;
		}
		
		else if ( item.getItemId() == R.id.id_item_categorie){
			startCategories();
			result = true;
		}
		
		return result;
	}


	public void startCategories() {
		Intent in = new Intent(this, CategoriesPathActivity.class);
		// Passes the auction's category id to the category path screen, using request code 0.
		in.putExtra("mCategoryId",mAuction.getCategoryId());		
		startActivityForResult(in,0);
	}

	
	
    @Override
    public void onTaskStart(TaskType iTaskType){
		super.onTaskStart(iTaskType);
    }
	
	
	@Override
	public void onTaskCancelled(TaskType iTaskType,CancelReason iReason){
		super.onTaskCancelled(iTaskType,iReason);
	}
	
	@Override
	public void onTaskEnd(TaskType iTaskType,StateCode iStateCode){
		super.onTaskEnd(iTaskType,iStateCode);
	}

	
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	  super.onRestoreInstanceState(savedInstanceState);
	 }
	 
	 @Override
	 protected void onResume() {
		 // Registers this activity as the current context before the base class resumes.
		 KangurSystem.setActivityContext(this);
		 super.onResume();
	 }
	 
	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
	 }
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
	 }
	 
}
