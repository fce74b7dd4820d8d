/*
 * Holds the user's login, password and country code in memory and persists them in private
 * SharedPreferences. init() must run to load stored values; until then the constructor defaults
 * apply (empty strings, country 1). Each setter saves at once. The login and country setters also
 * notify StateService observers, but the password setter does not. A stored password that is not
 * marked as hashed is replaced on load by its SHA-256 digest in Base64 and saved back.
 */
package mdis.kangur.kern;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mdis.kangur.auctionslist.ListUtil;

import org.kobjects.base64.Base64;

public class UserInfoManager {

  public static final String MYPREFS = "KangurSharedPreferences";
  
  private String mLogin;
  private String mPassword;
  private Integer mCountryCode;
  /**
   * Whether the stored password is already a digest; loaded from the hash preference.
   */
  private Boolean mHash;
  
  public UserInfoManager() {
    mLogin = new String();
    mPassword = new String();
    mCountryCode = 1;
    mHash = false;
  }

  
  public void init() {
	
    loadInfo();
  }
  
  public String getUserLogin() {
    return mLogin;
  }
  
  public String getUserPassword() {
    return mPassword;
  }

  public void setCountryCode(Integer countryCode) {
    mCountryCode = countryCode;
    
    saveInfo();
    KangurSystem.getStateService().updateState(SystemState.COUNTRY_CHANGED);
  }
  
  public Integer getCountryCode() {
    return mCountryCode;
  }
  
  public void setUserLogin(String login) {
	  
    mLogin = login;
    
    saveInfo();
    KangurSystem.getStateService().updateState(SystemState.USER_CHANGED);
  }
  
  public void setUserPasswort (String passwort) {
    mPassword = passwort;
    
    saveInfo();
  }
  
  public String getCountryName() {
    return ListUtil.getCountryName(mCountryCode);
  }
  
  private void saveInfo() {
	
    SharedPreferences mySharedPreferences;

    mySharedPreferences = KangurSystem.getContext().getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mySharedPreferences.edit();
    editor.putString("login", mLogin);
    editor.putString("passwort", mPassword);
    editor.putInt("countryCode", mCountryCode);
    // The flag is always written as true, so a password given to setUserPasswort is stored as
    // given and never digested by loadInfo afterwards.
    editor.putBoolean("hash", true);
    // commit() writes synchronously before returning.
    editor.commit();
   }

  private void loadInfo() {
	
    SharedPreferences mySharedPreferences;
    mySharedPreferences = KangurSystem.getContext().getSharedPreferences 
    (MYPREFS, Context.MODE_PRIVATE);

    mLogin = mySharedPreferences.getString("login", "");

    if(mLogin == null) {
      mLogin = "";
    }

    mPassword = mySharedPreferences.getString("passwort", "");
    if(mPassword == null) {
      mLogin = "";
    }
    mCountryCode = mySharedPreferences.getInt("countryCode", 1);
    mHash = mySharedPreferences.getBoolean("hash", false);
    
    // Conversion runs only for an unflagged, non-empty password, and saveInfo then sets the flag,
    // so it runs once.
    if(!mHash && mPassword.compareTo("") != 0) {
    	
      mPassword = getSecurePassword(mPassword);
      Log.d("KangurSystem", "The word is safe now!!!");
      saveInfo();
    }
  }

  public static String getSecurePassword(String password)
	{
	  String encoded = null;
		byte[] digest = null;
		MessageDigest digester = null;
		try
		{
		  digester = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e1)
		{
		  e1.printStackTrace();
		}
		digester.reset();
		// getBytes() uses the platform default charset; the 32-byte SHA-256 digest becomes 44
		// Base64 characters.
		digest = digester.digest(password.getBytes());
		encoded = Base64.encode(digest);
		
		return encoded;
		
		
	}
	
}
