/*
 * Shows post-buy information for one auction. onCreate reads the auction id, type and name from
 * the intent and hands them to a PostBuyDataManager. It then hosts a PostBuyListFragment, which
 * reaches the manager through getDataManager. onDestroy calls the manager's deinit.
 */
package mdis.kangur.postbuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class PostBuyActivity extends ActionBarActivity2 implements IPostBuyDataHolder{
    private PostBuyDataManager mPostBuyDataManager = new PostBuyDataManager();
    private Long mAuctionId = 0L;
    private Integer mType = 0;
    private String mName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Sets up KangurSystem before track and the manager's init run.
        initBidSystem();
        Intent intent = getIntent();
        KangurSystem.track("PostBuyActivity");
        mAuctionId = intent.getLongExtra("mAuctionId", 0);
        mType = intent.getIntExtra("mType", 0);
        // Missing extras give an id of 0 and a type of 0, but a null name.
        mName = intent.getStringExtra("mName");
        // Initialized before super.onCreate, so fragments restored during that call already find a
        // ready manager.
        mPostBuyDataManager.init(mAuctionId, mType, mName, this, this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_select);

        // On recreation the system restores the saved fragment, so a new one is added only on
        // first creation.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PostBuyListFragment fragment = new PostBuyListFragment();
            fragmentTransaction.replace(R.id.category_list_fragment, fragment);
            fragmentTransaction.commit();
        }

    }

    public void initBidSystem()
    {
        KangurSystem.init(getApplicationContext());
        KangurSystem.setActivityContext(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        KangurSystem.setActivityContext(this); // sets the reference to this activity for the purpose of this solution

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mPostBuyDataManager.deinit();
    }

    @Override
    public void showProgressIndicator(Boolean bShow) {

    }

    @Override
    public IPostBuyDataManager getDataManager() {

        return mPostBuyDataManager;
    }


}
