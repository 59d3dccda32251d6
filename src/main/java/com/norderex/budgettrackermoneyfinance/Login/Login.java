/*
 * Runs the account screen: with nobody signed in it offers Google and phone sign-in, and with a
 * user it shows a sign-out button with that user's provider icon. Google sign-in goes through an
 * activity-result launcher, and the returned account's ID token becomes a Firebase credential.
 * After success, a free-trial start date is written to Firestore only if the user has none, then
 * MainActivity opens. Sign-out clears cached preferences and Firebase auth before returning home.
 * The account picture comes from a stored URI, a gallery pick, or the Google photo.
 */
package com.norderex.budgettrackermoneyfinance.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.R;
import com.norderex.budgettrackermoneyfinance.SubscriptionActivity;

import util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Login extends Fragment {


    /**
     * Assigned in onViewCreated, so every click handler and updateSignInUi depend on the view
     * having been created first.
     */
    private FirebaseAuth auth;
    /**
     * Built by configureGoogleSignIn, which runs before the Google button gets its click listener,
     * so a click always finds a client.
     */
    private GoogleSignInClient googleSignInClient;
    private final int requestCode = 5411;
    private ProgressBar progressBar;
    private TextView subTitleText;
    private TextView titleText;
    private Button googleSignInButton;
    private ImageView accountPicture;
    private Button signOutButton;
    private Button changeMobileNumberButton;
    private Button signInMobileButton;
    private Button cancelSubscriptionButton;
    private FirebaseUser user;
    /**
     * Editor for the account_info preferences, shared by the picture picker, which adds
     * picture_uri, and by sign-out, which clears every key.
     */
    private SharedPreferences.Editor accountEditor;
    /**
     * Registered as a field, during construction, because activity-result launchers must be
     * registered before the fragment is started; each result is passed to onSignInResult.
     */
    ActivityResultLauncher<Intent> googleSignInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onSignInResult);

    // #### Utils ######################################################
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // The Firebase credential is built from the Google ID token alone; the null second
        // argument means no access token is passed.
        Log.d("login_fragment", "firebaseAuthWithGoogle:" + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // The listener is tied to the activity, so it is removed if that activity stops before the
        // task completes.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(requireActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // Hides the spinner shown by onGoogleSignInClick, on success and on
                        // failure alike.
                        progressBar.setVisibility(View.INVISIBLE);
                        if (task.isSuccessful()) {
                            Log.d("login_fragment", "signInWithCredential:success");
                            user = auth.getCurrentUser();
                            // Runs after the Firebase sign-in has completed, because
                            // saveFreeTrialStartDate does nothing when NetworkUtils reports no
                            // current user.
                            saveFreeTrialStartDate();

                            // MainActivity is started right away; the Firestore read and write
                            // started above finish in the background.
                            Intent i = new Intent(Login.this.requireActivity(), MainActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(requireActivity(), "Sign-in Failed", Toast.LENGTH_LONG).show();

                            Log.w("login_fragment", "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK is handled; on any other result nothing happens here, and onResume hides the
     * spinner when the fragment is back in the foreground.
     */
    private void onSignInResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A failed ApiException lookup skips this call, so Firebase is only contacted with
                // a real account.
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("login_fragment", "Google sign in failed", e);
            }
        }
    }

    private void onCancelSubscriptionClick(View v) {
        // link user to google play sub page, to cancel his subscription
        openPlayStoreSubscriptions();
    }

    /**
     * Navigates without arguments, so the phone screen keeps its change-number flag false and
     * treats this as a fresh sign-in.
     */
    private void onSignInMobileClick(View v) {
        NavController navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_login);
        navController.navigate(R.id.action_login_to_phoneLogin);
    }

    private void onGoogleSignInClick(View v) {
        // The spinner stays visible until the Firebase step completes or onResume hides it.
        progressBar.setVisibility(View.VISIBLE);
        Log.d("login_fragment", "Google account ::" + auth.getCurrentUser());
        Intent signInIntent = googleSignInClient.getSignInIntent();
        googleSignInLauncher.launch(signInIntent);
    }

    private void onChangeMobileClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_mobile_number", true); // we indicate that the user change his mobile number in the 1st step
        NavController controller = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_login);
        // Same destination as mobile sign-in, told by the flag that the user is changing an
        // existing number.
        controller.navigate(R.id.action_login_to_phoneLogin, bundle);
    }

    private void onSignOutClick(View v) {
        // clear exchange rates
        requireActivity()
                .getSharedPreferences(getString(R.string.exchange_rates), Context.MODE_PRIVATE)
                .edit()
                .remove("transactions_rates")
                .apply();
        // clear financial goal name every time user logout
        SharedPreferences goalNameSp = requireActivity().getSharedPreferences(
                getString(R.string.sharedPref_financial_goal_name), Context.MODE_PRIVATE);
        // clear() removes every key in this file, not just the goal name.
        goalNameSp.edit()
                .clear()
                .apply();

        // The static flag is set before MainActivity is started below.
        TransactionMain.reloadTransactions = true;

        // Firebase sign out
        auth.signOut();
        // clear user account information in the shared preferences
        accountEditor.clear();
        accountEditor.apply();

        // Returns to the home page once local data and the Firebase session are cleared.
        Intent i = new Intent(requireActivity(), MainActivity.class);
        startActivity(i);
    }

    // #### Callbacks ######################################################
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login, container, false);
    }

    /**
     * Acts only on the back key's ACTION_UP, so one press starts MainActivity once; ACTION_DOWN
     * and all other keys return false and are not consumed.
     */
    private boolean onBackKeyPressed(View view, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // press back to navigate to the home page (MainActivity)
                Intent i = new Intent(requireActivity(), MainActivity.class);
                startActivity(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("login_fragment", "Login onViewCreated");
        accountPicture = view.findViewById(R.id.account_picture);
        progressBar = view.findViewById(R.id.progress_bar);
        googleSignInButton = view.findViewById(R.id.btn_google_signin);
        signOutButton = view.findViewById(R.id.btn_sign_out);
        changeMobileNumberButton = view.findViewById(R.id.change_mobile_number);
        subTitleText = view.findViewById(R.id.txt_sub_title);
        titleText = view.findViewById(R.id.txt_title);
        signInMobileButton = view.findViewById(R.id.btn_sign_in_mobile_number);
        cancelSubscriptionButton = view.findViewById(R.id.btn_cancel_subscription);
        // Set before updateSignInUi, which reads the current user through it.
        auth = FirebaseAuth.getInstance();

        // Created before setupAccountPicture, whose picker callback writes picture_uri through
        // this editor.
        accountEditor = requireContext()
                .getSharedPreferences("account_info", Context.MODE_PRIVATE)
                .edit();

        // Stored picture first; the Google photo is only used when nothing is stored.
        setupAccountPicture();

        // Decides which buttons show, so it must run after all views above are bound.
        updateSignInUi();

        cancelSubscriptionButton.setOnClickListener(this::onCancelSubscriptionClick);
        signInMobileButton.setOnClickListener(this::onSignInMobileClick);
        // Configure Google Sign In
        configureGoogleSignIn();
        // configureGoogleSignIn has already run, so the click handler's googleSignInClient is set.
        googleSignInButton.setOnClickListener(this::onGoogleSignInClick);
        changeMobileNumberButton.setOnClickListener(this::onChangeMobileClick);
        signOutButton.setOnClickListener(this::onSignOutClick);

        // this code controls the back key in the current view to navigate
        // to the home page (MainActivity)
        view.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> onBackKeyPressed(v,keyCode,event));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also hides the spinner when returning from the Google sign-in activity without a result.
        progressBar.setVisibility(View.INVISIBLE);
    }

    // #### Utils ######################################################
    private static void onFirestoreWriteSuccess(Void aVoid) {
        Log.d("login_fragment", "DocumentSnapshot successfully written!");
    }

    /**
     * A snapshot with null data means the document does not exist yet, so an existing trial date
     * is never overwritten.
     */
    private static void setFreeTrialStartDate(FirebaseFirestore database, DocumentSnapshot document) {

        if (document.getData() == null) {
            Map<String, Object> data = new HashMap<>();
            // The date comes from SubscriptionActivity's static trialStartDate, as set at write
            // time.
            data.put("date", SubscriptionActivity.trialStartDate);
            // One collection per user, named by the uid, holding a fixed free_trial_start_date
            // document.
            DocumentReference docRef = database.collection(NetworkUtils.getCurrentUser().getUid())
                    .document("free_trial_start_date");

            // Only success is logged; a failed write is not retried here.
            docRef
                    .set(data)
                    .addOnSuccessListener(Login::onFirestoreWriteSuccess);
        }
    }

    /**
     * Public and static so other code can call it without a Login instance; the existence check
     * happens asynchronously in the read's success listener, and a failed read writes nothing.
     */
    public static void saveFreeTrialStartDate() {
        Log.d("login_fragment", "saveFreeTrialStartDateInDB");
        // save date in the Firebase Db if the user doesn't already have one

        if (NetworkUtils.getCurrentUser() != null) {
            // Does nothing without a signed-in user, since the collection name needs a uid.
            FirebaseFirestore database = FirebaseFirestore.getInstance();

            DocumentReference docRef = database.collection(NetworkUtils.getCurrentUser().getUid())
                    .document("free_trial_start_date");
            Task<DocumentSnapshot> getTask = docRef.get();
            getTask.addOnSuccessListener(document -> setFreeTrialStartDate(database, document));
        }
    }

    /**
     * Loads the Google photo only when the provider entry at index 1 is google.com and no
     * picture_uri is stored, so a picture picked by the user takes priority.
     */
    private void loadProfilePicture(String profilePictureUri) {

        if (NetworkUtils.getCurrentUser().getProviderData().get(1).getProviderId().equals("google.com") && Objects.equals(profilePictureUri, "")) {
            // load user profile picture in Glide
            Glide.with(requireContext())
                    .asBitmap()
                    .load(NetworkUtils.getCurrentUser().getPhotoUrl())
                    .into(accountPicture);
        }
    }

    /**
     * Posts the load back to the UI thread, since it is reached from the worker thread started in
     * setupAccountPicture and Glide writes into a view.
     */
    private void loadPictureAsync(String profilePictureUri) {
        requireActivity().runOnUiThread(() -> loadProfilePicture(profilePictureUri));
    }

    /**
     * Shows a stored picture, registers a gallery picker whose choice is shown and saved as
     * picture_uri, then may fall back to the Google photo.
     */
    private void setupAccountPicture() {
        // account picture
        String pictureUri = requireContext().getSharedPreferences(
                        "account_info", Context.MODE_PRIVATE)
                .getString("picture_uri", "");

        // The empty-string default from getString means no picture has been picked yet.
        if (!Objects.equals(pictureUri, "")) {
            Uri uri = Uri.parse(pictureUri);
            Glide.with(this)
                    .load(uri)
                    .into(accountPicture);
        }

        // Registered from onViewCreated, which still runs before the fragment starts; a result
        // without data, such as a cancelled pick, changes nothing.
        ActivityResultLauncher<Intent> pickPictureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getData() != null) {
                            Uri profilePictureUri = result.getData()
                                    .getData();
                            Glide.with(requireContext())
                                    .load(profilePictureUri)
                                    .into(accountPicture);

                            // add the uri to the shared pref
                            accountEditor.putString("picture_uri", String.valueOf(profilePictureUri));
                            // apply the edition to shared preferences object
                            accountEditor.apply();
                        }
                    } // on activity result
                } // on activity result listener
        );

        // Tapping the picture opens the gallery picker registered above.
        accountPicture.setOnClickListener(v -> launchImagePicker(pickPictureLauncher, v));

        if (NetworkUtils.getCurrentUser() != null) {
            // load the signed-in account's photo from a background thread
            new Thread(() -> loadPictureAsync(pictureUri)).start();
        }
    }

    private static void launchImagePicker(ActivityResultLauncher<Intent> pickPictureLauncher, View v) {
        // start the gallery and pick a picture
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        pickPictureLauncher.launch(pickPhoto);
    }

    private void openPlayStoreSubscriptions() {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");
        // The flags open the subscription page in a new separate task and keep it out of the
        // history stack.
        Intent playStoreSubscriptions = new Intent(Intent.ACTION_VIEW, uri);
        playStoreSubscriptions.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(playStoreSubscriptions);
    }

    /**
     * requestIdToken is what makes acct.getIdToken() available in firebaseAuthWithGoogle; the
     * client id comes from R.string.request_id.
     */
    private void configureGoogleSignIn() {
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.request_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
    }

    /**
     * With a user, each provider entry hides the sign-in buttons and titles and shows sign-out;
     * the icon ends up matching the last phone or google.com entry. Without a user, those views
     * keep their inflated state.
     */
    private void updateSignInUi() {

        // update the sign in method image
        if (auth.getCurrentUser() != null) {
            for (UserInfo profile : Objects.requireNonNull(FirebaseAuth.getInstance()
                    .getCurrentUser())
                    .getProviderData()) {
                Log.d("login_fragment", "provider" + profile.getProviderId());

                googleSignInButton.setVisibility(View.GONE);
                signOutButton.setVisibility(View.VISIBLE);
                // signing in with mobile number isn't available when user is already connected
                signInMobileButton.setVisibility(View.GONE);
                subTitleText.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                if (profile.getProviderId().equals("phone")) {
                    // Only a phone provider exposes the change-number button.
                    changeMobileNumberButton.setVisibility(View.VISIBLE);
                    // mobile logo
                    signOutButton
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_phone, 0, 0, 0);
                } else if (profile.getProviderId().equals("google.com")) {
                    // google logo
                    signOutButton
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_icon_google, 0, 0, 0);

                }
            }
        }

        // The cancel button shows only when SubscriptionActivity.purchaseDone is true.
        if (!SubscriptionActivity.purchaseDone) {
            cancelSubscriptionButton.setVisibility(View.GONE);
        } else {
            cancelSubscriptionButton.setVisibility(View.VISIBLE);
        }
    }
}
