/*
 * Groups the buyer record, company address, bank accounts and delivery recipient of one purchase
 * into a serializable object reached through plain getters and setters.
 */
package mdis.bidsystem2.postbuy;

import java.io.Serializable;

public class PostBuyInfo implements Serializable {
	
	/**
	 * All four fields start null until their setters run, and the getters hand back the stored
	 * reference itself, so changes made through it show up here.
	 */
	private UserInfo mUserInfo;
	private CompanyAddress mCompanyAddress;
	private BankAccounts mBankAccounts;

	private UserSentToInfo mUserSentToInfo;

	public BankAccounts getBankAccounts() {
		return mBankAccounts;
	}

	public void setBankAccounts(BankAccounts bankAccounts) {
		this.mBankAccounts = bankAccounts;
	}

	public CompanyAddress getCompanyAddress() {
		return mCompanyAddress;
	}

	public void setCompanyAddress(CompanyAddress companyAddress) {
		this.mCompanyAddress = companyAddress;
	}

	public UserSentToInfo getUserSentToInfo() {
		return mUserSentToInfo;
	}

	public void setUserSentToInfo(UserSentToInfo userSentToInfo) {
		this.mUserSentToInfo = userSentToInfo;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.mUserInfo = userInfo;
	}

}
