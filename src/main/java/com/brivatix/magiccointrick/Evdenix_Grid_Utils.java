/*
 * Holds static shared string lists and load flags; the lists start null and the flags false.
 */
package com.brivatix.magiccointrick;

import java.util.ArrayList;

public class Evdenix_Grid_Utils {

	public static ArrayList<String> packArr = null; 
	public static boolean packageisLoad=false;
	public static ArrayList<String> namearr = null; 
	public static boolean load=false;
}
