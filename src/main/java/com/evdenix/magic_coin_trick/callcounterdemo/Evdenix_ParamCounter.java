/*
 * Chooses "a" or "b" for one step and advances the stored counters. count1 rises until it reaches
 * x, then count2 rises until it reaches y. pri 0 keeps xx as x and yields "a" then "b"; any other
 * pri swaps both the limits and the letters. When count1 plus count2 equals the stored fixParam1
 * plus fixParam2, both counters go back to zero and x and y are stored as the working params.
 */
package com.evdenix.magic_coin_trick.callcounterdemo;

import android.content.Context;

public class Evdenix_ParamCounter {
	static int loop = 0;
	static Context aContext;

	public Evdenix_ParamCounter(Context ctx) {
		aContext = ctx;		
	}

	public static String counterCal(int count1, int count2, int xx, int yy,
			int pri, int varient, boolean p_reset) {

		int x, y, k;
		String aorb = "a";

		if (pri == 0) {
			x = xx;
			y = yy;
			k = 0;
		} else {
			x = yy;
			y = xx;
			k = 1;
		}

		int cnt = Evdenix_PreferenceManager.getFixParam1()
				+ Evdenix_PreferenceManager.getFixParam2();

		if (count1 < x) {
			if (k == 0) {
				aorb = "a";
			} else {
				aorb = "b";
			}
			count1++;
			Evdenix_PreferenceManager.setVarV1(count1);

		} else if (count2 < y) {
			if (k == 0) {
				aorb = "b";
			} else {
				aorb = "a";
			}
			count2++;
			Evdenix_PreferenceManager.setVarV2(count2);
		}

		if ((count1 + count2) == cnt) {
			if (p_reset) {
				// Example: x 3, y 2, varient 1 gives 2 and 3. If x drops below zero, the shift is
				// undone and vreset is stored false.
				x = x - varient;
				y = y + varient;

				if (x < 0) {
					Evdenix_PreferenceManager.setVReset(false);

					x = x + varient;
					y = y - varient;
				}
			} else {
				count1 = 0;
				count2 = 0;
				Evdenix_PreferenceManager.setVarParam1(x);
				Evdenix_PreferenceManager.setVarParam2(y);
				Evdenix_PreferenceManager.setVarV1(count1);
				Evdenix_PreferenceManager.setVarV2(count2);

			}

			count1 = 0;
			count2 = 0;
			Evdenix_PreferenceManager.setVarParam1(x);
			Evdenix_PreferenceManager.setVarParam2(y);
			Evdenix_PreferenceManager.setVarV1(count1);
			Evdenix_PreferenceManager.setVarV2(count2);

		}
		return aorb;
	}

}
