package nl.ralvimex.android.declareren.events;

import nl.ralvimex.android.declareren.model.DeclarationDetail;

/**
 * Upload progress of a declaration. Type 0, 1, 2 and 12 are sending steps, 3 is sent, -1 failed
 * and -2 no connection. The identifier is the upload URL of the steps that carry one.
 */
public class DeclarationNotificationEvent extends Event {
    private DeclarationDetail declaration;
    private int type;
    private String identifier;

    public DeclarationNotificationEvent(DeclarationDetail declaration, int type, String identifier) {
        this.declaration = declaration;
        this.type = type;
        this.identifier = identifier;
    }

    public DeclarationDetail getDeclaration() {
        return declaration;
    }

    public int getType() {
        return type;
    }

    public String getIdentifier() {
        return identifier;
    }
}
