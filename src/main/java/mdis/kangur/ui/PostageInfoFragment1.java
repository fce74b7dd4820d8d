/*
 * Shows the postage options of one auction in a fragment. onCreate reads the auction from the
 * hosting activity's intent and passes it, with this fragment, to a DCAdapterPostageInfoF;
 * onDestroy calls deinit on that adapter. updateView prepares the options table and then calls
 * getExtraInfo. getPackageInfo appends a header row and one row per postage type to a given table,
 * formatting prices for the auction's country.
 */
package mdis.kangur.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Vector;

import mdis.bidsystem2.kern.Auction;
import mdis.bidsystem2.kern.StateCode;
import mdis.bidsystem2.postage.PostageType;
import mdis.kangur.R;
import mdis.kangur.auctionslist.ListUtil;
import mdis.kangur.postage.DCAdapterPostageInfoF;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class PostageInfoFragment1 extends Fragment implements
		ITaskStateChangedListener {

	/**
	 * Lives from onCreate to onDestroy: init is called there and deinit here, so every init has
	 * exactly one deinit.
	 */
	private DCAdapterPostageInfoF mDCAdapter;
	/**
	 * Its country sets how prices are formatted in getPackageInfo.
	 */
	private Auction mAuction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		Bundle b = intent.getExtras();

		mDCAdapter = new DCAdapterPostageInfoF();
		// getSerializableExtra returns null when the extra is absent, so the host must always put
		// the auction under this key before getPackageInfo runs.
		mAuction = (Auction) intent
				.getSerializableExtra("mdis.kangur.kern.KangurSystem.EXTRA_AUCTION");
		// Called after mAuction is assigned so the adapter gets the auction, not null.
		mDCAdapter.init(this, mAuction);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.postage_info, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mDCAdapter.deinit();
		super.onDestroy();
	}

	@Override
	public void onTaskStart(TaskType iTaskType) {
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason) {
		if ((iTaskType == TaskType.GET_POSTAGE_INFO)
				&& (iReason == CancelReason.CANCEL_BUTTON)) {
		}
	}

	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state) {
	}

	/**
	 * getView() is non-null only between onCreateView and onDestroyView, so callers must stay
	 * inside that window.
	 */
	public void updateView() {
		TableLayout table = (TableLayout) getView().findViewById(R.id.tablePostageOptions);
		TextView viewExtraInfo = (TextView) getView().findViewById(R.id.textPostageExtraInfo);
		
		// Stretching and shrinking together lets columns fill the width and wrap long text instead
		// of overflowing.
		table.setStretchAllColumns(true);
		table.setShrinkAllColumns(true);

		getExtraInfo(viewExtraInfo);
	}

	public void getExtraInfo(TextView viewExtraInfo) {
	}
	
	/**
	 * paymentTypeName is unboxed into setText(int), so it must be a string resource id. An empty
	 * vector adds nothing, not even the header; rows are only appended, so calling twice with the
	 * same table duplicates them.
	 */
	public void getPackageInfo(TableLayout table, Integer paymentTypeName,
			Vector<PostageType> vPostageTypes) {

		if (vPostageTypes.size() > 0) {
			TableRow rowTitle = new TableRow(getActivity());
			LinearLayout headerView = new LinearLayout(getActivity());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater) getActivity()
					.getSystemService(inflater);
			// attachToRoot true makes the inflated header a child of headerView, which then fills
			// one table row.
			li.inflate(R.layout.postage_info_header, headerView, true);
			TextView title = (TextView) headerView
					.findViewById(R.id.textPostageInfoHeader);
			title.setText(paymentTypeName);
			rowTitle.addView(headerView);

			table.addView(rowTitle);

			for (PostageType info : vPostageTypes) {

				TableRow rowPostageInfo = new TableRow(getActivity());
				LinearLayout todoView = new LinearLayout(getActivity());
				String inflater1 = Context.LAYOUT_INFLATER_SERVICE;
				LayoutInflater li1 = (LayoutInflater) getActivity()
						.getSystemService(inflater1);
				li1.inflate(R.layout.postage_info_list_item, todoView, true);
				TextView viewPostageType = (TextView) todoView
						.findViewById(R.id.textPostageType);
				TextView viewFirstItem = (TextView) todoView
						.findViewById(R.id.textFirstItem);
				TextView viewFullfilmentTime = (TextView) todoView
						.findViewById(R.id.textNextItem);

				viewPostageType.setText(info.mPostageName);

				viewFirstItem.setText(ListUtil.getPrice(info.mFirtstItemPrice,
						mAuction.getCountry()));

				// The next-item price is shown only for packs larger than one item: mPackSize 1
				// leaves the textNextItem cell empty, while 3 shows mNextItemPrice.
				if (info.mPackSize > 1)
					viewFullfilmentTime.setText(ListUtil.getPrice(
							info.mNextItemPrice, mAuction.getCountry()));
				else
					viewFullfilmentTime.setText("");

				rowPostageInfo.addView(todoView);
				table.addView(rowPostageInfo);
			}
		}
	}

}
