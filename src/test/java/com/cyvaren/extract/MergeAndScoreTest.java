/*
 * Tests field merging and scoring on DataField lists built with f, each with confidence 0.5 and an
 * undefined location. FieldMerger replaces fields by name and appends new ones. IdFieldMerger uses
 * a Fields.xml from a temporary folder to keep only output fields, in the file's order.
 * FieldSimilarityScorer compares a front list with a second list by field name and gives a
 * percentage. names flattens a result to name=value text, so each expected list is one string
 * comparison.
 */
package com.cyvaren.extract;

import static org.junit.Assert.assertEquals;

import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.di.DataFieldFinder;
import com.cyvaren.mobile.sdk.di.FieldMerger;
import com.cyvaren.mobile.sdk.di.FieldSimilarityScorer;
import com.cyvaren.mobile.sdk.di.IdFieldMerger;
import com.cyvaren.mobile.sdk.di.StringSimilarity;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.store.FieldsFileProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Merge rules and front-against-barcode scoring on field lists made here. */
public class MergeAndScoreTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so Fields.xml never
     * outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static DataField f(String name, String value) {
        return new DataField(name, value, 0.5, FieldLocation.UNDEFINED);
    }

    /**
     * A null value prints as "null", so a field kept without a value stays visible in the expected
     * text.
     */
    private static String names(List<DataField> fields) {
        StringBuilder s = new StringBuilder();
        for (DataField d : fields)
            s.append(d.getName()).append('=').append(d.getObject()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void listMergeReplacesByNameAndAppendsTheRest() {
        List<DataField> merged = new FieldMerger().mergeFields(Arrays.asList(f("A", "1"), f("B", "2")),
                new java.util.ArrayList<>(Arrays.asList(f("B", "3"), f("C", "4"))));
        // B keeps its place but takes the second list's value 3, and C, absent from the first
        // list, is appended at the end.
        assertEquals("A=1 B=3 C=4", names(merged));
        // A null second list leaves the first list as it is.
        assertEquals("A=1", names(new FieldMerger().mergeFields(Arrays.asList(f("A", "1")), null)));
    }

    @Test
    public void regionMergeKeepsOnlyOutputFieldsInFileOrder() throws Exception {
        final File xml = tmp.newFile("Fields.xml");
        Files.write(xml.toPath(), ("<fields><field code=\"LastName\" isOutput=\"true\"/><field code=\"Photo\" isOutput=\"false\"/>"
                + "<field code=\"FirstName\" isOutput=\"true\"/></fields>").getBytes(StandardCharsets.UTF_8));
        // Returns the same file for any region, so the merge depends only on the XML written
        // above.
        FieldsFileProvider file = new FieldsFileProvider() {
            @Override
            public File getFieldsFile(IdRegion region) {
                return xml;
            }
        };
        List<DataField> merged = new IdFieldMerger(file).mergeFields(IdRegion.US, Arrays.asList(f("FirstName", "JOHN"), f("Photo", "p"), f("Extra", "x")));
        // LastName is absent from the input but listed as output, so it appears with a null value.
        // Photo is dropped by isOutput false, Extra because the file does not list it, and the
        // order follows the file.
        assertEquals("LastName=null FirstName=JOHN", names(merged));
    }

    @Test
    public void equalValuesScoreFullAndDifferentOnesLess() {
        FieldSimilarityScorer scorer = new FieldSimilarityScorer(new DataFieldFinder(), new StringSimilarity());
        List<DataField> front = Arrays.asList(f("FirstName", "John"), f("LastName", "PUBLIC"));
        // Matching goes by name regardless of list order, and values equal apart from case score
        // the full 100.
        assertEquals(100.0, scorer.score(front, Arrays.asList(f("LastName", "public"), f("FirstName", "JOHN"))), 0.001);
        // One pair is equal and one differs, giving 75. With no shared names the score is 50, and
        // a null front list gives 0.
        assertEquals(75.0, scorer.score(front, Arrays.asList(f("LastName", "public"), f("FirstName", "xyz"))), 0.001);
        assertEquals(50.0, scorer.score(front, Arrays.asList(f("Other", "1"))), 0.001);
        assertEquals(0.0, scorer.score(null, front), 0.001);
    }
}
