package mdis.kangur;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSearchManager;

/** Helpers of the tests of the screens that show their pages (categories, auctions, filters) in one fragment. */
@Config(shadows = ListingTestBase.SearchDialog.class)
public abstract class ListingTestBase extends KangurTestBase {

	/**
	 * Stands in for the system search dialog (tests only): keeps what an activity's startSearch hands
	 * over; submit builds the Intent the dialog sends for a typed query, to the searchable activity that
	 * the starting activity's default_searchable meta-data names, else the application's.
	 */
	@Implements(SearchManager.class)
	public static class SearchDialog extends ShadowSearchManager {
		private static ComponentName sFrom;
		private static Bundle sAppData;

		@Implementation
		protected void startSearch(String initialQuery, boolean selectInitialQuery, ComponentName launchActivity,
				Bundle appSearchData, boolean globalSearch) {
			sFrom = launchActivity;
			sAppData = appSearchData;
		}

		public static Intent submit(String query) throws Exception {
			PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
			Bundle meta = pm.getActivityInfo(sFrom, PackageManager.GET_META_DATA).metaData;
			String target = meta == null ? null : meta.getString("android.app.default_searchable");
			if (target == null)
				target = pm.getApplicationInfo(sFrom.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("android.app.default_searchable");
			Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
					.setClassName(sFrom.getPackageName(), target.startsWith(".") ? sFrom.getPackageName() + target : target);
			return sAppData == null ? intent : intent.putExtra(SearchManager.APP_DATA, sAppData);
		}
	}

	protected static Fragment page(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.category_list_fragment);
	}

	/** The list of the page the screen shows, once it is of the given class and has loaded rows. */
	protected static ListView shown(final FragmentActivity activity, final Class<? extends Fragment> type) throws Exception {
		waitFor(() -> {
			Fragment f = page(activity);
			if (!type.isInstance(f) || f.getView() == null)
				return false;
			View loading = f.getView().findViewById(R.id.viewSwitcher20_ref);
			if (loading == null)
				loading = f.getView().findViewById(R.id.viewSwitcher20);
			ListView list = (ListView) f.getView().findViewById(android.R.id.list);
			return ((ViewAnimator) loading).getDisplayedChild() == 1 && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		return (ListView) page(activity).getView().findViewById(android.R.id.list);
	}

	/** The names of the auctions a list shows. */
	protected static List<String> auctions(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItemViewType(i) == 0)
				names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
		return names;
	}

	protected static View view(FragmentActivity activity, int id) {
		return page(activity).getView().findViewById(id);
	}

	protected static void menu(FragmentActivity activity, int id) {
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
		shadowOf(activity).clickMenuItem(id);
	}
}
