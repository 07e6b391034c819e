// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.AuthUI): builds the Intent of the sign-in screen. The
// stand-in screen (SignInActivity, declared in the app's manifest) signs in with an email and a name through
// the Firebase Auth stand-in; it is offered when the email provider is among the available ones.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.standin.StandIns;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public class SignInIntentBuilder {

        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig idpConfig : idpConfigs) {
                providers.add(idpConfig.providerId);
            }
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(StandIns.application(), SignInActivity.class);
            intent.putStringArrayListExtra(SignInActivity.EXTRA_PROVIDERS, providers);
            return intent;
        }
    }

    /** A sign-in provider offered on the sign-in screen. */
    public static final class IdpConfig {

        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig(EmailAuthProvider.PROVIDER_ID);
            }
        }

        public static final class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }
}
