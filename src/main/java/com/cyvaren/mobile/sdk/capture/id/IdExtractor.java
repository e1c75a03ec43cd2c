/*
 * Sets up the generic Extractor for Id results. setParameters picks the RTTI, KTA or on-device
 * backend from the extraction type and installs that backend's server, result deserializer and
 * exception deserializer on the superclass. createResponse wraps results as IdExtractorResponse,
 * and getDefaultServerUrl maps the same type to a stored URL. The backend fields are read but not
 * assigned in this class, so they must be set before setParameters runs.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.IdExtractorCallbacks;

import java.util.HashMap;
import java.util.Map;

public class IdExtractor
    extends Extractor<Id>
    implements IdExtractorCallbacks {
  public static final String ID_EXTRACT_RTTI = "_id_extract_rtti_";
  public static final String ID_EXTRACT_KTA = "_id_extract_kta_";
  public static final String ID_EXTRACT_ON_DEVICE = "_id_extract_on_device_";

  /**
   * Display names per IdRegion, built by double-brace initialization, which creates an anonymous
   * HashMap subclass. The reference is final, but the map itself stays mutable, and a region
   * without an entry gives null.
   */
  static final Map<IdParameters.IdRegion, String> regionNames = new HashMap<IdParameters.IdRegion, String>() {{
    put(IdParameters.IdRegion.UNITED_STATES, "United States");
    put(IdParameters.IdRegion.CANADA, "Canada");
    put(IdParameters.IdRegion.AFRICA, "Africa");
    put(IdParameters.IdRegion.ASIA, "Asia");
    put(IdParameters.IdRegion.AUSTRALIA, "Australia");
    put(IdParameters.IdRegion.EUROPE, "Europe");
    put(IdParameters.IdRegion.LATIN_AMERICA, "Latin America");
  }};

  /**
   * Codes per IdState, built the same way; the serial suppression covers the anonymous subclass.
   * States with no entry, such as UNITED_STATES, give null.
   */
  @SuppressWarnings({ "serial", "JavaDoc" })
  static final Map<IdParameters.IdState, String> stateCodes = new HashMap<IdParameters.IdState, String>() {{
    put(IdParameters.IdState.CAMEROON, "1350");
    put(IdParameters.IdState.CHINA, "470");
    put(IdParameters.IdState.INDIA, "850");
    put(IdParameters.IdState.SINGAPORE, "180");
    put(IdParameters.IdState.SOUTH_KOREA, "2220");
    put(IdParameters.IdState.KEY_PASS, "500");
    put(IdParameters.IdState.ALBANIA, "1010");
    put(IdParameters.IdState.GERMANY, "140");
    put(IdParameters.IdState.LITHUANIA, "19");
    put(IdParameters.IdState.LUXEMBOURG, "220");
    put(IdParameters.IdState.BRAZIL, "130");
    put(IdParameters.IdState.ECUADOR, "710");
    put(IdParameters.IdState.EL_SALVADOR, "380");
    put(IdParameters.IdState.GUATEMALA, "370");
    put(IdParameters.IdState.ST_CHRIST_NEVIS, "1000");
    put(IdParameters.IdState.JAPAN, "2100");
  }};

  /**
   * Each backend has one server, one result deserializer and one exception deserializer.
   * setParameters installs only the set that matches the extraction type, and a null in that set
   * fails inside its configure method.
   */
  IIdExtractionServer rttiExtractionServer;

  IIdDeserializer rttiResultDeserializer;

  ExceptionResponseDeserializer rttiExceptionDeserializer;

  IIdExtractionServer ktaExtractionServer;

  IIdDeserializer ktaResultDeserializer;

  ExceptionResponseDeserializer ktaExceptionDeserializer;

  IIdExtractionServer onDeviceExtractionServer;

  IIdDeserializer onDeviceResultDeserializer;

  ExceptionResponseDeserializer onDeviceExceptionDeserializer;

  String defaultRttiUrl;

  String defaultKtaUrl;
  /**
   * Starts null and is not reassigned in this class, so ON_DEVICE gets a null default URL.
   */
  private String defaultOnDeviceUrl = null;

  /**
   * The server receives the ExtractionParameters and the whole IdParameters before it becomes
   * active; configureKta and configureRtti repeat these steps for their own backends.
   */
  private void configureOnDevice(IdParameters parameters) {
    onDeviceExtractionServer.setParameters(parameters.getExtractionParameters());
    onDeviceExtractionServer.setIdParameters(parameters);
    this.setExtractionServer(onDeviceExtractionServer);
    this.setResultDeserializer(onDeviceResultDeserializer);
    this.setExceptionResponseDeserializer(onDeviceExceptionDeserializer);
  }

  private void configureKta(IdParameters parameters) {
    ktaExtractionServer.setParameters(parameters.getExtractionParameters());
    ktaExtractionServer.setIdParameters(parameters);
    this.setExtractionServer(ktaExtractionServer);
    this.setResultDeserializer(ktaResultDeserializer);
    this.setExceptionResponseDeserializer(ktaExceptionDeserializer);
  }

  private void configureRtti(IdParameters parameters) {
    rttiExtractionServer.setParameters(parameters.getExtractionParameters());
    rttiExtractionServer.setIdParameters(parameters);
    this.setExtractionServer(rttiExtractionServer);
    this.setResultDeserializer(rttiResultDeserializer);
    this.setExceptionResponseDeserializer(rttiExceptionDeserializer);
  }

  @Override
  protected ExtractorResponse<Id> createResponse(Id extractionResult, ExceptionResponse exceptionResponse) {
    return new IdExtractorResponse(extractionResult, exceptionResponse);
  }

  @Override
  protected String getDefaultServerUrl(ExtractionParameters.ExtractionType type) {
    // Comparing from the enum side lets a null type skip both checks without throwing and fall
    // through to the on-device value.
    if (ExtractionParameters.ExtractionType.RTTI.equals(type)) {
      return defaultRttiUrl;
    } else if (ExtractionParameters.ExtractionType.KTA.equals(type)) {
      return defaultKtaUrl;
    }

    return defaultOnDeviceUrl;
  }

  public void setParameters(IdParameters parameters) {
    // Changes the caller's object: NOT_SPECIFIED becomes UNITED_STATES, so the server given this
    // IdParameters sees a concrete state. Null parameters throw here.
    if (IdParameters.IdState.NOT_SPECIFIED.equals(parameters.state)) {
      parameters.state = IdParameters.IdState.UNITED_STATES;
    }

    // The superclass takes the extraction parameters before a backend is installed; a null
    // extraction type makes the switch throw.
    super.setParameters(parameters.getExtractionParameters());
    switch (parameters.getExtractionParameters().getExtractionType()) {
      case RTTI:
        configureRtti(parameters);
        break;
      case KTA:
        configureKta(parameters);
        break;
      case ON_DEVICE:
        configureOnDevice(parameters);
        break;
      // Any other type installs no backend; only the superclass parameters change here.
      default:
        break;
    }
  }
}
