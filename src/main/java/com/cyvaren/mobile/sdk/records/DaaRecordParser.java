/*
 * Reads a multi-line record and takes the first line that starts with "DAA". It drops that prefix
 * and splits the rest on single spaces into a TokenRecord. A record with no such line throws a
 * RuntimeException.
 */
package com.cyvaren.mobile.sdk.records;

import com.cyvaren.mobile.sdk.jurisdiction.DocumentProvider;
import com.cyvaren.mobile.sdk.jurisdiction.PersonName;

public class DaaRecordParser implements DocumentProvider {

    private String findNameSection(String[] lines) {
        for (String line: lines) {
            if (line.startsWith("DAA"))
                return line.substring("DAA".length());
        }

        throw new RuntimeException("Could not locate name field delimiter");
    }

    @Override
    public PersonName getDocumentFor(String record) {
        String[] lines = record.split("\n");
        String nameString = findNameSection(lines);
        String[] tokens = nameString.split(" ");
        return new TokenRecord(tokens);
    }
}
