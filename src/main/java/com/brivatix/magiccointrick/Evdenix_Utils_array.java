/*
 * Static arrays of drawable resource IDs, one per country set, holding 4, 8, 3 and 2 images for
 * lookup by index.
 */
package com.brivatix.magiccointrick;

public class Evdenix_Utils_array 
{
	public static int[] us_arr={R.drawable.US,R.drawable.US_2,R.drawable.US_3,R.drawable.US_4};
	public static int[] indian_arr={R.drawable.india,R.drawable.india_2,R.drawable.india_3,R.drawable.india_4,R.drawable.india_5,R.drawable.india_6,R.drawable.india_7,R.drawable.india_8};
	public static int[] british_arr={R.drawable.british,R.drawable.british_2,R.drawable.british_3};
	public static int[] canadian_arr={R.drawable.canadian,R.drawable.canadian_2};

}
