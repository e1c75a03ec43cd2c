package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.extraction.Resolver;

/**
 * Reads a cheque from one server's reply.
 */
public interface ICheckDeserializer extends Resolver<Check> {
}
