/*
 * Supplies test values: getResult returns a random Boolean from the shared mRandom, and
 * getStateCode returns the state it is given unchanged.
 */
package mdis.kangur.tests;

import java.util.Random;

import mdis.bidsystem2.kern.StateCode;

public class ErrorGenerator {

	/**
	 * A source of random data generation
	 */
	public static Random mRandom = new Random();

	public static StateCode getStateCode(StateCode state) {
		return state;
	}

	public static Boolean getResult() {
		return mRandom.nextBoolean() ? true : false;
	}

}
