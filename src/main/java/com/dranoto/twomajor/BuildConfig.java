package com.dranoto.twomajor;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
