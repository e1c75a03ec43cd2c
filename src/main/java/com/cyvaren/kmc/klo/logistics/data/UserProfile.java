package com.cyvaren.kmc.klo.logistics.data;

/**
 * Credentials of the user that logs in to the logistics server.
 */
public class UserProfile {
    public final String username;
    public final String password;

    public UserProfile(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
