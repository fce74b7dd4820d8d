/*
 * Shows the current user's login and country name in two views of an activity. It registers itself
 * with the state service when constructed and refreshes the views when the user or country
 * changes. deinit must be called to unregister, or the service keeps a reference to the panel and
 * its activity.
 */
package mdis.kangur.user;

import android.app.Activity;
import android.widget.TextView;

import mdis.kangur.R;
import mdis.kangur.kern.KangurStateObserver;
import mdis.kangur.kern.KangurSystem;

public class UserInfoPanel implements KangurStateObserver{

	private Activity mActivity;

	
	public UserInfoPanel(Activity activity) {
		mActivity = activity; 
		// Registering here means updates can arrive as soon as the panel is constructed.
		KangurSystem.getStateService().reigsterObserver(this);
	}
	
	/**
	 * Views are looked up on each call, so the activity's layout must already contain userLogin
	 * and country.
	 */
	public void update() {
		TextView viewLogin = (TextView) mActivity.findViewById(R.id.userLogin);
		TextView viewCountry = (TextView) mActivity.findViewById(R.id.country);
		
		viewLogin.setText(KangurSystem.getUserInfoManager().getUserLogin());
		viewCountry.setText(KangurSystem.getUserInfoManager().getCountryName());
	}
	
	public void deinit() {
		KangurSystem.getStateService().unreigsterObserver(this);
	}
	
	@Override
	public void onCountryChanged() {
		update();
	}

	@Override
	public void onUserChanged() {
		update();
	}

	@Override
	public void onLogin() {
	}	
}
