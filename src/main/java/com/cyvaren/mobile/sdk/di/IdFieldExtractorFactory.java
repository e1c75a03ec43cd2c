/*
 * Creates an IdFieldExtractor with its no-argument constructor and then has the members injector
 * fill its collaborator fields, so each instance returned here has been injected.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IdFieldExtractorFactory
  implements Factory
{
  private final MembersInjector<IdFieldExtractor> membersInjector;

  public IdFieldExtractorFactory(MembersInjector<IdFieldExtractor> membersInjector)
  {
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
  }

  public static Factory<IdFieldExtractor> create(MembersInjector<IdFieldExtractor> membersInjector)
  {
    return new IdFieldExtractorFactory(membersInjector);
  }

  public IdFieldExtractor newInstance()
  {
    IdFieldExtractor extractor = new IdFieldExtractor();
    // Injection must follow construction and come before use; until then, every collaborator field
    // of the extractor is null.
    this.membersInjector.injectMembers(extractor);
    return extractor;
  }

  @Override
  public Object get()
  {
    return newInstance();
  }
}
