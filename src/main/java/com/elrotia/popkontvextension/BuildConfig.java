package com.elrotia.popkontvextension;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
