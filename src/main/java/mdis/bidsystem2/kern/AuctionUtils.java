/*
 * Extracts a numeric auction id from text by finding the first run of ten consecutive digits.
 */
package mdis.bidsystem2.kern;

public class AuctionUtils {
	
	/**
	 * A non-digit resets the run, so only ten digits in a row count. For
	 * "item/12345/1234567890123" the short run is dropped and 1234567890 is returned. Returns 0
	 * when no such run exists.
	 */
	static public Long getAuctionIdFromPath( String aPath ){
		String lA = "";
		for( int i=0; i< aPath.length(); i++){
			Character lC = aPath.charAt(i);
			if( Character.isDigit( lC )){
				lA += lC;
				if( lA.length() == 10 ){
					try{
						Long lId = 0L;
						lId = Long.parseLong(lA);
						return lId;
					}catch( Exception lExc ){
						return 0L;
					}
					
				}
			}else{
				lA = "";
			}
		}
		return 0L;
	}
	/**
	 * Gives the same results as getAuctionIdFromPath: the run grows one digit at a time, so the >=
	 * test first holds at exactly ten.
	 */
	static public Long getAuctionIdFromString( String aText ){

		String lA = "";
		for( int i=0; i<aText.length(); i++){
			Character lC = aText.charAt(i);
			if( Character.isDigit(lC)){
				lA += lC;
				if( lA.length() >= 10 ){
					Long lId = 0L;
					try{
						lId = Long.parseLong(lA);
						return lId;
					}catch( Exception e ){
						return 0L;
					}
				}
			}else{
				lA = "";
			}
		}
		return 0L;
	}
}
