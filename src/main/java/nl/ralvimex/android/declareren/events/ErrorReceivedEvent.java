/*
 * Event that exposes an ErrorResponse to subscribers through getError.
 */
package nl.ralvimex.android.declareren.events;

import nl.ralvimex.android.declareren.dto.ErrorResponse;

public class ErrorReceivedEvent extends Event {
    private ErrorResponse error;

    public ErrorResponse getError() {
        return error;
    }
}
