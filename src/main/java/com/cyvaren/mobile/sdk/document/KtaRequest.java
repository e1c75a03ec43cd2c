package com.cyvaren.mobile.sdk.document;

import java.util.HashMap;

/**
 * Input variables of one KTA process job, by name.
 */
public class KtaRequest extends HashMap<String, String> {
}
