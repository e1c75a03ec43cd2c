/*
 * Creates a new FrameAnalyzer each time get() is called. The analyzer is constructed with an
 * EventBus2 from the provider, passed to the MembersInjector, and then returned.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameAnalyzerFactory2 implements Factory<FrameAnalyzer> {
  private final MembersInjector<FrameAnalyzer> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public FrameAnalyzerFactory2(
      MembersInjector<FrameAnalyzer> membersInjector,
      Provider<EventBus2> sourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FrameAnalyzer get() {
    return createFrameAnalyzer();
  }

  public FrameAnalyzer createFrameAnalyzer() {
    FrameAnalyzer result = new FrameAnalyzer(sourceProvider.get());
    // Injection changes the instance after construction, so skipping it would leave any injected
    // members unset.
    membersInjector.injectMembers(result);
    return result;
  }

  /**
   * Static shortcut that is equivalent to the constructor.
   */
  public static Factory<FrameAnalyzer> create(
      MembersInjector<FrameAnalyzer> membersInjector,
      Provider<EventBus2> sourceProvider) {
    return new FrameAnalyzerFactory2(membersInjector, sourceProvider);
  }
}
