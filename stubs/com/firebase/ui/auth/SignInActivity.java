// Stand-in for FirebaseUI Auth's sign-in screens (com.firebase.ui.auth): an email field, a name field and a
// "Sign in" button, built in code. Signing in creates or reuses the account with that email (provider
// "password", the name as display name) in the Firebase Auth stand-in, signs it in and finishes with
// RESULT_OK; leaving with Back gives RESULT_CANCELED. Declare it in the app's manifest.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class SignInActivity extends Activity {

    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.PROVIDERS";

    /** Ids of the views, for whoever drives the screen. */
    public static final int ID_EMAIL = 1;
    public static final int ID_NAME = 2;
    public static final int ID_SIGN_IN = 3;

    private EditText emailText;
    private EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        if (providers == null || !providers.contains(EmailAuthProvider.PROVIDER_ID)) {
            // only email sign-in is stood in for
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setTitle("Sign in");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        emailText = new EditText(this);
        emailText.setId(ID_EMAIL);
        emailText.setHint("Email");
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailText);

        nameText = new EditText(this);
        nameText.setId(ID_NAME);
        nameText.setHint("Name");
        nameText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        layout.addView(nameText);

        Button signInButton = new Button(this);
        signInButton.setId(ID_SIGN_IN);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        layout.addView(signInButton);

        setContentView(layout);
    }

    private void signIn() {
        String email = emailText.getText().toString().trim();
        String name = nameText.getText().toString().trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            emailText.setError("Enter a valid email address");
            return;
        }
        if (name.isEmpty()) {
            nameText.setError("Enter your name");
            return;
        }
        FirebaseAuth.getInstance().signInFromAuthUI(email, name);
        setResult(RESULT_OK);
        finish();
    }
}
