package com.evdenix.magic_coin_trick.addicon;

/**
 * The package name sent to the ad server and the two lists it answered: the advertised apps'
 * package names and their names, in the same order. Null until fetched, and after a failed fetch.
 */
public class Evdenix_ConstantsBanner {

    public static String PACKAGE_NAME;
    public static String[] apppackagenamelistbanner;
    public static String[] appnamelistbanner;
}
