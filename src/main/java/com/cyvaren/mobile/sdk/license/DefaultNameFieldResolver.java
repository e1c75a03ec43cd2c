/*
 * Fallback name source that splits the subfile body on newlines and lets LineNameFieldExtractor
 * read each name part from its own element line.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.DocumentProvider;
import com.cyvaren.mobile.sdk.jurisdiction.PersonName;

public class DefaultNameFieldResolver implements DocumentProvider {
    @Override
    public PersonName getDocumentFor(String pattern) {
        return new LineNameFieldExtractor(pattern.split("\n"));
    }
}
