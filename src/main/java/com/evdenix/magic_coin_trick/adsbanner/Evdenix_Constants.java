package com.evdenix.magic_coin_trick.adsbanner;

/**
 * The package name that Evdenix_GetImageBanner sends to the ad server, set before each request.
 */
public class Evdenix_Constants {

    public static String PACKAGE_NAME;
}
