package mdis.kangur.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;

/**
 * Ekran z zakladkami: each tab is a fragment page of a ViewPager, and the tabs and the pages
 * follow each other. Subclasses call addTab for every tab after super.onCreate, then setupSize.
 */
public class FragmentTabsPager extends ActionBarActivity2 {

	protected TabHost	mTabHost;
	private ViewPager	mViewPager;
	private TabsAdapter	mTabsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_tabs_pager);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTabsAdapter = new TabsAdapter();
		mViewPager.setAdapter(mTabsAdapter);
		mViewPager.addOnPageChangeListener(mTabsAdapter);
		mTabHost.setOnTabChangedListener(mTabsAdapter);
	}

	/**
	 * The fragment of the tab is created from cls when its page is first shown, with args (may be
	 * null) as its arguments.
	 */
	public void addTab(String label, Class<? extends Fragment> cls, Bundle args) {
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(label).setIndicator(label);
		tabSpec.setContent(new EmptyTabFactory(this));
		mTabsAdapter.addTab(cls, args);
		mTabHost.addTab(tabSpec);
	}

	/**
	 * Each tab takes the height of its label, not the default tab height.
	 */
	public void setupSize() {
		TabWidget tabWidget = mTabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			tabWidget.getChildTabViewAt(i).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		tabWidget.requestLayout();
	}

	/**
	 * The pages are the fragments; the tabs themselves show an empty view.
	 */
	static class EmptyTabFactory implements TabHost.TabContentFactory {
		private Context	mContext;

		EmptyTabFactory(Context context) {
			mContext = context;
		}

		public View createTabContent(String tag) {
			return new View(mContext);
		}
	}

	static final class TabInfo {
		private final Class<? extends Fragment>	mClass;
		private final Bundle					mArgs;

		TabInfo(Class<? extends Fragment> cls, Bundle args) {
			mClass = cls;
			mArgs = args;
		}
	}

	class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
		private final ArrayList<TabInfo>	mTabs	= new ArrayList<TabInfo>();

		TabsAdapter() {
			super(getSupportFragmentManager());
		}

		void addTab(Class<? extends Fragment> cls, Bundle args) {
			mTabs.add(new TabInfo(cls, args));
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = mTabs.get(position);
			return Fragment.instantiate(FragmentTabsPager.this, info.mClass.getName(), info.mArgs);
		}

		public void onTabChanged(String tabId) {
			mViewPager.setCurrentItem(mTabHost.getCurrentTab());
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			mTabHost.setCurrentTab(position);
		}

		public void onPageScrollStateChanged(int state) {
		}
	}
}
