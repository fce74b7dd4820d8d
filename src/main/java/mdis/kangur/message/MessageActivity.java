/*
 * Hosts the message-composing screen. It reads the target id and name from the launching intent,
 * binds the shared data manager to itself, and adds the compose fragment on first creation.
 * Fragments reach the manager through getMessageDataManager, and the manager drives the progress
 * indicator through showProgressIndicator.
 */
package mdis.kangur.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import mdis.kangur.ActionBarActivity2;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class MessageActivity extends ActionBarActivity2 implements IMessageDataHolder {
	
	private MessageDataManager mDataManager = new MessageDataManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		KangurSystem.setActivityContext(this);
		
        Intent intent = getIntent();
        String name = intent.getStringExtra("mName");
        Long id = intent.getLongExtra("mId", 0); 
		
		// Runs before super.onCreate so the manager already holds this activity when restored
		// fragments attach.
		mDataManager.init(this, this);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.category_select);	
		
        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
        	mDataManager.show(id, name);
        }
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh_only, menu);
        return super.onCreateOptionsMenu(menu);
    }	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDataManager.deinit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		KangurSystem.setActivityContext(this);
	}	
	
    @Override
    public IMessageDataManager getMessageDataManager() {
    	return mDataManager;
    }
    
	@Override
	public void showProgressIndicator(boolean isShow){
		super.showProgressIndicator(isShow);
	}	
	
}
