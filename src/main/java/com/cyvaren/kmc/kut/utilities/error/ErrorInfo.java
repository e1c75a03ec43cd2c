/*
 * Lists the SDK's result codes, success included. Callers compare against KMC_SUCCESS to tell
 * success from failure, and the exceptions build their message from the constant name and its
 * fixed text. Each constant also carries a cause string that code can set to add detail.
 */
package com.cyvaren.kmc.kut.utilities.error;

/**
 * Error codes of the SDK. Each constant carries a fixed message and a cause that callers may set.
 */
public enum ErrorInfo {
    /**
     * The only constant meaning success; Licensing checks its validator result against it.
     */
    KMC_SUCCESS("Success"),
    KMC_GN_BAD_APPLICATION_CONTEXT("Invalid application context"),
    KMC_GN_DESERIALIZE_OBJECT_ERROR("Unable to deserialize the object"),
    KMC_GN_DESERIALIZE_VERSION_ERROR("Serialized object has an incompatible version"),
    KMC_GN_FILE_NOT_FOUND("File not found"),
    KMC_GN_INTERNAL_ERROR("Internal error"),
    KMC_GN_OUT_OF_MEMORY("Out of memory"),
    KMC_GN_SESSION_CREATE_ERROR("Unable to create the session"),
    KMC_GN_SESSION_DISMISS_ERROR("Unable to dismiss the session"),
    KMC_GN_UNKNOWN_ERROR("Unknown error"),
    KMC_GN_UNSUPPORTED_OPERATION("Unsupported operation"),
    KMC_IP_NO_REPRESENTATION("The image has no representation"),
    KMC_IP_FILE_AND_BUFFERED_REPRESENTATION("The image file is buffered, not stored"),
    KMC_LO_SERVER_TIMEOUT("Server timeout"),
    KMC_UI_INVALID_THRESHOLD_ARGUMENT("Invalid threshold argument"),
    KMC_UI_INVALID_DECLINATION_ARGUMENT("Invalid declination argument"),
    KMC_UI_INVALID_PAGE_THRESHOLD_ARGUMENT("Invalid page threshold argument"),
    KMC_UI_INVALID_STABILITY_DELAY_ARGUMENT("Invalid stability delay argument"),
    KMC_UT_LICENSE_IMAGE_PROCESSING("The SDK is not licensed for image processing"),
    KMC_UT_LICENSE_ID_EXTRACTION("The SDK is not licensed for ID extraction"),
    KMC_UT_OUT_OF_VOLUME_LICENSE("No licensed volume remains"),
    KMC_EV_LICENSING("Invalid license"),
    KMC_EV_CANCEL_OPERATION_SUCCESS("The operation was cancelled"),
    KMC_CL_CONFIG_NULL("Classification configuration is null"),
    KMC_CL_MODEL_NULL("Classification model is null"),
    KMC_CL_NO_IMAGE_SUPPLIED("No image supplied"),
    KMC_CL_INVALID_IMAGE_SUPPLIED("Invalid image supplied"),
    KMC_CL_INVALID_BARCODE_STRING("Invalid barcode string"),
    KMC_BC_NO_BARCODE_FOUND("No barcode found");

    private final String errMsg;
    /**
     * Not final: each constant is a single instance shared across the program, so a cause set on
     * it stays visible to every later reader of that constant until it is set again.
     */
    private String errCause;

    ErrorInfo(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Null until setErrCause is called on this constant.
     */
    public String getErrCause() {
        return errCause;
    }

    public void setErrCause(String errCause) {
        this.errCause = errCause;
    }
}
