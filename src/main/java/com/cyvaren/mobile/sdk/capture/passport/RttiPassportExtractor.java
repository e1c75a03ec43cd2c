/*
 * Specializes DataExtractor for passports: the overridden request hook sets the request's class
 * entry to passport, and the client config is passed straight to the superclass.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.rtti.DataExtractor;
import com.cyvaren.mobile.sdk.rtti.DataExtractor.RttiRequest;

public class RttiPassportExtractor extends DataExtractor {
	public RttiPassportExtractor(ClientConfig clientConfig) {
		super(clientConfig);
	}

	@Override
	protected void updateRttiRequest(RttiRequest rttiRequest) {
		rttiRequest.put("class", "passport");
	}
}
