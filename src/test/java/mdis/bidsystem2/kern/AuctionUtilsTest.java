package mdis.bidsystem2.kern;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The auction id that a web link or a search query carries (the VIEW link and the search-by-number jobs). */
public class AuctionUtilsTest {

	@Test
	public void linkGivesTheFirstRunOfTenDigits() {
		assertEquals(Long.valueOf(3060582787L),
				AuctionUtils.getAuctionIdFromPath("http://allegro.pl/ShowItem2.php?item=3060582787&x=1234567890"));
	}

	@Test
	public void shorterDigitGroupsDoNotCount() {
		assertEquals(Long.valueOf(0L), AuctionUtils.getAuctionIdFromPath("http://allegro.pl/12345/678901234"));
		assertEquals(Long.valueOf(0L), AuctionUtils.getAuctionIdFromString("lampa 2012 nowa"));
	}

	@Test
	public void queryWithAnAuctionNumberGivesIt() {
		assertEquals(Long.valueOf(1234567890L), AuctionUtils.getAuctionIdFromString("aukcja 12345678901"));
	}
}
