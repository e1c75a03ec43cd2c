// Stand-in for the native extraction engine (com.cyvaren.android.abc, not served): keeps the
// document fields that the configuration lists and drops the others.
package com.cyvaren.android.abc.content_analytics;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;

import java.util.Iterator;

public class MultiExtractionEngine {
    private Configuration configuration;

    public MultiExtractionEngine(Configuration configuration) {
        this.configuration = configuration;
    }

    public void extract(Document document) {
        for (Iterator<Field> it = document.getFields().iterator(); it.hasNext(); ) {
            if (!configuration.getFieldPatterns().containsKey(it.next().getLabel()))
                it.remove();
        }
    }

    public void dispose() {
        configuration = null;
    }
}
