/*
 * Builds DataExtractor instances for Dagger: each call takes a fresh ClientConfig from the
 * provider, constructs the extractor with it, and then runs member injection on the new object.
 */
package com.cyvaren.mobile.sdk.jsonextraction;

import com.cyvaren.mobile.sdk.bus.ClientConfig;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataExtractorFactory implements Factory<DataExtractor> 
{
	private final MembersInjector<DataExtractor> membersInjector;
	
	private final Provider<ClientConfig> configProvider;
	
	public DataExtractorFactory(MembersInjector<DataExtractor> membersInjector, Provider<ClientConfig> configProvider) 
	{
	    assert membersInjector != null;
	    
	    this.membersInjector = membersInjector;
	    
	    assert configProvider != null;
	    
	    this.configProvider = configProvider;
	}
	
	public static Factory<DataExtractor> create(MembersInjector<DataExtractor> membersInjector, Provider<ClientConfig> configProvider) 
	{
		return new DataExtractorFactory(membersInjector, configProvider);
	}
	
	@Override
	public DataExtractor get() 
	{
		return createExtractor();
	}
	
	public DataExtractor createExtractor()
	{
		// Construction has to come before injectMembers because injection fills fields on an
		// existing instance; nothing is cached, so every call returns a new extractor.
		DataExtractor retVal = new DataExtractor(configProvider.get());
		membersInjector.injectMembers(retVal);
		return retVal;
	}
}
