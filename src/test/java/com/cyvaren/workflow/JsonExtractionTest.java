/*
 * Checks the JSON parsing of extraction results. JsonFieldExtractor takes an array of documents
 * with field lists and looks fields up by name; JsonExceptionResponse reads an error body with
 * nested inner exceptions. Loading the same extractor a second time shows that the new field list
 * replaces the old one.
 */
package com.cyvaren.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.jsonextraction.JsonExceptionResponse;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonExtractionTest {
    @Test
    public void readsTheServersFieldListAndErrorBody() {
        JsonFieldExtractor store = new JsonFieldExtractor();
        // The second field has no name, and the lookup must still work; a missing name such as
        // FirstName gives null.
        store.setValue("[{\"fields\":[{\"name\":\"LastName\",\"text\":\"Jansen\",\"confidence\":0.9,"
                + "\"left\":10,\"top\":20,\"width\":30,\"height\":40},{\"text\":\"no name\"}]}]");
        Field<String> field = store.getField("LastName");
        assertEquals("Jansen", field.getObject());
        assertEquals(0.9, field.getConfidence(), 1e-9);
        assertNull(store.getField("FirstName"));
        store.setValue("[{\"fields\":[{\"name\":\"LastName\",\"text\":\"Bakker\"}]}]");
        assertEquals("Bakker", store.getField("LastName").getObject());

        // The inner exception has no innerException key, so its own inner exception is null, which
        // ends the chain.
        ExceptionResponse error = new JsonExceptionResponse("{\"exceptionType\":\"AuthenticationException\","
                + "\"exceptionMessage\":\"bad\",\"innerException\":{\"exceptionType\":\"IOException\"}}");
        assertEquals("AuthenticationException", error.exceptionType());
        assertEquals("bad", error.exceptionMessage());
        assertEquals("IOException", error.innerException().exceptionType());
        assertNull(error.innerException().innerException());
    }
}
