// Stand-in for Firebase Auth (com.google.firebase.auth): the email-and-password provider's id.
package com.google.firebase.auth;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }
}
