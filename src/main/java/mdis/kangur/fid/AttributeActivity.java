/*
 * Hosts the attribute editor for one category and returns the edited values to the activity that
 * started it. onCreate reads the category id from the intent and initialises an
 * AttributesDataManager, with this activity as both fragment host and data holder. On a fresh
 * start it places an AttributesEditorFragment, which reaches the manager through
 * getAttributesDataManager. The OK button finishes with the category's value list only when that
 * list reports changes.
 */
package mdis.kangur.fid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class AttributeActivity extends ActionBarActivity2 implements IAttributesDataHolder {
	private AttributesDataManager mAttributesDataManager = new AttributesDataManager();
	private Integer mCategoryId = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The system context and the manager are set up before super.onCreate, because that call
		// can re-create saved fragments that ask for the manager at once.
		initBidSystem();
		
		// If the intent has no extra, category 0 is used.
		mCategoryId = getIntent().getIntExtra("mCategoryId", 0);
		
		mAttributesDataManager.init(mCategoryId, this, this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attribute_edit);
		
		// After a re-creation the fragment manager restores the fragment itself, so a new one is
		// added only on a first start.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
			AttributesEditorFragment fragment = AttributesEditorFragment.newInstance(mCategoryId, "");
			
			fragmentTransaction.replace(R.id.category_list_fragment, fragment);
			fragmentTransaction.commit();
		}
		
		Button favoritButton = (Button) findViewById(R.id.buttonAttributesOK);
		final AttributeActivity activity = this;
		
		favoritButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.OnAttributesOK();
			}
		});
	}

	
	public void initBidSystem() {
		KangurSystem.init(getApplicationContext());
		KangurSystem.setActivityContext(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Each time the activity returns to the foreground, it points the system back at itself.
		KangurSystem.setActivityContext(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void showProgressIndicator(Boolean bShow) {
		
	}

	@Override
	public IAttributesDataManager getAttributesDataManager() {
		return mAttributesDataManager;
	}
	
	public void OnAttributesOK() {
		Intent resultValue = new Intent();
		
		// If nothing changed, pressing OK does nothing: no result is set and the activity stays
		// open.
		if (mAttributesDataManager.getAttributeValuesList(mCategoryId).isChanged()) {
			resultValue.putExtra("mAttributes", mAttributesDataManager.getAttributeValuesList(mCategoryId));
			setResult(Activity.RESULT_OK, resultValue);
			finish();
		}
	}


	@Override
	public void onAttributesChanged(Integer categoryId) {
		
	}
}
