/*
 * Produces complemented random numbers in the range 0 to bits minus one, plus a shared static
 * counter whose nextVal runs 1 to 999 and then restarts at 1.
 */
package com.qualatec.microschool.base.utils;

import java.util.Random;

public class SeqUtils {

	private static int count = 0;
	
	private static int nextRandom(int bits) {
		Random random = new Random();
		return random.nextInt(bits);
	}

	public static String generateRandomNumber(int digits, int bits) {
		
		return StringUtils.complemented(digits, nextRandom(bits));
	}
	
	public static String nextVal(){
		String result;
		if (count >= 999) {
			count = 1;
			result = StringUtils.complemented(3, count);
		} else {
			result = StringUtils.complemented(3, ++count);
		}
		
		return result;
	}

}
