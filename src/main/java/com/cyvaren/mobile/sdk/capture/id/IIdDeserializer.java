package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.extraction.Resolver;

/**
 * Reads an ID from one server's reply.
 */
public interface IIdDeserializer extends Resolver<Id> {
}
