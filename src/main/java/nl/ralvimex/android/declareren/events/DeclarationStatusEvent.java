/*
 * Carries a declaration status result together with the views meant to display it. The constructor
 * reads the status and additional description out of the response straight away, so response must
 * be non-null. The views and the id may be null. DeclarationDetailFragment accepts an event whose
 * progress bar is null and whose id equals its declaration's reference.
 */
package nl.ralvimex.android.declareren.events;

import android.widget.ProgressBar;
import android.widget.TextView;

import nl.ralvimex.android.declareren.dto.DeclarationStatusResponse;

public class DeclarationStatusEvent extends Event {
    private TextView statusView;
    private ProgressBar progressBar;
    private String status;
    private String additionalStatusDescription;
    private DeclarationStatusResponse response;
    private String declarationId;


    public DeclarationStatusEvent(DeclarationStatusResponse response, TextView statusView, ProgressBar progressBar, String declarationId) {
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.status = response.getStatus();
        this.additionalStatusDescription = response.getAdditionalStatusDescription();
        this.response = response;
        this.declarationId = declarationId;
    }


    public TextView getStatusView() {
        return statusView;
    }

    public String getStatus() {
        return status;
    }

    public String getAdditionalStatusDescription() { return additionalStatusDescription; }

    public ProgressBar getProgressBar() { return progressBar; }

    public String getDeclarationId() { return declarationId; }
}
