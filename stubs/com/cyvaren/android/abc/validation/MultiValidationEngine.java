// Stand-in for the native validation engine (com.cyvaren.android.abc, not served): a field whose
// value matches its pattern in the configuration (any non-empty value when there is none) gets
// confidence 1, every other field 0.
package com.cyvaren.android.abc.validation;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;

public class MultiValidationEngine {
    private Configuration configuration;

    public MultiValidationEngine(Configuration configuration) {
        this.configuration = configuration;
    }

    public void validate(Document document) {
        for (Field field : document.getFields()) {
            if (field == null)
                continue;
            String pattern = configuration.getFieldPatterns().get(field.getLabel());
            String value = field.getValue() == null ? "" : field.getValue();
            boolean valid = pattern == null || pattern.isEmpty() ? !value.isEmpty() : value.matches(pattern);
            field.setConfidence(valid ? 1 : 0);
        }
    }

    public void dispose() {
        configuration = null;
    }
}
