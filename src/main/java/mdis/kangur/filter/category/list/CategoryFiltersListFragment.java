/*
 * Shows the category filters as a list, reading rows straight from the manager's filter list
 * rather than copying them. The manager comes from the host activity on attach; the fragment
 * registers as its observer in onCreate, unregisters in onDestroy, and routes every notification
 * to updateView. updateView acts only while a view exists: the first call builds and installs the
 * adapter, and later calls tell the list to query it again. Tapping a row starts a new listing
 * from that filter, and the row's button opens the filter editor.
 */
package mdis.kangur.filter.category.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import mdis.bidsystem2.filter.category.CategoryFilter;
import mdis.kangur.R;
import mdis.kangur.filter.category.editor.CategoryFilterActivity;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.listing.NewListingActivity;

public class CategoryFiltersListFragment extends ListFragment implements ICategoryFiltersListDataObserver {
    protected ICategoryFiltersListDataManager mDataManager;
    protected ICategoryFiltersListDataHolder mHolder;
    protected Bundle mSavedInstanceState;
    protected String mName;
    protected CategoryFilterViewAdapter mAdapter;
    /**
     * True between onViewCreated and onDestroyView; notifications outside that window are ignored.
     */
    protected Boolean mIsView = false;

    public CategoryFiltersListFragment() {
        this.mName = "";
    }

    public static CategoryFiltersListFragment newInstance() {

        CategoryFiltersListFragment f = new CategoryFiltersListFragment();
        return f;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ICategoryFiltersListDataHolder; a failed cast is thrown
            // again with the activity's text in the message.
            mHolder = (ICategoryFiltersListDataHolder) activity;
            mDataManager = mHolder.getDataManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // Relies on onAttach having set mDataManager, which the fragment lifecycle runs before
        // onCreate.
        mDataManager.registerObserver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // View //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so nothing is attached here; the fragment framework attaches
        // the returned view.
        View v = inflater.inflate(R.layout.category_filters_list_view, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsView = true;
        // Called after the flag is set, since updateView does nothing while mIsView is false.
        updateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataManager.unregisterObserver(this);
    }

    public void updateView() {
        if (mIsView) {
            // The adapter reads live data on every call, so once installed it is only told to
            // refresh, not rebuilt.
            if (mAdapter == null) {
                mAdapter = new CategoryFilterViewAdapter();
                setListAdapter(mAdapter);
            } else {
                mAdapter.update();
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The list position is used directly as the index into the filter list, which matches
        // getItemId in the adapter.
        CategoryFilter filter = mDataManager.getCategoryFilterData().getCategoryFiltersList().getCategoryFilter(position);
        // a filter without category and user cannot be used for a listing
        if (filter.getCatId() == 0 && filter.getUserId() == 0L) {
            // For example, a filter with catId 0 and userId 0 stops here with a toast, while catId
            // 5 with userId 0 goes on to open the listing.
            Toast.makeText(KangurSystem.getContext(), KangurSystem.getContext().getString(R.string.stringFilterCategoryNotSet), Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent intent = new Intent(getActivity(), NewListingActivity.class);
            intent.putExtra("mCategoryFilterId", filter.getId());
            // Started from the host activity, so the result goes to the activity, not to this
            // fragment; the filter's id travels as the mCategoryFilterId extra.
            getActivity().startActivityForResult(intent, 0);
        }
    }

    // ////////////////////////////////////////////////////////////////////////
    // LISTENER //
    // ////////////////////////////////////////////////////////////////////////
    @Override
    public void onDataStateChanged() {
        // Both notifications take the same path; the fragment does not look at the data states.
        updateView();
    }

    @Override
    public void onDataUpdateStateChanged() {
        updateView();
    }

    @Override
    public void onMessage(Integer iFromServerMsg) {

    }


    // ////////////////////////////////////////////////////////////////////////
//                   Class
    // ////////////////////////////////////////////////////////////////////////

    public class CategoryFilterViewAdapter implements ListAdapter {
        /**
         * Holds no rows of its own: the count and each row are read from the manager's filter list
         * at call time.
         */
        private Context mContext;
        private DataSetObserver mObserver; // only a single observer is kept

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int position) {
            return true;
        }

        public CategoryFilterViewAdapter() {
            mContext = KangurSystem.getContext();
        }

        public int getCount() {
            // Read fresh on every call, so a changed list shows once update() triggers a new
            // query.
            return mDataManager.getCategoryFilterData().getCategoryFiltersList().size();
        }

        public Object getItem(int position) {
            // Always null, so the filter for a row is looked up by position in the filter list
            // instead.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout TodoView;
            // A new row wraps the inflated item layout in a fresh LinearLayout; a recycled row is
            // cast back to that same wrapper.
            if (convertView == null) {
                TodoView = new LinearLayout(mContext);
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater cardInflater = (LayoutInflater) mContext.getSystemService(inflater);
                cardInflater.inflate(R.layout.category_filters_list_item, TodoView, true);
            } else {
                TodoView = (LinearLayout) convertView;
            }

            TextView name = (TextView) TodoView.findViewById(R.id.categoryName);
            TextView path = (TextView) TodoView.findViewById(R.id.categoryPath);
            ImageView thumb = (ImageView) TodoView.findViewById(R.id.thumbImage);

            CategoryFilter filter = mDataManager.getCategoryFilterData().getCategoryFiltersList().getCategoryFilter(position);

            // A missing thumb and a thumb without a bitmap both fall back to the placeholder
            // picture.
            if (filter.getThumb() == null) {
                thumb.setImageResource(R.drawable.ic_content_picture);
            } else if (filter.getThumb().getBitmap() == null) {
                thumb.setImageResource(R.drawable.ic_content_picture);
            } else {
                thumb.setImageBitmap(filter.getThumb().getBitmap());
            }

            name.setText(filter.getName());
            path.setText(filter.getFullPathForDisplay());

            ImageView button = (ImageView) TodoView.findViewById(R.id.catSelectButton);
            // The click handler reads the filter id back from this tag as a Long at click time, so
            // it opens the filter the row was last bound to.
            button.setTag(R.id.catId, filter.getId());

            button.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Long id = (Long) v.getTag(R.id.catId);
                            Intent intent = new Intent(getActivity(), CategoryFilterActivity.class);
                            intent.putExtra("mCategoryFilterId", id);
                            // Opens the editor from the host activity with the filter's id, where
                            // the new-filter menu action passes no id.
                            getActivity().startActivityForResult(intent, 0);

                        }
                    });

            return TodoView;

        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isEmpty() {
            return false;
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            // Replaces any earlier observer, and unregister clears it whatever observer is passed
            // in.
            mObserver = observer;
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObserver = null;
        }

        public void update() {
            // onChanged makes the list view call getCount and getView again; until the list has
            // registered, update does nothing.
            if (mObserver != null)
                mObserver.onChanged();
        }
    }

}
