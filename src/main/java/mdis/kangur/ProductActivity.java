/*
 * Looks up a product by a scanned code and shows its image, name and details in an expandable
 * list. initActivity either starts a FindProductTask for the "Code" extra or reuses a product
 * saved in the instance state. The task reports back through the ITaskStateChangedListener
 * callbacks, which store the product or the error state and redraw through updateView. The menu
 * opens a gallery of the product's images or a name search in KangurSearchableActivity. A lookup
 * task is cleared from its field when it ends or is cancelled, and onDestroy cancels one that is
 * still running.
 */
package mdis.kangur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mdis.bidsystem.auctionutil.DCAAuctionExpandableListAdapter;
import mdis.bidsystem.auctionutil.IExpandableListInfo;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.product.ExpandableListProductInfoFactory;
import mdis.kangur.product.FindProductTask;
import mdis.kangur.product.Product;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class ProductActivity extends Activity implements ITaskStateChangedListener {
  protected ExpandableListView mListView;

  protected DCAAuctionExpandableListAdapter mAdapter;
  private Product               mProduct;
  private String            mCode;
  /**
   * Stays OK until a lookup ends with another code; updateView shows details only while it is OK
   * and an error text otherwise.
   */
  private StateCode             mState = StateCode.OK;

  /**
   * Non-null only while a lookup is running; startFindProductTask checks it so a second lookup is
   * not started.
   */
  private FindProductTask                       mFindProductTask;

  @Override
  public void onCreate(final Bundle icicle) {
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

    super.onCreate(icicle);
    initActivity(getIntent(), icicle);
  }

  public void initActivity(final Intent newIntent, final Bundle icicle) {
    Bundle b = newIntent.getExtras();

    setContentView(R.layout.productactivity);
    mListView = (ExpandableListView) findViewById(R.id.ExpandableListView01);
    mListView.setGroupIndicator(null);

    // The adapter starts from the info built for a null product, so the list exists before any
    // lookup finishes.
    mAdapter = new DCAAuctionExpandableListAdapter(ExpandableListProductInfoFactory.getProductListInfo(null));

    mListView.setAdapter(mAdapter);
     
    // On a fresh start the code from the "Code" extra is looked up. On restore the saved product
    // is reused; a new lookup starts only when none was saved. mState is not saved, so it is OK again.
    if (icicle == null) {
      mCode = b.getString("Code");
      Log.d("Kangur", "Scanned code: " + mCode);
      startFindProductTask();
    } else {
      mProduct = (Product)icicle.getSerializable("mProduct");
      updateView();
      if (mProduct == null) {
        mCode = b.getString("Code");
        startFindProductTask();
      }
    }
  }

  public void updateView() {
    if (mState == StateCode.OK) {
      updateProductStateView();
      mAdapter.setListInfo(ExpandableListProductInfoFactory.getProductListInfo(mProduct));
      mAdapter.onAuctionChanged();
      IExpandableListInfo listInfo = mAdapter.getListInfo();
      
      // Every group is expanded after each update, so all details are visible without tapping.
      for(Integer i = 0; i < listInfo.getGroupsCount(); ++i) {
        mListView.expandGroup(i);
      }
      
    } else {
      // Each known error code gets its own message in the name field; any other failure state
      // shows a generic search-error text.
      if (mState == StateCode.ERR_BS_PRODUCT_NOT_FOUND) {
        ((TextView)findViewById(R.id.name)).setText("Produkt nie zostal znaleziony.");
      } else if (mState == StateCode.ERR_BS_PRODUCT_CODE_NOT_ASSIGNED_TO_ANY_PRODUCT) {
        ((TextView)findViewById(R.id.name)).setText("Brak informacji o produkcie.");
      } else if (mState == StateCode.ERR_BS_INCORRECT_PRODUCT_CODE) {
        ((TextView)findViewById(R.id.name)).setText("Niepoprawny kod.");
      } else {
        ((TextView)findViewById(R.id.name)).setText("Blad podczas wyszukiwania.");
      }
    }
  }

  public void updateProductStateView() {
    ImageView imgView = (ImageView)findViewById(R.id.thumbImage);
    TextView textView = (TextView)findViewById(R.id.name);
    // With no product yet, only the placeholder icon is set and the name text is left as it is.
    if (mProduct != null) {
      if (mProduct.mImage == null) {
        imgView.setImageResource(R.drawable.no_icon);
      } else {
        imgView.setImageBitmap(mProduct.mImage.getBitmap());
      }
      
      textView.setText(mProduct.getName());
    } else if (imgView != null)
        imgView.setImageResource(R.drawable.no_icon);
  }

  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.product_menu, menu);
    return(true);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    super.onOptionsItemSelected(item);

    boolean result = true;
    int itemId = item.getItemId();
    
    if (itemId == R.id.id_item_gallery) {
      startGallery();
    } else if (itemId == R.id.id_item_search) {
      Intent nextActivity = new Intent(ProductActivity.this, KangurSearchableActivity.class);
      nextActivity.setAction(KangurSearchableActivity.ACTION_SEARCH_BY_NAME);
      // With no product the search starts with an empty name.
      if (mProduct != null) {
        nextActivity.putExtra("Name", mProduct.mName);
      } else {
        nextActivity.putExtra("Name", "");
      }
      
      startActivityForResult(nextActivity,1);
    } else {
      result = false;
    }

    return(result);
  }
  
  protected void startGallery() {
    Intent nextActivity = new Intent(ProductActivity.this, AuctionGalleryActivity.class);

    if (mProduct != null) {
      // When no product is known no "mImageUrls" extra is added, and the gallery opens without
      // one.
      nextActivity.putExtra("mImageUrls", mProduct.mImagesList);
    }
    
    startActivityForResult(nextActivity, 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Tells a running lookup that the activity is closing, giving ACTIVITY_CLOSING as the reason.
    if (mFindProductTask != null) {
      mFindProductTask.onCancel(CancelReason.ACTIVITY_CLOSING);
    }
  }

  protected void startFindProductTask() {
    if (mFindProductTask == null) {
      // The task gets this activity as its listener, so its start, end and cancel are reported to
      // the callbacks below.
      mFindProductTask = new FindProductTask(null , this );
      mFindProductTask.execute(mCode );
    }
  }


  @Override
  public void onTaskStart(final TaskType iTaskType) {
    setProgressBarIndeterminateVisibility(true);
  }

  @Override
  public void onTaskCancelled(final TaskType iTaskType, final CancelReason iReason) {
    // Only the product lookup is tracked here, but the progress indicator is hidden for every task
    // type.
    if (iTaskType == TaskType.FIND_PRODUCT) {
      mFindProductTask = null;
      if (iReason == CancelReason.CANCEL_BUTTON) {
        // A toast appears only when the user cancelled, not when the cancel came from the activity
        // closing.
        Toast.makeText(this, getString(R.string.actionCanceled),Toast.LENGTH_LONG).show();
      }
    }
    setProgressBarIndeterminateVisibility(false);
  }

  @Override
  public void onTaskEnd(final TaskType iTaskType, final StateCode state) {
    if (iTaskType == TaskType.FIND_PRODUCT) {
      if (state == StateCode.OK) {
        // Read before the field is cleared below, since the task object holds the found product.
        mProduct  = mFindProductTask.getProduct();
        updateView();
      } else {
        Toast.makeText(this, getString(R.string.auctionNotUpdated) + " - " + state.toString(), Toast.LENGTH_LONG).show();
        // Stored so that updateView picks the matching error text; the toast already shows the
        // code's name.
        mState = state;
        updateView();
      }

      mFindProductTask = null;
    }

    setProgressBarIndeterminateVisibility(false);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    
    if (mProduct != null) {
      // Only a found product is saved; when none is, initActivity repeats the lookup from the
      // "Code" extra on restore.
      outState.putSerializable("mProduct", mProduct);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }
}
