/*
 * Runs the login setup for the app's user. setUser fills the UICUserConfig dialog with the stored
 * login, showing a placeholder in place of any stored password. onLoginInfo takes the entry: an
 * empty entry is saved at once, while anything else starts a CheckLoginTask. onTaskEnd reports the
 * outcome. After a good check it either saves at once (same login) or asks for the license
 * agreement (new login), and onLicenseAgreement then stores it. The mNew* fields carry the pending
 * entry across these asynchronous callbacks.
 */
package mdis.kangur.user;

import android.app.Activity;
import android.widget.Toast;

import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;
import mdis.kangur.kern.UserInfoManager;
import mdis.kangur.tasks.CancelReason;
import mdis.kangur.tasks.CheckLoginTask;
import mdis.kangur.tasks.ITaskStateChangedListener;
import mdis.kangur.tasks.TaskType;

public class UserManager implements UICUserConfigCallback, ITaskStateChangedListener
{
	private Activity mActivity = null;
	private UICUserConfig mUICUserConfig = null;
	private CheckLoginTask mCheckLoginTask = null;

	/**
	 * Stored password as read from UserInfoManager, already in the form produced by
	 * getSecurePassword; reused when the placeholder comes back unchanged.
	 */
	private String mOldPasswort = null;
	private String mOldLogin = null;
	
	/**
	 * Pending entry, held between onLoginInfo and the task or agreement callbacks that save it;
	 * mNewPassword is always in secured form.
	 */
	private String mNewLogin = null;
	private String mNewPassword = null;
	/**
	 * Raw text the user typed, kept only to refill the dialog after a failed check.
	 */
	private String mTmpPassword = null;
	
	private Integer mNewCountryCode = null;
	private Integer mOldCountryCode = null;
	
	/**
	 * Compared in onLoginInfo against the returned password to tell "left unchanged" from a newly
	 * typed one.
	 */
	private String mFakePassword = "7hd$%67w2k";
	
	public UserManager(Activity activity, UICUserConfig uicUserConfig)
	{
		mActivity = activity;
		mUICUserConfig = uicUserConfig;
		
		// Login snapshot, reread in setUser. onTaskEnd compares the new login against it, and
		// logout blanks it so the next login counts as a new user.
		mOldLogin = KangurSystem.getUserInfoManager().getUserLogin();
		mOldPasswort = KangurSystem.getUserInfoManager().getUserPassword();
		
		// Registers this object, so dialog results arrive in onLoginInfo, onLicenseAgreement and
		// onSystemResetAgreement.
		mUICUserConfig.setCallback(this);
	}
	
	/**
	 * Clears the stored login and password and logs out of the bid system; the stored country code
	 * is left as it is.
	 */
	public void logout()
	{
		KangurSystem.getUserInfoManager().setUserLogin("");
		mOldLogin = "";
		KangurSystem.getUserInfoManager().setUserPasswort("");
		KangurSystem.getBidSystem().logout();
	}
	
	/**
	 * True when the stored login is non-empty; compareTo("") != 0 is the non-empty test.
	 */
	public Boolean isUserSet()
	{
		if(KangurSystem.getUserInfoManager().getUserLogin().compareTo("") != 0 &&
				KangurSystem.getUserInfoManager().getUserLogin().compareTo("") != 0)
		{
			return true;
		}

		return false;
	}
	
	public StateCode setUser()
	{
		// Reread here so that the placeholder can be mapped back to the currently stored password
		// value in onLoginInfo, and the typed login is compared with the one stored now.
		mOldLogin = KangurSystem.getUserInfoManager().getUserLogin();
		mOldPasswort = KangurSystem.getUserInfoManager().getUserPassword();
		
		String password = "";
		// Example: with stored login "abc" and a non-empty stored password, the dialog shows the
		// placeholder; with no stored login, the password field stays empty.
		if(isUserSet())
		{
			// a stored password is shown as a placeholder, never the real value
			if(mOldPasswort.compareTo("") != 0)
			{
				password = mFakePassword;
			}
		}
		
		mUICUserConfig.getLoginInfo(KangurSystem.getUserInfoManager().getUserLogin(), password, KangurSystem.getUserInfoManager().getCountryCode());
		return StateCode.OK;
	}

	/**
	 * A false result means the dialog was dismissed, and nothing changes.
	 */
	@SuppressWarnings("boxing")
	@Override
	public void onLoginInfo(String login, String password, Integer countryCode, Boolean result)
	{
		if(result)
		{
			// An entry with both login and password empty is saved directly, with no server check,
			// which leaves the user unset.
			if(login.length()==0 && password.length()==0)
			{
				mNewLogin = login;
				mNewPassword = UserInfoManager.getSecurePassword(password);
				KangurSystem.getUserInfoManager().setUserLogin(mNewLogin);
				KangurSystem.getUserInfoManager().setUserPasswort(mNewPassword);
				KangurSystem.getUserInfoManager().setCountryCode(countryCode);
			}
			else
			{
				mNewLogin = login;
				// An untouched placeholder maps back to the stored secured password, so the
				// placeholder itself is never secured or sent.
				if(password.compareTo(mFakePassword) == 0)
				{
					mNewPassword = mOldPasswort;
				}
				else
				{
					mNewPassword = UserInfoManager.getSecurePassword(password);
				}
				
				mTmpPassword = password;
				mNewCountryCode = countryCode;
				
				// The check runs asynchronously and reports to onTaskEnd or onTaskCancelled,
				// because this object is passed as the listener; it receives the secured password,
				// not the typed text.
				mCheckLoginTask = new CheckLoginTask(new CheckLoginTaskUIConnector(mActivity), this);
				mCheckLoginTask.execute(login, mNewPassword, countryCode.toString());
			}
		}
	}

	@Override
	public void onTaskStart(TaskType iTaskType) 
	{
	}

	@SuppressWarnings("boxing")
	@Override
	public void onTaskEnd(TaskType iTaskType, StateCode state)
	{
		// The listener may hear about other tasks, so only the pending check's type is handled;
		// the reference is cleared first so a later entry can start a new check.
		if(mCheckLoginTask != null && iTaskType == mCheckLoginTask.getTaskType())
		{
			mCheckLoginTask = null;
			
			if(state == StateCode.OK)
			{
				Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.stringUserLoginCorrect), Toast.LENGTH_SHORT);
				toast.show();
	
				// A case-insensitive match counts as the same user: stored "Anna" and typed "anna"
				// save directly. A different login saves nothing until the agreement is accepted.
				if(mOldLogin.equalsIgnoreCase(mNewLogin) == false)
				{
					mUICUserConfig.getLicenseAgreement();
				}
				else
				{
					KangurSystem.getUserInfoManager().setUserPasswort(mNewPassword);
					KangurSystem.getUserInfoManager().setCountryCode(mNewCountryCode);
				}
			}
			else if(state == StateCode.ERR)
			{
				Toast toast = Toast.makeText(mActivity,  mActivity.getString(R.string.stringUserLoginNotCorrect), Toast.LENGTH_SHORT);
				toast.show();
				// A rejected login reopens the dialog with the typed values, so the user can
				// correct them.
				mUICUserConfig.getLoginInfo(mNewLogin, mTmpPassword, mNewCountryCode);
			}
			else if(state == StateCode.ERR_BS_CAPTCHA_REQUIRED)
			{
				// A captcha request only shows a message; the dialog is not reopened.
				Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.stringCaptchaRequired), Toast.LENGTH_LONG);
				toast.show();
			} 	
			else if(state == StateCode.ERR_HTTP)
			{
				// The state name is appended to the message, for example "...-ERR_HTTP", and the
				// dialog is reopened.
				Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.stringUserLoginCheckErr) + "-" + state.toString(), Toast.LENGTH_SHORT);
				toast.show();
				mUICUserConfig.getLoginInfo(mNewLogin, mTmpPassword, mNewCountryCode);
			}
			else
			{
				Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.stringUserLoginCheckErr) + "-" + state.toString(), Toast.LENGTH_SHORT);
				toast.show();
				mUICUserConfig.getLoginInfo(mNewLogin, mTmpPassword, mNewCountryCode);
			}
		}
	}

	@Override
	public void onTaskCancelled(TaskType iTaskType, CancelReason iReason)
	{
		// Same task-type filter as onTaskEnd; a cancel drops the pending check without saving
		// anything.
		if(mCheckLoginTask != null && iTaskType == mCheckLoginTask.getTaskType())
		{
			mCheckLoginTask = null;
			
			Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Saves all three pending values, which onTaskEnd deferred for a new login, and records a
	 * new-user tracking event.
	 */
	@Override
	public void onLicenseAgreement(Boolean result)
	{
		if(result)
		{
			KangurSystem.getUserInfoManager().setUserLogin(mNewLogin);
			KangurSystem.getUserInfoManager().setUserPasswort(mNewPassword);
			KangurSystem.getUserInfoManager().setCountryCode(mNewCountryCode);
	
			Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.stringUserLoginSaved), Toast.LENGTH_SHORT);
			toast.show();
			KangurSystem.track("/NewUser?");
		}
		else
		{
			Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Saves the pending entry in the same way as onLicenseAgreement, but records no tracking
	 * event.
	 */
	@Override
	public void onSystemResetAgreement(Boolean result)
	{
		if(result)
		{
			KangurSystem.getUserInfoManager().setUserLogin(mNewLogin);
			KangurSystem.getUserInfoManager().setUserPasswort(mNewPassword);
			KangurSystem.getUserInfoManager().setCountryCode(mNewCountryCode);
			
			Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.stringUserLoginSaved), Toast.LENGTH_SHORT);
			toast.show();
			
		}
		else
		{
			Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.actionCanceled), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Closes the activity's menus and the config dialog.
	 */
	public void deinit()
	{
		mActivity.closeContextMenu();
		mActivity.closeOptionsMenu();
		mUICUserConfig.onClose();
	}
}
