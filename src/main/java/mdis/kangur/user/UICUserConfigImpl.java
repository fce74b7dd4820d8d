/*
 * Shows the user-configuration prompts as alert dialogs on the current activity. Each get method
 * builds and shows its dialog and returns StateCode.OK at once; the user's answer arrives later
 * through the callback from the button handlers. The login dialog is prefilled, and country codes
 * are converted to and from spinner positions by getSelectionIndex and getCountryCode. onClose
 * dismisses the login dialog if it is still showing.
 */
package mdis.kangur.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class UICUserConfigImpl implements UICUserConfig {

	private UICUserConfigCallback mCallback;
	private AlertDialog mLoginDialog;
	private AlertDialog mLicenseAgreementDialog;
	private AlertDialog mSystemResetAgreementDialog;
	/**
	 * Application context, used only to read strings; dialogs are built on the activity context
	 * because a dialog window needs an activity.
	 */
	private Context mContext;

	public UICUserConfigImpl() {
		mContext = KangurSystem.getContext();
	}

	@Override
	public StateCode getLoginInfo(final String login, final String password,
			final Integer countryCode) {
		
		// Wrapping the context applies the AppThemeDialog style to the inflated layout.
		LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(
				KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		final View textEntryView = factory.inflate(R.layout.logindialog, null);
		
		mLoginDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
				.setTitle(mContext.getString(R.string.stringUserLogin))
				.setView(textEntryView)
				.setPositiveButton(mContext.getString(R.string.stringOK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mLoginDialog.dismiss();
								EditText userView = (EditText) mLoginDialog.findViewById(R.id.username_edit);
								EditText passwordView = (EditText) mLoginDialog.findViewById(R.id.password_edit);
								Spinner countryCodeView = (Spinner) mLoginDialog.findViewById(R.id.Country);

								// The spinner position is turned back into a country code; true
								// marks the login as confirmed.
								mCallback.onLoginInfo(userView.getText()
												.toString(), passwordView
												.getText().toString(),
										getCountryCode(countryCodeView.getSelectedItemPosition()), 
										true);
						}
						}
				)
				.setNegativeButton(mContext.getString(R.string.stringCancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mLoginDialog.dismiss();
								// A cancelled login sends nulls with false.
								mCallback.onLoginInfo(null, null, null, false);
							}
						}).create();
		// The dialog's content is installed when it is shown, so findViewById on it returns the
		// fields only after this call.
		mLoginDialog.show();
		final EditText userView = (EditText) mLoginDialog.findViewById(R.id.username_edit);
		final EditText passwordView = (EditText) mLoginDialog.findViewById(R.id.password_edit);
		final Spinner countryCodeView = (Spinner) mLoginDialog.findViewById(R.id.Country);
		userView.setText(login);
		passwordView.setText(password);
		// countryCode must not be null, as it is unboxed to int for getSelectionIndex.
		countryCodeView.setSelection(getSelectionIndex(countryCode));
			
		// OK means only that the dialog is shown; the user's choice comes through mCallback.
		return StateCode.OK;
	}

	@Override
	public void setCallback(UICUserConfigCallback callback) {
		mCallback = callback;
	}

	@Override
	public StateCode getLicenseAgreement() {
		LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(
				KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		final View textEntryView = factory.inflate(R.layout.license_dialog, null);
		
		mLicenseAgreementDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
				.setTitle(mContext.getString(R.string.stringLicenseAgreement))
				.setView(textEntryView)
				.setPositiveButton(mContext.getString(R.string.stringAgree),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
								mLicenseAgreementDialog.dismiss();
								
								mCallback.onLicenseAgreement(true);
						}
						}
				)
				.setNegativeButton(mContext.getString(R.string.stringDontAgree),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mLicenseAgreementDialog.dismiss();
								mCallback.onLicenseAgreement(false);
							}
						}).create();
		mLicenseAgreementDialog.show();
		return StateCode.OK;
	}

	@Override
	public StateCode getSystemResetAgreement() {
		LayoutInflater factory = LayoutInflater.from(new ContextThemeWrapper(
				KangurSystem.getActivityContext(), R.style.AppThemeDialog));
		final View textEntryView = factory.inflate(R.layout.loginchanged_dialog, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(KangurSystem.getActivityContext());
		builder.setTitle(mContext.getString(R.string.stringOnLoginChangedTitle))
			   .setCancelable(false)
			   .setView(textEntryView)
		       .setPositiveButton(mContext.getString(R.string.stringYes),
		    		   new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		                if (mCallback != null) {
		                	mCallback.onSystemResetAgreement(true);
		                }
		           }
		       })
		       .setNegativeButton(mContext.getString(R.string.stringNo), 
		    		   new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                mCallback .onSystemResetAgreement(false);
		           }
		       });
		
		mSystemResetAgreementDialog = builder.create();
		mSystemResetAgreementDialog.show();
		return StateCode.OK;
	}

	@Override
	public void onClose() {
		// Only the login dialog is closed; the license and reset dialogs are left as they are.
		if ((mLoginDialog != null) && (mLoginDialog.isShowing())) {
			final Spinner countryCodeView = (Spinner) mLoginDialog.findViewById(R.id.Country);
			mLoginDialog.hide();
			mLoginDialog.dismiss();
		}
	}
	
	/**
	 * Maps a country code to its spinner position, 0 to 12. Example: 167 gives 6 and 56 gives 3.
	 * Any code not listed gives -1.
	 */
	public Integer getSelectionIndex(int countryCode) {

		Integer index = 0;

		switch (countryCode) {
		case 1: //spinner[0]
			index = 0;
			break;
		case 167: //spinner[6]
			index = 6;
			break;
		case 34: //spinner[2]
			index = 2;
			break;
		case 232: //spinner[12]
			index = 12;
			break;
		case 209: //spinner[9]
			index = 9;
			break;
		case 107: //spinner[5]
			index = 5;
			break;			
		case 93: //spinner[4]
			index = 4;
			break;
		case 222: //spinner[10]
			index = 10;
			break;
		case 22: //spinner[1]
			index = 1;
			break;
		case 228: // spinner[11]
			index = 11;
			break;	
		case 168: //spinner[7]
			index = 7;
			break;
		case 56: //spinner[3]
			index = 3;
			break;	
		case 181: //spinner[8]
			index = 8;
			break;		
		default:
			index = -1; 
		}

		return index;
	}

	/**
	 * Inverse of getSelectionIndex: position 3 gives 56, and getSelectionIndex(56) gives 3 back.
	 * Unlike that method, an unknown position falls back to code 1, the same code as position 0.
	 */
	public Integer getCountryCode(Integer selectionIndex) {

		Integer code = 0;

		switch (selectionIndex)
		{
		
		case 0: //spinner[0]
			code = 1;
			break;
		case 6: //spinner[6]
			code = 167;
			break;
		case 2: //spinner[2]
			code = 34;
			break;
		case 12: //spinner[12]
			code = 232;
			break;
		case 9: //spinner[9]
			code = 209;
			break;
		case 5: //spinner[5]
			code = 107;
			break;			
		case 4: //spinner[4]
			code = 93;
			break;
		case 10: //spinner[10]
			code = 222;
			break;
		case 1: //spinner[1]
			code = 22;
			break;
		case 11: //spinner[11]
			code = 228;
			break;	
		case 7: //spinner[7]
			code = 168;
			break;
		case 3: //spinner[3]
			code = 56;
			break;	
		case 8: //spinner[8]
			code = 181;
			break;		
		default:
			code = 1;
		}
		return code;
	}
}
