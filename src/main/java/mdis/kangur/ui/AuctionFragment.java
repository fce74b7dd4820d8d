/*
 * Shows one auction as an expandable list inside the hosting activity and offers menu actions on
 * it. initActivity runs from onCreate before any view exists. It reads the activity intent's
 * action and extras to pick the list type and auction ID. It then takes the Auction from saved
 * state, builds a bare stub, or asks the auctions manager, and starts an update task.
 * onViewCreated later builds the list adapter from that auction and refreshes the view. The
 * auction, ID, list type, adapter and view flag are inherited fields shared with
 * AuctionBaseFragment, and the task callbacks pass through to that class.
 */
package mdis.kangur.ui;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import mdis.bidsystem.auctionutil.DCAAuctionExpandableListAdapter;
import mdis.bidsystem.auctionutil.ExpandableListInfoFactory;
import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.ListType;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.CategoriesPathActivity;
import mdis.kangur.R;
import mdis.kangur.alarms.AlarmSetting;
import mdis.kangur.alarms.KangurAlarmsManager;
import mdis.kangur.auctionslist.DynamicAuctionsList;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.TaskType;

/**
 * AuctionFragment prezentuje wybrana aukcje. 
 *
 * Aukcja jest wybierana na podstawie intentu aktywnosci.
 * Dzialanie dostepne poprzez menu dla uzytownika to:<br>
 * 1. uaktualniania informacji<br>
 * 2. usuniecie aukcji ze stron/listy aukcji<br>
 * 3. otwarcie galerii pokazujace wszyskie zdjecia dla aukcji
 * 4. obserwacja aukcji
 * 5. ustaniewnie alarmu
 * 6. otwarcie sciezki kategorii aukcji. 
 */
public class AuctionFragment extends AuctionBaseFragment {
	/**
	 * Intent actions recognised by initActivity; any other action, or none at all, falls to the
	 * last branch, which reads list type and ID from the extras.
	 */
	public static final String	AUCTION_SHOW_DIRECT		= "mdis.kangur.AuctionActivity.AUCTION_SHOW_DIRECT";
	public static final String	DYNAMIC_AUCTION_SHOW	= "mdis.kangur.AuctionActivity.DYNAMIC_AUCTION_SHOW";

	
	/**
	 * Reads the hosting activity's intent, not fragment arguments; the ad is set up only when
	 * KangurSystem reports ads as on.
	 */
	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		
		initActivity(this.getActivity().getIntent(), icicle);
		if (KangurSystem.isAdOn()) {
			initAd();
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.auctionactivity, container, false);
    }
	
	/** Nazwa wywolywana po utworzeniu view */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		// Ponizsze polecenia musza zostac wykonane dopiero po utworzeniu layoutu
		mIsView = true;
		mListView = (ExpandableListView) getView().findViewById(
			R.id.ExpandableListView01);
		// A null indicator removes the default expand/collapse arrow drawn beside each group.
		mListView.setGroupIndicator(null);

		// The rows come from mAuction, which initActivity resolved during onCreate.
		mAdapter = new DCAAuctionExpandableListAdapter(
			ExpandableListInfoFactory.getAuctionListInfo(mAuction));
		mListView.setAdapter(mAdapter);
		updateAuctionStateView();
		loadInfo();
		updateView();
	}

	/** Wywolywana po zniszczeniu view */
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		// Set in onViewCreated and cleared here, so mIsView is true only while the layout exists.
		mIsView = false;
	}
    	
	@Override
	public void	initActivity(Intent intent, Bundle savedInstanceState) {

		Bundle bundle = intent.getExtras();	 
		mAction = intent.getAction();
		// compareTo(...) == 0 is plain string equality; the null check keeps an intent without an
		// action out of every named branch.
		if (mAction != null
			&& mAction
				.compareTo("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_NOTIFICATION") == 0) {
			mListType = ListType.WIDGET;
			// Notification launch: the auction ID comes from the extras, falling back to
			// INVALID_AUCTION_ID when the extra is absent.
			mAuctionID = 
					bundle.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", KangurSystem.INVALID_AUCTION_ID.longValue());
		} else if (mAction != null
			&& mAction
				.compareTo("mdis.kangur.WidgetAuctionActivity.AUCTION_SHOW_ON_WIDGET_CLICK") == 0) {
			mListType = ListType.WIDGET;
			// Widget click: the ID is looked up through the widget; with an invalid widget id,
			// mAuctionID keeps whatever value it already had.
			mAppWidgetId = bundle.getInt("appWidgetId",
				AppWidgetManager.INVALID_APPWIDGET_ID);
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					mAuctionID = KangurSystem.getWidgetsManager()
							.getWidgetAuctionId(mAppWidgetId);
			}
		} else if (mAction != null
			&& mAction
				.compareTo(AUCTION_SHOW_DIRECT) == 0) {
			mListType = ListType.WIDGET;
			mAuctionID = 
					bundle.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID", KangurSystem.INVALID_AUCTION_ID.longValue());
		} else if (mAction != null
			&& mAction
					.compareTo(DYNAMIC_AUCTION_SHOW) == 0) {

			// Only this branch receives a whole serialized Auction; mAuctionID is copied from it
			// when present, and the list type extra must still be supplied.
			mAuction = (Auction) intent
					.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
			mPosition = intent.getIntExtra("mdis.kangur.auctionslist.DynamicAuctionsList.EXTRA_POSITION",
					DynamicAuctionsList.POSITION_NOTSET);
			if (mAuction != null) {
				mAuctionID = mAuction.getID();
			}
			mListType = ListType.valueOf(bundle.getString(
								"mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
		} else {
			// ListType.valueOf throws when the extra is missing or is not a constant name, so a
			// launch reaching this branch must supply it.
			mListType = ListType.valueOf(bundle.getString(
								"mdis.kangur.kern.KangurSystem.EXTRA_LIST_TYPE"));
			mAuctionID = bundle.getLong("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION_ID",
					KangurSystem.INVALID_AUCTION_ID.longValue());
		}
		
		// The hosting activity reports RESULT_CANCELED unless a result is set again later.
		getActivity().setResult(Activity.RESULT_CANCELED);

		// saveInfo is skipped while no adapter exists; this class creates the adapter only in
		// onViewCreated, which follows onCreate.
		if (mAdapter != null) {
			saveInfo();
		}

		// A saved auction replaces whatever the intent supplied, including the serialized one from
		// DYNAMIC_AUCTION_SHOW.
		if (savedInstanceState != null) {
			mAuction = (Auction) savedInstanceState
					.getSerializable("mAuction");
		}

		// For a direct show with nothing saved, a bare Auction carrying only the ID is built
		// instead of consulting the auctions manager, whose lookup may leave mAuction null.
		if ((mAuction == null)
				&& (mAction != null && mAction
					.compareTo(AUCTION_SHOW_DIRECT) == 0)) {

			mAuction = new Auction();
			mAuction.setId(mAuctionID);
		} else if (mAuction == null) {

			mAuction = KangurSystem.getAuctionsManager().getAuction(
							mAuctionID);
		}

		// With no auction, no update starts. A fresh start always updates. After recreation, the
		// task restarts only if the saved mUpdateAuctionTask flag is true; false or absent means
		// no restart.
		if (mAuction != null) {
			if (savedInstanceState == null) {
				startAuctionUpdateTask();
			} else if (savedInstanceState.getBoolean("mUpdateAuctionTask")) {
				startAuctionUpdateTask();
			}
		}
	}

	@Override
    public boolean	onOptionsItemSelected(MenuItem item) {

        // super is called for its side effects and its result ignored; true is returned for each
        // of the six items handled here, false for any other.
        boolean flag = true;
    	super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.id_item_remove) {
	        startRemoveAuctionTask();
        } else if (item.getItemId() == R.id.id_item_update) {
        	startAuctionUpdateTask();
        } else if (item.getItemId() == R.id.id_item_alarm) {

        	// Passes the ALARM_5_MIN constant with the current auction and mAppWidgetId, which
        	// this class assigns only on a widget-click launch.
        	AlarmSetting alarmSetting = new AlarmSetting();
			alarmSetting.getAlarmSetting(
							KangurAlarmsManager.ALARM_5_MIN, 
							mAuction, mAppWidgetId);
        } else if (item.getItemId()  == R.id.id_item_gallery){
    		startGallery();
        } else if (item.getItemId()  == R.id.id_item_watch){
        	startWatchAuctionTask();
        } else if (item.getItemId() == R.id.id_item_categorie) {
        	startCategories();
		} else {
			flag = false;
		}
        return flag;
    }
	
	/** Otwiera aktywnosc prezentujaca sciezke kategorii dla aukcji mAuction */
	public void startCategories() {

		// The category ID travels under the key mCategoryId; the request code is 0.
		Intent intent = new Intent(getActivity(), CategoriesPathActivity.class);
        intent.putExtra("mCategoryId", mAuction.getCategoryId());
		startActivityForResult(intent, 0);
	}

	/**
	 * Only delegates to AuctionBaseFragment.
	 */
	@Override
	public void onTaskStart(TaskType iTaskType) {
		super.onTaskStart(iTaskType);
	}
	
	/** Uruchamiana po anulowaniu zadania. Podstawowe operacje sa wykonywane
	 *  w AuctionBaseFragment. */
	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		super.onTaskCancelled(iTaskType, iReason);
	}

	/** Uruchamiana po zakonczeniu zadania. Podstawowe operacje sa wykonywane
	 *  w AuctionBaseFragment. */
	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
		super.onTaskEnd(iTaskType, state);
	}
}
