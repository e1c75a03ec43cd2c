/*
 * Turns AAMVA barcode text into licence values and data fields. aamva builds a header with one DL
 * subfile from element lines. config reads that text with a new LicenseDataBuilder into a
 * JurisdictionConfig, whose getters carry the licence values. For example, getDocumentPrefix,
 * getDateFormat, getLanguageCode and getCurrencyCode give first name, middle name, last name and
 * suffix. The tests cover jurisdiction lookup from the IIN, name-line layouts by jurisdiction and
 * version, height and weight formatting, and data fields keyed by a SettingsSource with normalised
 * dates. They also check that a builder reused across texts keeps no state between them.
 */
package com.cyvaren.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvaren.mobile.sdk.di.AamvaDataFieldParser;
import com.cyvaren.mobile.sdk.di.DateNormalizer;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.jurisdiction.Jurisdiction;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionConfig;
import com.cyvaren.mobile.sdk.license.AamvaParser;
import com.cyvaren.mobile.sdk.license.DefaultResolverSelector;
import com.cyvaren.mobile.sdk.license.DimensionFormatterImpl;
import com.cyvaren.mobile.sdk.license.LicenseDataBuilder;
import com.cyvaren.mobile.sdk.settings.SettingsSource;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** AAMVA barcode text to licence fields, jurisdictions. */
public class AamvaLicenceTest {

    /** An AAMVA text with one DL subfile holding the given element lines. */
    static String aamva(int iin, String version, String... lines) {
        // Each element line is a three-letter code followed by its value. Lines are joined and
        // ended with a newline after the DL designator.
        String body = "DL" + String.join("\n", lines) + "\n";
        // In the AAMVA layout, the header before the subfile entry is 21 characters and the single
        // DL entry adds 10, so the subfile starts at offset 31. The length is the body size padded
        // to four digits. With "0001", the two-digit version is followed by jurisdiction version
        // 00 and one entry.
        return "@\n\u001e\rANSI " + iin + version + "0001DL0031" + String.format("%04d", body.length()) + body;
    }

    private static JurisdictionConfig config(String raw) {
        // A new builder on every call, so no reading state carries over from another text.
        return new LicenseDataBuilder(new AamvaParser(), new DefaultResolverSelector(), new DimensionFormatterImpl()).getConfig(raw);
    }

    /**
     * 636014 is the IIN that the first test expects to resolve to California.
     */
    static final String CALIFORNIA = aamva(636014, "04", "DAQD1234562", "DCSPUBLIC", "DACJOHN", "DADQUINCY", "DCUJR",
            "DAG123 MAIN ST", "DAIANYTOWN", "DAJCA", "DAK902230000", "DBB08311977", "DBA08312030", "DBD20200115",
            "DBC1", "DAU069 in", "DAW180", "DAZBRO", "DAYBLU", "DCAC");

    @Test
    public void licenceFieldsFromBarcodeText() {
        JurisdictionConfig c = config(CALIFORNIA);
        assertEquals(Jurisdiction.CALIFORNIA, c.getJurisdiction());
        assertEquals(4, c.getFieldCount());
        // DAC, DAD, DCS and DCU give first name, middle name, last name and suffix, read back in
        // that order.
        assertEquals("JOHN QUINCY PUBLIC JR", c.getDocumentPrefix() + " " + c.getDateFormat() + " " + c.getLanguageCode() + " " + c.getCurrencyCode());
        // Street, city and state pass through as given. The nine-digit postal code 902230000 comes
        // back as its first five digits.
        assertEquals("123 MAIN ST|ANYTOWN|CA|90223", c.getNameEn() + "|" + c.getNameFr() + "|" + c.getAbbreviation() + "|" + c.getIssuingAuthority());
        // DBC 1 becomes M, the height "069 in" becomes 5 feet 9, and the weight 180 gains the unit
        // lb. Hair and eye colour pass through.
        assertEquals("M|5-09|180 lb|BRO|BLU", c.getDocumentTitle() + "|" + c.getTimeZone() + "|" + c.getRegionCode() + "|" + c.getPhoneCode() + "|" + c.getCapitalCity());
        // The class comes first, then the number and three dates. All are kept as written in the
        // text, without reformatting.
        assertEquals("C|D1234562|08311977|08312030|20200115", c.getMinAge() + "|" + c.getMaxAge() + "|" + c.getMrzType() + "|" + c.getFormatPattern() + "|" + c.getSeries());

        // One builder reads licences in turn; a one-digit version before leaves the next one as read alone.
        LicenseDataBuilder builder = new LicenseDataBuilder(new AamvaParser(), new DefaultResolverSelector(), new DimensionFormatterImpl());
        String body = "DLDAAJOHN Q PUBLIC\n";
        // This header is one character shorter than the ones aamva builds. The check below
        // requires that reading it first does not change how the same builder reads the next text.
        builder.getConfig("@\n\u001e\rANSI 636015101DL0031" + String.format("%04d", body.length()) + body);
        String colorado = aamva(636020, "03", "DAAPUBLIC,JOHN,Q,JR");
        JurisdictionConfig alone = config(colorado);
        c = builder.getConfig(colorado);
        assertEquals(alone.getDocumentPrefix() + "/" + alone.getDateFormat() + "/" + alone.getLanguageCode(),
                c.getDocumentPrefix() + "/" + c.getDateFormat() + "/" + c.getLanguageCode());
    }

    @Test
    public void nameLineLayouts() {
        Map<String, String> cases = new HashMap<>();
        cases.put(aamva(636033, "01", "DAAJONES,JOHN,X,MICHAEL,JR"), "JONES/JOHN/MICHAEL/JR");   // Alabama, comma offset
        cases.put(aamva(636020, "01", "DAAPUBLIC,JOHN,Q,JR"), "PUBLIC/JOHN/Q/JR");              // Colorado, comma in order
        cases.put(aamva(636029, "01", "DAAPUBLIC,JOHN QUINCY,,JR"), "JOHN/QUINCY/PUBLIC/JR");   // Oregon, first token split
        cases.put(aamva(636029, "01", "DAAPUBLIC,JOHN,,JR"), "JOHN//PUBLIC/JR");               // Oregon, one-word first token
        cases.put(aamva(636038, "01", "DAAJOHN Q PUBLIC"), "JOHN/Q/PUBLIC/");                   // Minnesota, tokens
        cases.put(aamva(636025, "00", "DAAJOHN PUBLIC"), "JOHN//PUBLIC/");                      // Pennsylvania, two tokens
        cases.put(aamva(636015, "03", "DAAPUBLIC@JOHN@Q@JR"), "JOHN/Q/PUBLIC/JR");             // at-sign, any version
        cases.put(aamva(636015, "01", "DAAJOHN Q PUBLIC"), "JOHN/Q/PUBLIC/");                   // legacy, space separated
        cases.put(aamva(636015, "01", "DAAPUBLIC,JOHN,Q,JR"), "JOHN/Q/PUBLIC/JR");              // legacy, comma separated
        cases.put(aamva(636015, "01", "DAAPUBLIC JOHN", "DABSMITH", "DACANN MARIE"), "ANN/MARIE/SMITH/"); // a last-name line wins over the version
        // The map holds each raw text and its expected first/middle/last/suffix. The raw text is
        // used as the assertion message, so a failing case shows its input.
        for (Map.Entry<String, String> e : cases.entrySet()) {
            JurisdictionConfig c = config(e.getKey());
            assertEquals(e.getKey(), e.getValue(), c.getDocumentPrefix() + "/" + c.getDateFormat() + "/" + c.getLanguageCode() + "/" + c.getCurrencyCode());
        }
    }

    @Test
    public void heightAndWeightUnits() {
        DimensionFormatterImpl f = new DimensionFormatterImpl();
        // 69 inches is 5 feet 9. 180 cm is about 70.9 inches, rounded to 71, which is 5 feet 11.
        // "511" is read as feet and inches already. A value that is not a measure, such as "tall",
        // comes back unchanged.
        assertEquals("5-09", f.resolveKey("069 in"));
        assertEquals("5-11", f.resolveKey("180 cm"));
        assertEquals("5-11", f.resolveKey("511"));
        assertEquals("5-09", f.resolveKey("069"));
        assertEquals("tall", f.resolveKey("tall"));
        // DAX gives a weight in kg, DCE a category, and DBC 2 gives F, all through the same
        // getters as in the first test.
        assertEquals("80 kg", config(aamva(636014, "04", "DCSX", "DAX80")).getRegionCode());
        assertEquals("Category 3", config(aamva(636014, "04", "DCSX", "DCE3")).getRegionCode());
        assertEquals("F", config(aamva(636014, "04", "DCSX", "DBC2")).getDocumentTitle());
    }

    @Test
    public void dataFieldsKeyedBySettingsWithDatesNormalised() {
        // The proxy answers every SettingsSource call with the called method's name, so each
        // field's key is the name of the settings getter that chose it.
        SettingsSource keys = (SettingsSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SettingsSource.class},
                (Object proxy, Method method, Object[] args) -> method.getName());
        List<DataField> fields = new AamvaDataFieldParser(
                new LicenseDataBuilder(new AamvaParser(), new DefaultResolverSelector(), new DimensionFormatterImpl()),
                keys, new DateNormalizer()).parse(CALIFORNIA);
        // The California text yields 20 data fields.
        assertEquals(20, fields.size());
        Map<String, String> byKey = new HashMap<>();
        for (DataField f : fields)
            byKey.put(f.getName(), f.getObject());
        assertEquals("JOHN", byKey.get("getString06"));
        assertEquals("1977-08-31", byKey.get("getString20"));   // MMddyyyy
        assertEquals("2020-01-15", byKey.get("getString21"));   // yyyyMMdd
        // The California text has no country line, yet the field reads USA.
        assertEquals("USA", byKey.get("getString28"));
        // A value that cannot be read as a date is returned unchanged, even with a null third
        // argument.
        assertEquals("not a date", new DateNormalizer().normalize("not a date", "United States", null));
    }

    @Test
    public void jurisdictionCodes() {
        assertEquals(Jurisdiction.ONTARIO, Jurisdiction.fromCode(636012));
        assertEquals(Jurisdiction.YUKON, Jurisdiction.fromCode(Jurisdiction.YUKON.getCode()));
        try {
            // A code that matches no jurisdiction throws rather than returning null.
            Jurisdiction.fromCode(123);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
