/*
 * Dagger-style factory that builds a new AccessibilitySpeaker on each get call.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilitySpeakerFactory implements Factory
  {
    /*
     * Implements a Factory that is used to create instances of the class
     * AccessibilitySpeaker.
     */

    private final Provider<Context> contextProvider;


    public AccessibilitySpeakerFactory(Provider<Context> contextProvider)
      {
        // The assert only checks with Java assertions enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
      }
    public static Factory<AccessibilitySpeaker> create ( Provider<Context> contextProvider )
      {
        return new AccessibilitySpeakerFactory(contextProvider);
      }
    @Override
    public AccessibilitySpeaker get()
      {
        return newSpeaker();
      }

    public AccessibilitySpeaker newSpeaker()
      {
        // The Context is read at build time and handed to the speaker, which uses it for the
        // accessibility service and for its own text-to-speech engine.
        return new AccessibilitySpeaker(contextProvider.get());
      }

  }
