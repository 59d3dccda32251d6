/*
 * Verifies a phone number with a six-digit SMS code through Firebase phone authentication, then
 * either signs the user in or changes the signed-in user's number. onViewCreated reads the number
 * from the arguments, asks Firebase to send a code, and wires the digit boxes and buttons; the
 * code reaches the same branch whether it is typed or caught automatically by
 * onVerificationCompleted. Changing a number takes two visits to this screen: first the current
 * number is re-authenticated, then the static reauthenticated flag sends the next verification to
 * updatePhoneNumber. Leaving the screen while a Firebase task runs is checked with isAdded before
 * any UI work.
 */
package com.norderex.budgettrackermoneyfinance.Login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;

import java.util.concurrent.TimeUnit;

public class PhoneVerificationLogin extends Fragment {
    private static final String TAG = "PhoneLogin";
    /**
     * Null until onCodeSent delivers it; a verify click before then does nothing.
     */
    String verificationId;
    /**
     * Six single-digit boxes read in order 1 to 6 to build the code.
     */
    EditText tokenInput1;
    EditText tokenInput2;
    EditText tokenInput3;
    EditText tokenInput4;
    EditText tokenInput5;
    EditText tokenInput6;
    private ProgressBar progressBar;
    /**
     * Read from the arguments; false takes the sign-in path, true the re-authenticate or update
     * path.
     */
    private Boolean changeMobileNumber;
    String phoneNumber;
    String countryCode;
    private FirebaseAuth auth;
    /**
     * Set by onCodeSent; resending is skipped while it is null.
     */
    private PhoneAuthProvider.ForceResendingToken forceResendingToken;
    // Set once the current number is confirmed; the next verification then updates the number
    public static Boolean reauthenticated = false;

    /**
     * Builds the E.164-style number as "+" plus country code plus number, so "1" and "5550100"
     * become "+15550100". The 60-second timeout bounds how long Firebase tries automatic code
     * retrieval before the user must type the code.
     */
    private void startPhoneVerification() {
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber("+" + countryCode + phoneNumber).setTimeout(60L, TimeUnit.SECONDS).setActivity(requireActivity()).setCallbacks(verificationCallbacks).build());
    }

    /**
     * One callback object serves both the first request and every resend, so both feed the same
     * verificationId and token fields.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // Hides the spinner and moves focus to the first digit box once the SMS is on its way.
        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
            Log.d(TAG, "onCodeSent:" + verificationId);
            progressBar.setVisibility(View.GONE);
            tokenInput1.requestFocus();
            // The parameter shadows the field, so the outer instance is named explicitly.
            PhoneVerificationLogin.this.verificationId = verificationId;
            forceResendingToken = token;
        }

        // Runs when Firebase verifies without typing, either instantly or by reading the SMS, and
        // picks the same branch as the verify button.
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
            Log.d(TAG, "onVerificationCompleted:" + credential);
            progressBar.setVisibility(View.GONE);
            if (!changeMobileNumber) {
                signInWithCredential(credential);
            } else {
                updatePhoneNumber(credential);
            }
        }

        // Hides the spinner in every case; only the two exception types below give the user any
        // further feedback.
        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            Log.w(TAG, "onVerificationFailed", e);
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                // After re-authentication a rejected new number goes back to number entry with the
                // change flag set, so another number can be tried; before re-authentication this
                // case is only logged.
                if (reauthenticated) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("change_mobile_number", true);
                    Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_login).navigate(R.id.action_phoneVerificationLogin_to_phoneLogin, bundle);
                }
            } else if (e instanceof FirebaseTooManyRequestsException) {
                // Shown when Firebase refuses to send more SMS messages for now.
                Toast.makeText(
                        requireContext(),
                        requireContext().getResources().getString(R.string.toast_sms_quota),
                        Toast.LENGTH_LONG).show();
            }
        }

    };

    /**
     * Same request as startPhoneVerification, plus the token from the last onCodeSent, which
     * Firebase needs to send a fresh code; with no token yet, nothing is sent.
     */
    private void resendVerificationCode() {
        if (forceResendingToken == null) {
            return;
        }

        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber("+" + countryCode + phoneNumber).setTimeout(60L, TimeUnit.SECONDS).setActivity(requireActivity()).setCallbacks(verificationCallbacks).setForceResendingToken(forceResendingToken).build());
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so a plain sign-in needs no
     * change_mobile_number entry.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNumber = arguments.getString("phone_number");
            countryCode = arguments.getString("country_code");
            changeMobileNumber = arguments.getBoolean("change_mobile_number");
        }
    }

    /**
     * Same format as the number passed to Firebase, shown on screen so the user can check it.
     */
    private String getFullPhoneNumber() {
        return "+" + countryCode + phoneNumber;
    }

    private void onResendClicked(View v) {
        resendVerificationCode();
    }

    /**
     * Checks connectivity first, then builds the code and routes its credential the same way
     * onVerificationCompleted does.
     */
    private void onVerifyClicked(View root, View v) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Snackbar.make(root, "No internet connection!", Snackbar.LENGTH_LONG).show();
        } else {
            // Boxes holding 1, 2, 3, 4, 5 and 6 give "123456"; an empty box shortens the string
            // and leads to the toast below.
            String code = tokenInput1.getText().toString() + tokenInput2.getText().toString() + tokenInput3.getText().toString() +
                    tokenInput4.getText().toString() + tokenInput5.getText().toString() + tokenInput6.getText().toString();
            if (code.length() == 6) {
                // The credential needs the id from onCodeSent; without it the click is dropped
                // silently.
                if (verificationId == null) {
                    return;
                }
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
                if (!changeMobileNumber) {
                    signInWithCredential(credential);
                } else {
                    updatePhoneNumber(credential);
                }
            } else {
                Toast.makeText(
                        requireContext(),
                        requireContext().getResources().getString(R.string.toast_enter_sms_code),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called only while the fragment is attached. On success the current number is proven, so the
     * user is sent back to enter the new one; a wrong code only shows a toast and leaves the flag
     * unset.
     */
    private void onReauthenticateComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "reAuthenticate:success");
            // Set before navigating so the next verification screen, a new instance, reads it and
            // calls updatePhoneNumber instead of re-authenticating again.
            reauthenticated = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("change_mobile_number", true);
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_login).navigate(R.id.action_phoneVerificationLogin_to_phoneLogin, bundle);
        } else {
            Log.w(TAG, "reAuthenticate:failure", task.getException());
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                Toast.makeText(
                        requireContext(),
                        requireContext().getResources().getString(R.string.toast_invalid_verification_code),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each of the first five boxes moves focus forward once it holds text; the sixth has no
     * watcher, and clearing a box never moves focus back.
     */
    private void setupTokenInputs() {
        tokenInput1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                // An empty box leaves focus where it is, so deleting a digit does not jump ahead.
                if (!tokenInput1.getText().toString().equals("")) {
                    tokenInput2.requestFocus();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");

            }
        });

        tokenInput2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                if (!tokenInput2.getText().toString().equals("")) {
                    tokenInput3.requestFocus();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        tokenInput3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                if (!tokenInput3.getText().toString().equals("")) {
                    tokenInput4.requestFocus();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");

            }
        });

        tokenInput4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                if (!tokenInput4.getText().toString().equals("")) {
                    tokenInput5.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");

            }
        });

        tokenInput5.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                if (!tokenInput5.getText().toString().equals("")) {
                    tokenInput6.requestFocus();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * The listener is tied to the activity through addOnCompleteListener's activity form. On
     * success the main screen opens; on failure only a wrong code gets a toast.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener(requireActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "signInWithCredential:success");
                    // Runs before the isAdded check, so the trial date is saved even when the
                    // screen was left.
                    Login.saveFreeTrialStartDate();
                    // The screen may have been left while the sign-in ran.
                    if (!isAdded()) return;
                    Intent intent = new Intent(requireActivity(), MainActivity.class);
                    startActivity(intent);
                } else if (isAdded()) {
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        Toast.makeText(
                                requireContext(),
                                requireContext().getResources().getString(R.string.toast_invalid_verification_code),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Needs a signed-in user and quietly does nothing without one. The static flag picks the
     * phase: false re-authenticates with the current number's credential, true replaces the number
     * with the new one.
     */
    private void updatePhoneNumber(PhoneAuthCredential credential) {
        Log.d(TAG, "mAuth.getCurrentUser():" + auth.getCurrentUser());
        if (auth.getCurrentUser() == null) {
            return;
        }

        Task<Void> task;
        OnCompleteListener listener;
        // Each branch stores its task and listener so one addOnCompleteListener call below serves
        // both phases.
        if (!reauthenticated) {
            task = auth.getCurrentUser().reauthenticate(credential);
            listener = (OnCompleteListener<Void>) reauthTask -> {
                // Nothing to go on with when the screen was left while the check ran.
                if (isAdded()) onReauthenticateComplete(reauthTask);
            };
        } else {
            task = auth.getCurrentUser().updatePhoneNumber(credential);
            listener = new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "updatePhoneNumber:success");
                        // Cleared only once the number is changed, so a mistyped code for the new
                        // number can be typed again; the next change starts with re-authentication.
                        reauthenticated = false;
                        // Like sign-in, this is saved before the attachment check so it is not
                        // lost if the screen was left.
                        Login.saveFreeTrialStartDate();
                        // The screen may have been left while the update ran.
                        if (!isAdded()) return;
                        Intent intent = new Intent(requireActivity(), MainActivity.class);
                        startActivity(intent);
                    } else if (isAdded()) {
                        Log.w(TAG, "updatePhoneNumber:failure", task.getException());
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            Toast.makeText(
                                    requireContext(),
                                    requireContext().getResources().getString(R.string.toast_invalid_verification_code),
                                    Toast.LENGTH_LONG).show();
                        } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                            Toast.makeText(
                                    requireContext(),
                                    requireContext().getResources().getString(R.string.toast_phone_number_exist),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }
        // Registered without an activity, so the isAdded checks inside the listeners stop UI work
        // after the fragment is gone.
        task.addOnCompleteListener(listener);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_phone_verification, parent, false);
    }

    /**
     * The order matters: arguments are read before the number is shown or sent, and the views and
     * auth are set before startPhoneVerification, whose callbacks touch the progress bar and the
     * first digit box.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progress_bar);
        // Stays visible until a verification callback hides it.
        progressBar.setVisibility(View.VISIBLE);

        loadArguments();
        ((TextView) view.findViewById(R.id.txt_mobile_number)).setText(getFullPhoneNumber());

        Button verifyButton = view.findViewById(R.id.verify_button);
        tokenInput1 = view.findViewById(R.id.edittext_token_1);
        tokenInput2 = view.findViewById(R.id.edittext_token_2);
        tokenInput3 = view.findViewById(R.id.edittext_token_3);
        tokenInput4 = view.findViewById(R.id.edittext_token_4);
        tokenInput5 = view.findViewById(R.id.edittext_token_5);
        tokenInput6 = view.findViewById(R.id.edittext_token_6);

        // Must be set before startPhoneVerification, which builds its options from this instance.
        auth = FirebaseAuth.getInstance();

        TextView resendCodeText = view.findViewById(R.id.txt_resend_code);
        // Adds underlining to the existing paint flags so the resend text looks like a link
        // without losing its other flags.
        resendCodeText.setPaintFlags(resendCodeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resendCodeText.setOnClickListener(v -> {
            onResendClicked(v);
        });

        // Sends the first code as soon as the view exists; each new visit to this screen sends a
        // new one.
        startPhoneVerification();
        setupTokenInputs();

        // The root view is passed along so a no-connection Snackbar can attach to this screen.
        verifyButton.setOnClickListener(v -> {
            onVerifyClicked(view, v);
        });
    }
}
