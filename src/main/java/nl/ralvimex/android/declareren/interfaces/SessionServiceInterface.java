package nl.ralvimex.android.declareren.interfaces;

/**
 * The pincode steps the pin screens ask of their host: setPincode unlocks (or creates) the secure
 * store, verifyPincode checks the pin again and stores the pending authentication code.
 */
public interface SessionServiceInterface {
    boolean setPincode(char[] pincode);

    boolean verifyPincode(char[] pincode);

    boolean isLoggedIn();

    boolean isStoreUnlocked();
}
