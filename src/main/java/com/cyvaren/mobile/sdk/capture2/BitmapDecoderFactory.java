/*
 * A single enum constant that acts as a Factory for BitmapDecoder2 and hands out a new decoder on
 * every get call.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum BitmapDecoderFactory implements Factory<BitmapDecoder2> {
  INSTANCE;

  public BitmapDecoder2 newBitmapDecoder() {  
    return new BitmapDecoder2();
  }

  @Override
  public BitmapDecoder2 get() {
    return newBitmapDecoder();
  }

  public static Factory<BitmapDecoder2> create() {  
    return INSTANCE;  }
}
