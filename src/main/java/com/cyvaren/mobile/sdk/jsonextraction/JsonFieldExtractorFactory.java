/*
 * Stateless enum singleton factory; every get returns a new JsonFieldExtractor, which holds no
 * text until setValue is called.
 */
package com.cyvaren.mobile.sdk.jsonextraction;

import dagger.internal.Factory;

public enum JsonFieldExtractorFactory implements Factory<JsonFieldExtractor> 
{
	INSTANCE;
	
	public static Factory<JsonFieldExtractor> create() 
	{
		return INSTANCE;
	}

	@Override
	public JsonFieldExtractor get() 
	{
		return newExtractor();
	}
	
	public JsonFieldExtractor newExtractor()
	{
		return new JsonFieldExtractor();
	}
	

}
