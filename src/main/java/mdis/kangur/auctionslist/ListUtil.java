/*
 * Formats auction data for list rows: remaining and absolute times, counts with declined nouns,
 * prices with a currency chosen by country code, and item links. All label strings are read once
 * from the KangurSystem context when the class initialises, so that context must exist before the
 * first call, and later language changes are not picked up. Counts pass through getBidCountText,
 * which picks one of four endings from the number's last digits; prices and links use the same
 * country codes.
 */
package mdis.kangur.auctionslist;

import android.text.format.DateUtils;
import android.text.format.Time;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class ListUtil {

	/**
	 * Each group is a stem followed by endings for zero, one, two-to-four and other counts, passed
	 * in that order to getBidCountText.
	 */
	private static String mAuctionName = KangurSystem.getContext().getString(R.string.stringAuctionName);
	private static String mAuctionName0 = KangurSystem.getContext().getString(R.string.stringAuctionName0);
	private static String mAuctionName1 = KangurSystem.getContext().getString(R.string.stringAuctionName1);
	private static String mAuctionName2 = KangurSystem.getContext().getString(R.string.stringAuctionName2);
	private static String mAuctionName3 = KangurSystem.getContext().getString(R.string.stringAuctionName3);
	
	private static String mBidName = KangurSystem.getContext().getString(R.string.stringBidName);
	private static String mBidName0 = KangurSystem.getContext().getString(R.string.stringBidName0);
	private static String mBidName1 = KangurSystem.getContext().getString(R.string.stringBidName1);
	private static String mBidName2 = KangurSystem.getContext().getString(R.string.stringBidName2);
	private static String mBidName3 = KangurSystem.getContext().getString(R.string.stringBidName3);

	private static String mStringEnded2 = KangurSystem.getContext().getString(R.string.stringEnded2);
	private static String mStringTillSold = KangurSystem.getContext().getString(R.string.stringTillSold);
	private static String mStringDayShort = KangurSystem.getContext().getString(R.string.stringDayShort);
	private static String mStringHourShort = KangurSystem.getContext().getString(R.string.stringHourShort);
	private static String mStringMinuteShort = KangurSystem.getContext().getString(R.string.stringMinuteShort);
	private static String mStringSecondShort = KangurSystem.getContext().getString(R.string.stringSecondShort);

	private static String mQuantity = KangurSystem.getContext().getString(R.string.stringQuantity);
	private static String mQuantity0 = KangurSystem.getContext().getString(R.string.stringQuantity0);
	private static String mQuantity1 = KangurSystem.getContext().getString(R.string.stringQuantity1);
	private static String mQuantity2 = KangurSystem.getContext().getString(R.string.stringQuantity2);
	private static String mQuantity3 = KangurSystem.getContext().getString(R.string.stringQuantity3);
	
	public static String getLeftTime(Auction auction) {
		return (getLeftTime(auction.getEndTime()));
	}

	public static String getLeftTime(Long auctionLeftTime) {
		String sLeftTime = "";

		// An end time of 0 means the auction runs until sold, and this is checked before the sign
		// of the difference.
		Long leftTime = auctionLeftTime - System.currentTimeMillis();

		KangurSystem.getContext();

		if (auctionLeftTime == 0) {
			sLeftTime = mStringTillSold;
		} else if (leftTime <= 0) {
			sLeftTime = mStringEnded2;
		} else {
			// Whole days, then the hours and minutes of the remainder; seconds are dropped.
			// Example: 90,061,000 ms left gives d=1, h=1, m=1, each followed by its short suffix
			// and a space. Hours appear whenever days do, even when zero; minutes always appear.
			Long d, h, m;
			d = leftTime / (24 * 60 * 60 * 1000);
			h = (leftTime - d * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			m = (leftTime - d * (24 * 60 * 60 * 1000) - h * (60 * 60 * 1000)) / (60 * 1000);

			if (d != 0) {
				sLeftTime = sLeftTime + d.toString() + mStringDayShort + " ";
			}
			if ((h != 0) || (d != 0)) {
				sLeftTime = sLeftTime + h.toString() + mStringHourShort + " ";
			}
			sLeftTime = sLeftTime + m.toString() + mStringMinuteShort + " ";

		}

		return (sLeftTime);
	}

	/**
	 * Works like the single-argument form but takes the current time from the caller and adds
	 * seconds. Example: 125,000 ms left gives d=0, h=0, m=2, s=5, so only minutes and seconds are
	 * shown.
	 */
	public static String getLeftTime(Long lEndTime, Long lCurrentTime) {
		String sLeftTime = "";

		Long leftTime = lEndTime - lCurrentTime;

		KangurSystem.getContext();

		if (lEndTime == 0) {
			sLeftTime = mStringTillSold;
		} else if (leftTime <= 0) {
			sLeftTime = mStringEnded2;
		} else {
			Long d, h, m, s;
			d = leftTime / (24 * 60 * 60 * 1000);
			h = (leftTime - d * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			m = (leftTime - d * (24 * 60 * 60 * 1000) - h * (60 * 60 * 1000)) / (60 * 1000);
			s = (leftTime - d * (24 * 60 * 60 * 1000) - h * (60 * 60 * 1000) - m * (60 * 1000)) / 1000;

			if (d != 0) {
				sLeftTime = sLeftTime + d.toString() + mStringDayShort + " ";
			}
			if ((h != 0) || (d != 0)) {
				sLeftTime = sLeftTime + h.toString() + mStringHourShort + " ";
			}
			sLeftTime = sLeftTime + m.toString() + mStringMinuteShort + " ";
			sLeftTime = sLeftTime + s.toString() + mStringSecondShort;

		}

		return (sLeftTime);
	}

	public static String getEndDataTime(Auction auction) {
		String endTimeText;
		if (auction.getEndTime() == 0) {
			endTimeText = mStringTillSold;
		} else {
			Time date = new Time();
			date.set(auction.getEndTime());
			// Weekday, then day.month.year, then 24-hour time, in the zone the Time object was
			// created with.
			endTimeText = date.format("%A  %d.%m.%Y  %H:%M:%S");
		}
		return endTimeText;
	}


	public static String getEndTime(Auction auction) {
		String endTimeText;
		if (auction.getEndTime() == 0) {
			endTimeText = mStringTillSold;
		} else {
			// A span relative to now, with a minimum resolution of 0 and abbreviated time.
			CharSequence date = DateUtils.getRelativeTimeSpanString(auction.getEndTime(), System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_TIME);
			endTimeText = (String) date;
		}
		return endTimeText;
	}

	public static String getBidCount(Auction auction) {
		return (getBidCount(auction.getBidCount()));
	}

	public static String getBidCount(Integer bids) {
		// The number, a space, and then the stem with the ending chosen for that count.
		return (bids.toString() + " " + ListUtil.getBidCountText(bids, mBidName, mBidName0, mBidName1, mBidName2, mBidName3));
	}
	
	public static String getAuctionsCount(Integer count) {
		return (count.toString() + " " + ListUtil.getBidCountText(count, mAuctionName, mAuctionName0, mAuctionName1, mAuctionName2, mAuctionName3));
	}

	public static String getQuantityCount(Long nQuantity) {
		return (nQuantity.toString() + " " + ListUtil.getBidCountText(nQuantity.intValue(), mQuantity, mQuantity0, mQuantity1, mQuantity2, mQuantity3));
	}

	public static String getUpdateTime(Auction auction) {
		// An absolute weekday and 24-hour time without the year, after the updated label;
		// getUpdateTimeShort gives a span relative to now instead.
		return (KangurSystem.getContext().getString(R.string.stringUpdated) + " " + DateUtils.formatDateTime(KangurSystem.getContext(), auction.getUpdateTime(),
				DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME));
	}

	public static String getUpdateTimeShort(Auction auction) {
		return (KangurSystem.getContext().getString(R.string.stringUpdated) + " " + DateUtils.getRelativeTimeSpanString(auction.getUpdateTime()));
	}

	public static String getPrice(Float price, int countryCode) {
		String strPrice;
		Integer iString = R.string.currency_allegro_pl;

		// Two decimals in the default locale's format followed by a space; for example, 12.5 gives
		// "12.50 " before the currency label.
		strPrice = String.format("%.2f ", price);

		// Codes not listed keep the country-1 currency set above; the listed codes are the same as
		// in getCountryName.
		switch (countryCode) {
			case 1:
				iString = R.string.currency_allegro_pl;
				break;
			case 22:
				iString = R.string.currency_allegro_by;
				break;
			case 34:
				iString = R.string.currency_aukro_bg;
				break;
			case 56:
				iString = R.string.currency_aukro_cz;
				break;
			case 93:
				iString = R.string.currency_teszvesz_hu;
				break;
			case 107:
				iString = R.string.currency_allegro_kz;
				break;
			case 167:
				iString = R.string.currency_tizo_ro;
				break;
			case 168:
				iString = R.string.currency_molotok_ru;
				break;
			case 181:
				iString = R.string.currency_aukro_sk;
				break;
			case 209:
				iString = R.string.currency_aukro_ua;
				break;
			case 222:
				iString = R.string.currency_allegro_rs;
				break;
			case 228:
				iString = R.string.currency_testwebapi_pl;
				break;
			case 232:
				iString = R.string.currency_ua_aukro_ua;
				break;
		}
		strPrice += KangurSystem.getContext().getString(iString);

		return (strPrice);
	}

	public static String getBidCountText(Integer ile, String rdzen, String konc0, String konc1, String konc2, String konc5) {
		//konc 	0  1   2345
		//ile 	0  1   2-4  5
		//ile 	10 11  12-14 15

		String R0;

		// Example: 22 gives N1=2 and N2=22; since 22 is not below 22, the two-to-four rule picks
		// konc2. 12 gives N2=12 and konc5; 104 gives N2=4, N1=4 and konc2; 101 gives N1=1 but N0
		// is not 1, so konc5. Negative counts are ranked by their absolute value.
		Double N0 = Math.floor(Math.abs(ile)); // liczba calkowita
		Double N1 = N0 % 10; // reszta dzielenia liczby przez 10
		Double N2 = N0 % 100; // reszta dzielenia liczby przez 100

		if (ile == 0) {
			R0 = konc0; // ZERO
		}

		else if (N0 == 1)
			R0 = konc1; // JEDEN

		else if ((N2 > 4) && (N2 < 22))
			R0 = konc5; // 5,6,7,8,9,10,11,12,13,14,...

		else if ((N1 > 1) && (N1 <= 4))
			R0 = konc2; // 2,3,4, 22,23,24, 32,33,34
		else
			R0 = konc5; // 5,6,7,8,9, 20,21,25,...

		return (rdzen + R0);
	}

	public static String getStartDataTime(Auction auction) {
		Time date = new Time();
		date.set(auction.getStartTime());
		return date.format("%A  %d.%m.%Y  %H:%M:%S");
	}

	public static String getStartDataTimeShort(Auction auction) {
		Time date = new Time();
		date.set(auction.getStartTime());
		return date.format("%A  %d.%m.%Y");
	}
	
	/**
	 * Builds the scheme, then the host from getCountryName, then the item page path with the id;
	 * an unlisted country gives an empty host.
	 */
	public static String getAuctionLink(Long id, Integer countryId){
		String link = "http://";
		
		link += getCountryName(countryId);
		link += "/ShowItem2.php?item=" + id.toString();
		
		return link;
	}
	
	public static String getCountryName(Integer countryId){
		String nameService = "";
		switch (countryId){
			case 1:
				nameService = "allegro.pl";
				break;
			case 22:
				nameService = "allegro.by";
				break;
			case 34:
				nameService = "aukro.bg";
				break;
			case 56:
				nameService = "aukro.cz";
				break;
			case 93:
				nameService = "teszvesz.hu";
				break;
			case 107:
				nameService = "allegro.kz";
				break;
			case 167:
				nameService = "tizo.ro";
				break;
			case 168:
				nameService = "molotok.ru";
				break;
			case 181:
				nameService = "aukro.sk";
				break;
			case 209:
				nameService = "aukro.ua";
				break;
			case 222:
				nameService = "allegro.rs";
				break;
			case 228:
				nameService = "testwebapi.pl";
				break;
			case 232:
				nameService = "ua.aukro.ua";
				break;
		}

		return(nameService);
	}
	
	/**
	 * A zero bound is left out. Example: from 10 and to 0 gives "min 10.00 " plus the currency;
	 * with both set, the min part and the max part are joined by a space; with both zero, the
	 * result is an empty string.
	 */
	public static String getPriceRange(Float from, Float to, Integer countryId) {
		String priceRange = "";

		if (from != 0) {
			priceRange = priceRange + "min " + ListUtil.getPrice(from, countryId);
		}
		if (to != 0) {
			if (from != 0)
				priceRange += " ";
			priceRange = priceRange + "max " + ListUtil.getPrice(to, countryId);
		}
		return priceRange;
	}
}
