package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.extraction.Resolver;

/**
 * Reads a passport from one server's reply.
 */
public interface IPassportDeserializer extends Resolver<Passport> {
}
