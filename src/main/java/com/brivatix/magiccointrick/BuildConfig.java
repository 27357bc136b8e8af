package com.brivatix.magiccointrick;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
