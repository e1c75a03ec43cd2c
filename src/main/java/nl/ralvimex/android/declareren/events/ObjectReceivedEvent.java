/*
 * Event carrying an arbitrary received object; subscribers cast getObject to the type they expect.
 */
package nl.ralvimex.android.declareren.events;

public class ObjectReceivedEvent extends Event {
    private Object object;

    public ObjectReceivedEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
