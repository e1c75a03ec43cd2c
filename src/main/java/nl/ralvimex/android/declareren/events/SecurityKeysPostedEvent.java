/*
 * Event holding a keys string, filled in through its setter rather than a constructor.
 */
package nl.ralvimex.android.declareren.events;

public class SecurityKeysPostedEvent extends Event {

    private String keys;

    public String getKeys() { return keys; }
    public void setKeys(String keys) { this.keys = keys; }
}
