/*
 * Checked exception carrying a StateCode, ERR_UNKNOWN unless given, and a fault text, empty unless
 * given, both as public fields.
 */
package mdis.bidsystem2.kern;

public class BidSystemException extends Exception {
	
	public 	StateCode	mStateCode = StateCode.ERR_UNKNOWN;
	public	String		mFaultString = "";
	
	public BidSystemException(){
		
	}

	public BidSystemException( StateCode aStateCode ){
		mStateCode = aStateCode;
	}

	public BidSystemException( StateCode aStateCode, String aFaultString ){
		mStateCode = aStateCode;
		mFaultString = aFaultString;
	}

}
