/*
 * Shows a list of screen titles and starts the matching screen for a result when an entry is
 * tapped. onCreate adds one ArrayListFragment into the content area. That fragment fills its list
 * from TITLES once the activity exists. onListItemClick maps the clicked position to an activity
 * class by index, so the order of TITLES must match the switch cases. Two entries also pass fixed
 * extras: an int under mCategoryId at position 1 and a long under mAuctionId at position 5.
 */
package mdis.kangur.tests;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.category2.SelectCategoryActivity;
import mdis.kangur.feed.FeedActivity;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.filter.category.list.CategoryFiltersListActivity;
import mdis.kangur.message.MessageActivity;
import mdis.kangur.postbuy.PostBuyActivity;
import mdis.kangur.preferences.SettingsActivity;
import mdis.kangur.sell.again.SellAgainActivity;
import mdis.kangur.userlist.UserWatchListActivity;
import mdis.kangur.userlist.UserWonListActivity;
import mdis.kangur.viewfilter.ViewFiltersActivity;

public class TestPanelActivity extends ActionBarActivity2 {

	/**
	 * Titles of the test panel entries
	 */
	public static final String[] TITLES = { "Wybierz kategorie", "Atrybuty dla Testera", "Wiadomosc do uzytkownika",
			"Obserwowane aukcje", "Sprzedawane aukcje", "Dane kupujacego", "Ustawienia", "Wystaw ponownie",
			"Utworz nowy filtr", "Wszystkie filtry", "My Feed!!!" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// add the list fragment only once
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {

			// On recreation the fragment manager restores the earlier fragment into the container,
			// so a new one is added only when the container is empty; otherwise two lists would
			// stack.
			ArrayListFragment list = new ArrayListFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		}
	}

	public static class ArrayListFragment extends ListFragment {

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// The adapter is set here because getActivity() returns the attached activity by this
			// point.
			setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, TITLES));
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// Positions above 10 match no case and start nothing, but they still reach the log
			// line below.
			switch (position) {
			case 0:
				Intent i = new Intent(getActivity(), SelectCategoryActivity.class);
				// Each case starts the screen through the hosting activity with request code 0, so
				// the activity's onActivityResult receives the result, not this fragment's.
				getActivity().startActivityForResult(i, 0);
				break;
			case 1:
				Intent i1 = new Intent(getActivity(), ViewFiltersActivity.class);
				i1.putExtra("mCategoryId", 12703);
				getActivity().startActivityForResult(i1, 0);
				break;
			case 2:
				Intent i2 = new Intent(getActivity(), MessageActivity.class);
				getActivity().startActivityForResult(i2, 0);
				break;
			case 3:
				Intent i3 = new Intent(getActivity(), UserWatchListActivity.class);
				getActivity().startActivityForResult(i3, 0);
				break;
			case 4:
				Intent i4 = new Intent(getActivity(), UserWonListActivity.class);
				getActivity().startActivityForResult(i4, 0);
				break;
			case 5:
				Intent i5 = new Intent(getActivity(), PostBuyActivity.class);
				// The L suffix is needed because this value is larger than the int maximum of
				// 2147483647, so it is stored as a long extra.
				i5.putExtra("mAuctionId", 3060582787L);
				getActivity().startActivityForResult(i5, 0);
				break;
			case 6:
				Intent i6 = new Intent(getActivity(), SettingsActivity.class);
				getActivity().startActivityForResult(i6, 0);
				break;
			case 7:
				Intent i7 = new Intent(getActivity(), SellAgainActivity.class);
				getActivity().startActivityForResult(i7, 0);
				break;
			case 8:
				Intent i8 = new Intent(getActivity(), CategoryFilterActivity.class);
				getActivity().startActivityForResult(i8, 0);
				break;
			case 9:
				Intent i9 = new Intent(getActivity(), CategoryFiltersListActivity.class);
				getActivity().startActivityForResult(i9, 0);
				break;
			case 10:
				Intent i10 = new Intent(getActivity(), FeedActivity.class);
				getActivity().startActivityForResult(i10, 0);
				break;
			}

			// For an ArrayAdapter the item id equals the position, so this logs the same index the
			// switch used.
			Log.i("FragmentList", "Item clicked: " + id);
		}
	}
}
