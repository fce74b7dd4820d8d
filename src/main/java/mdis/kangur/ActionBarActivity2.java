package mdis.kangur;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * Base of the app's screens: a support FragmentActivity with the framework's action bar and an
 * indeterminate progress indicator in it.
 */
public class ActionBarActivity2 extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
	}

	public void showProgressIndicator(boolean bShow) {
		setProgressBarIndeterminateVisibility(bShow);
	}

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
