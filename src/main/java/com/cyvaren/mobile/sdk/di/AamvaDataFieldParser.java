/*
 * Turns barcode text into a fixed list of 20 DataField entries. parse asks the
 * JurisdictionProvider for the JurisdictionConfig that matches the barcode. A chain of private
 * helpers then each appends one field, taking the key from a numbered SettingsSource string and
 * the value from one config getter. Three helpers send their value through the DateFormatter via
 * addFormattedField, and the rest copy it unchanged. Every field gets confidence 1.0 and
 * FieldLocation.UNDEFINED, and only the call order in parse fixes the order of the list.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionConfig;
import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionProvider;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;
import com.cyvaren.mobile.sdk.settings.SettingsSource;

import java.util.ArrayList;
import java.util.List;

public class AamvaDataFieldParser implements DataFieldParser {
  /**
   * Every field built here carries this value, so no entry from this parser ranks below another by
   * confidence.
   */
  private static final double DEFAULT_CONFIDENCE = 1.0;
  private final JurisdictionProvider aamvaParser;
  private final DateFormatter dateFormatter;
  /**
   * Supplies every field key: each helper reads one numbered string from it, so the keys come from
   * settings rather than from the barcode.
   */
  private final SettingsSource convention;

  /**
   * All three dependencies are checked here and rejected with IllegalArgumentException when null,
   * so parse never meets a null collaborator.
   */
  public AamvaDataFieldParser(final JurisdictionProvider aamvaParser, final SettingsSource convention, final DateFormatter dateFormatter) {
    if (aamvaParser == null) {
      throw new IllegalArgumentException("aamvaParser cannot be null");
    }
    this.aamvaParser = aamvaParser;
    if (convention == null) {
      throw new IllegalArgumentException("convention cannot be null");
    }
    this.convention = convention;
    if (dateFormatter == null) {
      throw new IllegalArgumentException("dateFormatter cannot be null");
    }
    this.dateFormatter = dateFormatter;
  }

  /**
   * Adds the currency code as is under the getString09 key, which parse places at index 3.
   */
  private void addIdentifierField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getCurrencyCode();
    final String key = convention.getString09();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Shared by the three formatted helpers: it passes the raw value, the config's country and the
   * config to the formatter and stores what comes back. With DateNormalizer, 03152021 becomes
   * 2021-03-15 because 03 is at most 12, and 20210315 is read as yyyyMMdd and gives the same date.
   * A value it cannot parse, null included, comes back unchanged.
   */
  private void addFormattedField(final List<DataField> fields, final JurisdictionConfig config, final String key, final String raw) {
    final String country = config.getCountry();
    final String value = dateFormatter.normalize(raw, country, config);
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the config's date format under the getString07 key at index 2.
   */
  private void addNameField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getDateFormat();
    final String key = convention.getString07();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the document prefix under the getString06 key at index 1.
   */
  private void addAddressField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getDocumentPrefix();
    final String key = convention.getString06();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the language code under the getString08 key; it is called first, so it is always index 0.
   */
  private void addExpiryField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getLanguageCode();
    final String key = convention.getString08();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the English name under the getString27 key at index 4.
   */
  private void addBirthField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getNameEn();
    final String key = convention.getString27();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the French name under the getString10 key at index 5.
   */
  private void addIssueField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getNameFr();
    final String key = convention.getString10();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the abbreviation under the getString11 key at index 6.
   */
  private void addStateField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getAbbreviation();
    final String key = convention.getString11();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the issuing authority under the getString12 key at index 7.
   */
  private void addZipField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getIssuingAuthority();
    final String key = convention.getString12();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Normalizes the MRZ type and stores it under the getString20 key at index 8.
   */
  private void addFormattedIssueField(final List<DataField> fields, final JurisdictionConfig config) {
    final String raw = config.getMrzType();
    final String key = convention.getString20();
    addFormattedField(fields, config, key, raw);
  }

  /**
   * Normalizes the format pattern under the getString22 key at index 9, so the getString22 entry
   * comes before the getString21 entry.
   */
  private void addFormattedBirthField(final List<DataField> fields, final JurisdictionConfig config) {
    final String raw = config.getFormatPattern();
    final String key = convention.getString22();
    addFormattedField(fields, config, key, raw);
  }

  /**
   * Normalizes the series value and stores it under the getString21 key at index 10.
   */
  private void addFormattedExpiryField(final List<DataField> fields, final JurisdictionConfig config) {
    final String raw = config.getSeries();
    final String key = convention.getString21();
    addFormattedField(fields, config, key, raw);
  }

  /**
   * Adds the phone code under the getString16 key at index 11.
   */
  private void addClassField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getPhoneCode();
    final String key = convention.getString16();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the capital city under the getString17 key at index 12.
   */
  private void addRestrictionField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getCapitalCity();
    final String key = convention.getString17();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the time zone under the getString15 key at index 13.
   */
  private void addEndorsementField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getTimeZone();
    final String key = convention.getString15();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the region code under the getString14 key at index 14.
   */
  private void addHeightField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getRegionCode();
    final String key = convention.getString14();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the document title under the getString13 key at index 15.
   */
  private void addWeightField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getDocumentTitle();
    final String key = convention.getString13();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the minimum age under the getString18 key at index 16.
   */
  private void addEyeField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getMinAge();
    final String key = convention.getString18();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the maximum age under the getString19 key at index 17.
   */
  private void addHairField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getMaxAge();
    final String key = convention.getString19();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the country under the getString26 key at index 18; the same value is what
   * addFormattedField passes to the formatter.
   */
  private void addCountryField(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getCountry();
    final String key = convention.getString26();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  /**
   * Adds the template name under the getString28 key as the last entry, index 19.
   */
  private void addFieldSuffix(final List<DataField> fields, final JurisdictionConfig config) {
    final String value = config.getTemplateName();
    final String key = convention.getString28();
    final DataField field = new DataField(key, value, DEFAULT_CONFIDENCE, FieldLocation.UNDEFINED);
    fields.add(field);
  }

  @Override
  public List<DataField> parse(final String barcodeData) {
    // The barcode text is used only for this lookup; every value below comes from the returned
    // config.
    final JurisdictionConfig config = aamvaParser.getConfig(barcodeData);
    final List<DataField> fields = new ArrayList<>();
    // Only the call order fixes the order of the entries, so moving a call shifts the index of
    // every later field.
    addExpiryField(fields, config);
    addAddressField(fields, config);
    addNameField(fields, config);
    addIdentifierField(fields, config);
    addBirthField(fields, config);
    addIssueField(fields, config);
    addStateField(fields, config);
    addZipField(fields, config);
    addFormattedIssueField(fields, config);
    addFormattedBirthField(fields, config);
    addFormattedExpiryField(fields, config);
    addClassField(fields, config);
    addRestrictionField(fields, config);
    addEndorsementField(fields, config);
    addHeightField(fields, config);
    addWeightField(fields, config);
    addEyeField(fields, config);
    addHairField(fields, config);
    addCountryField(fields, config);
    addFieldSuffix(fields, config);
    // Each helper adds exactly one entry, so the list holds 20 fields whenever no call throws.
    return fields;
  }
}
