/*
 * Returns the price raised by one step whose size grows with the price band. For example 3.00
 * becomes 3.25, 30.00 becomes 31.00 and 6000.00 becomes 6100.00. Each band includes its lower
 * bound, so 5.00 becomes 5.50. Prices below 1.00 come back unchanged.
 */
package mdis.bidsystem.utils;

/**
 * Klasa zwarcajaca zbior metody obliczania najblizszej ceny w widoku dodajcy oferty
 */
public class PriceStepCalculator
{
	
	public static Float getPrice( Float fPrice )
	{
		// Unboxing a null price throws NullPointerException.
		float prirceOff=fPrice;
		
		if( 1.00f<=fPrice&&fPrice<5.00f)
		{
			prirceOff += 0.25f;
		}
		else
			if( 5.00f<=fPrice&&fPrice<25.00f)
			{
				prirceOff += 0.50f;
			}
			else
				if( 25.00f<=fPrice&&fPrice<100.00f)
				{
					prirceOff += 1.00f; 
				}
				else
					if( 100.00f<=fPrice&&fPrice<250.00f)
					{
						prirceOff += 2.50f;
					}
					else
						if( 250.00f<=fPrice&&fPrice<500.00f)
						{
							prirceOff += 5.00f;
						}
						else
							if( 500.00f<=fPrice&&fPrice<1000.00f)
							{
								prirceOff += 10.00f;
							}
							else
								if( 1000.00f<=fPrice&&fPrice<2500.00f)
								{
									prirceOff += 25.00f;
								}
								else
									if( 2500.00f<=fPrice&&fPrice<5000.00f)
									{
										prirceOff += 50.00f;
									}
									else
										if( 5000.00f<=fPrice)
										{
											prirceOff += 100.00f;
										}
		
		return prirceOff;
	}
	
}
