package com.talbevan.weddingshoes;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
