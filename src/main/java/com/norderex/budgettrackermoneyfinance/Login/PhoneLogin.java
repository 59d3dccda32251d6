package com.norderex.budgettrackermoneyfinance.Login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;
import com.hbb20.CountryCodePicker;
import com.norderex.budgettrackermoneyfinance.R;

import java.util.Objects;

/**
 * Takes a phone number for sign-in, or for a number change: first the current number, then the new
 * one.
 */
public class PhoneLogin extends Fragment {

    private EditText phoneNumberInput;
    private CountryCodePicker countryCodePicker;
    private Boolean changeMobileNumber = false;
    private FirebaseAuth auth;
    private TextView titleText;

    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Missing arguments keep the default false, which is a plain sign-in.
            changeMobileNumber = bundle.getBoolean("change_mobile_number");
        }
    }

    private String getFullPhoneNumber() {
        // Produces the form "+<code><digits>", the form compared with the account number below.
        return "+" + countryCodePicker.getSelectedCountryCode() + phoneNumberInput.getText()
                .toString();
    }

    private void onNextClick(View view) {

        Bundle bundle = new Bundle();
        // Three cases: plain sign-in, a number change before re-authentication, and a number
        // change after it.
        if (!changeMobileNumber) {
            // if the user clicks to sign in with a mobile number
            // we check if a phone number is entered
            if (phoneNumberInput.getText()
                    .toString()
                    .equals("")) {
                // open a Toast to ask user to enter the mobile number
                Toast.makeText(requireContext(), "Enter the mobile number", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        } else if (!PhoneVerificationLogin.reauthenticated) {
            // we are changing number, the user should be signed in
            // otherwise, this phone number verification shouldn't be used
            if (auth.getCurrentUser() == null) {
                // Returns with no message: a number change without a signed-in user is not handled
                // here.
                return;
            }
            // the user is changing his number: he must first enter his current account number
            if (phoneNumberInput.getText()
                    .toString()
                    .equals("")) {
                // open a Toast to ask user to enter the mobile number
                Toast.makeText(requireContext(), "Enter your mobile number!", Toast.LENGTH_LONG)
                        .show();
                // Reached only with non-empty input, so the comparison below uses the full entered
                // number.
                return;
            } else if (!Objects.equals(auth
                    .getCurrentUser()
                    .getPhoneNumber(), getFullPhoneNumber())) {
                // check if the user entered it's account mobile number
                // open a Toast to ask user to enter the mobile number
                Toast.makeText(requireContext(), "Enter your account mobile number!", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        } else { // reauthenticated
            // check if the user entered any mobile number (new number)
            if (phoneNumberInput.getText()
                    .toString()
                    .equals("")) {
                // open a Toast to ask user to enter the mobile number
                Toast.makeText(requireContext(), "Enter the mobile number", Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }

        // phone number will be used in the next page
        bundle.putString("phone_number", phoneNumberInput.getText()
                .toString());
        // country code will be used in the next page to form the full mobile number
        bundle.putString("country_code", countryCodePicker.getSelectedCountryCode());

        // boolean (in the case the user is changing his mobile number (re-login)
        bundle.putBoolean("change_mobile_number", changeMobileNumber);

        NavController controller = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_login);
        controller.navigate(R.id.action_phoneLogin_to_phoneVerificationLogin, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_phone, container, false);
    }

    private void updateTitle() {
        // update title if the user is changing his mobile number
        if (changeMobileNumber) {
            // Replaced below when re-authentication already happened, so the new-number title
            // wins.
            titleText.setText(getResources().getString(R.string.phone_login_title_change_number));

            if (PhoneVerificationLogin.reauthenticated) {
                titleText.setText(getResources().getString(R.string.phone_login_title_new_number));
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("PhoneLogin", "PhoneLogin onViewCreated");

        phoneNumberInput = view.findViewById(R.id.edittext_phone_number);
        countryCodePicker = view.findViewById(R.id.country_code_picker);
        // Sets only the starting country shown; the user can still pick another.
        countryCodePicker.setDefaultCountryUsingNameCode("TN");
        titleText = view.findViewById(R.id.title_textView);
        Button nextButton = view.findViewById(R.id.next_button);

        readArguments();

        if (changeMobileNumber) {
            // auth is set only in change mode and stays null otherwise; onNextClick reads it only
            // when changeMobileNumber is true.
            auth = FirebaseAuth.getInstance();
        }

        updateTitle();

        nextButton.setOnClickListener(this::onNextClick);
    }

}
