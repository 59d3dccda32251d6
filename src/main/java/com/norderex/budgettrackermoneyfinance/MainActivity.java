package com.norderex.budgettrackermoneyfinance;

import com.google.android.play.core.review.ReviewManager;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.ActivityMainBinding;
import app.databinding.ContactUsDialogBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.UserInfo;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import util.NetworkUtils;
import util.ScreenTracker;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.CDL;
import org.apache.commons.io.FileUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    File exportDirectory;
    private ImageView accountPicture;
    private ReviewManager reviewManager;
    public static int screenWidth;
    /**
     * Screen size in pixels, written by measureScreen() during onCreate; zero until the first
     * activity has been created.
     */
    public static int screenHeight;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private NavController navController;
    private ContactUsDialogBinding dialogBinding;
    private ActivityMainBinding mainBinding;
    private NumberFormat numberFormat;
    private EditText accountName;
    /**
     * Static running totals shared across the app; they outlive this activity and are not reset
     * here.
     */
    public static BigDecimal totalIncome;
    public static BigDecimal totalExpense;
    public static BigDecimal totalBalance;
    private final String TAG = "MainActivity";

    //Class constructor
    public MainActivity()
    {
        // Runs in the constructor, before onCreate, so the tracker is configured before any layout
        // is inflated.
        ScreenTracker.updateConfig(this);
    }

    //Don't allow on back pressed to default
    @Override
    public void onBackPressed() {

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back only closes an open drawer; with the drawer closed the press is swallowed and the
        // activity never finishes through back.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    //sets up the layout, the account header, the navigation drawer and the bottom navigation
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");
        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = mainBinding.getRoot();
        setContentView(view);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        // Runs before the navigation setup, so the permission dialog can appear while the rest of
        // onCreate is still running.
        requestStoragePermission();
        measureScreen();
        setupAccountHeader();
        promptAppRating();

        //adds appbar configuration
        toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // add ActionBarDrawerToggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Set up the navigation drawer ClickListener.
        mainBinding.navView.setNavigationItemSelectedListener(this);

        //set up the listener for the bottom navigation menu
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_nav_view);

        //the navhostfragment and the navcontroller
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // Without the host fragment, navController stays null and the bottom listener is never
        // attached; any drawer item that navigates would then fail with a null navController.
        if (navHostFragment == null) return;
        navController = navHostFragment.getNavController();

        //Set up the bottom navigation item selected listener for navigating between frag
        bottomNavigationView.setOnItemSelectedListener(this::onBottomNavItemSelected);
    }

    //This method controls the actions of the navigation drawer.
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        //create the options builder
        NavOptions.Builder navOptionsBuilder = new NavOptions.Builder();
        // Each call builds a fresh options builder, so the fade animations apply only to this
        // navigation.
        navOptionsBuilder.setEnterAnim(R.anim.fade_in);
        navOptionsBuilder.setExitAnim(R.anim.fade_out);
        switch (menuItem.getItemId()) {

            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_goals:
                navController.navigate(R.id.financialGoalsMain, null, navOptionsBuilder.build());
                break;
            case R.id.nav_privacypolicy:
                openPrivacyPolicy();
                break;
            case R.id.nav_rate:
                rateApp();
                break;
            case R.id.nav_contact_us:
                showContactDialog();
                break;
            case R.id.nav_csv:
                exportCsv();
                break;
            case R.id.nav_settings:
                navController.navigate(R.id.preferenceFragmentSettings, null, navOptionsBuilder.build());
                // Settings hides the toolbar; choosing a bottom tab shows it again.
                toolbar.setVisibility(View.GONE);
                break;
            case R.id.nav_categories:
                navController.navigate(R.id.category, null, navOptionsBuilder.build());
                break;
            default:
                break;
        }
        //close the navigation drawer
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Every item closes the drawer, including the items that only start an outside activity.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    //prompts the user to review the app if necessary
    private void requestReview() {
        //create the review manager
        reviewManager = ReviewManagerFactory.create(this);
        //send a request to make a review
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                // If the request fails, nothing is shown and the failure is not logged.
                if (task.isSuccessful()){
                    //retrieve the review info
                    ReviewInfo reviewInfo = task.getResult();

                    //log the review info
                    String message = reviewInfo.describeContents() + "";
                    Log.d("appreviewappreview","reviewInfo:" + message);

                    //there is no error, launch the review flow
                    // Must use the activity, not the application context, because the review flow
                    // is shown over this screen.
                    Task<Void> flow = reviewManager.launchReviewFlow(MainActivity.this,reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            //the flow has finished. Complete may or may not have taken place
                            String message = task.getResult() + "";
                            Log.d("appreview","flow:" + message);
                        }
                    });
                }
            }
        });
    }

    //Ask permission to export from the user storage
    //the request is skipped if permission is already granted
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Runtime permissions exist only from API 23, so older devices skip the check and keep the
        // install-time grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //check if first permission is granted
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    //second permission
                    && checkSelfPermission(permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //permissions granted
                Log.v("LOG_TAG", "Permission is granted");
            } else { //permissions revoked
                Log.v("LOG_TAG", "Permission is revoked");
                // Asks with request code 1, while onRequestPermissionsResult checks for 101, so
                // the result of this request goes to super.
                ActivityCompat.requestPermissions(this, new String[]{
                                permission.WRITE_EXTERNAL_STORAGE,
                                permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //request 101 is ignored, other requests go to super
        if (requestCode == 101) {
            // For request 101 the result is read but never used; an empty grantResults array would
            // throw here.
            int resultFirst = grantResults[0];
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //export the financial data to the device in a spreadsheet file
    //nothing is exported if there is no data
    private void exportCsv() {

        //get the number format
        numberFormat = NumberFormat.getNumberInstance();
        // Amounts are written with at most two decimals and grouped by the device locale, e.g.
        // 1234.567 becomes "1,234.57" in English.
        numberFormat.setMaximumFractionDigits(2);

        //create the path string
        // The folder the file is written to below: the app's own one from Android 10 on.
        String path = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                ? getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
                + File.separator + "I&ET.csv";

        //ask for confirmation
        new AlertDialog.Builder(MainActivity.this)
                .setIcon(R.drawable.csv)
                .setTitle(getString(R.string.export_csv))
                .setMessage(path)
                .setPositiveButton(R.string.dialog_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        //export if there is data
                        if (TransactionMain.transactions != null) {
                            JSONArray jArray = new JSONArray();
                            //get the main currency
                            final Context context = MainActivity.this;
                            final SharedPreferences sharedPrefs = context.getSharedPreferences(
                                    context.getString(R.string.shared_preferences_settings_name),Context.MODE_PRIVATE);
                            final String mainCurrencyValue = sharedPrefs.getString(
                                    "pref_main_currency", PreferenceFragmentSettings.getDefaultCurrencyCode());

                            // Rows are matched by index, so exchangeRates, incomeHistory,
                            // expenseHistory and balanceHistory must each be at least as long as
                            // transactions, or get(i) throws.
                            for (int i = 0; i < TransactionMain.transactions.size(); i++) {
                                //read values from the array
                                String[] paymentMethods = getResources().getStringArray(R.array.payment_methods);

                                //create the json object
                                JSONObject jObject = new JSONObject();

                                // A failed put keeps the fields added so far, and the partial
                                // object is still added as a row.
                                try {
                                    //add field to the object
                                    jObject.put(getString(R.string.csv_financial_amount),
                                            numberFormat.format(TransactionMain.transactions.get(i).getAmount()));
                                    jObject.put(getString(R.string.csv_main_currency), mainCurrencyValue);
                                    jObject.put(getString(R.string.csv_transaction_currency),
                                            TransactionMain.transactions.get(i).getCurrency());
                                    jObject.put(getString(R.string.csv_exchange_rate), TransactionMain.exchangeRates.get(i));
                                    jObject.put(getString(R.string.csv_financial_amount_after_exchange),
                                            formatExchangedAmount(i));
                                    jObject.put(getString(R.string.csv_transaction_type),
                                            getTransactionTypeName(TransactionMain.transactions.get(i).getSignColor()));
                                    jObject.put(getString(R.string.csv_income_result),
                                            numberFormat.format(TransactionMain.incomeHistory.get(i)));
                                    jObject.put(getString(R.string.csv_expense_result),
                                            numberFormat.format(TransactionMain.expenseHistory.get(i)));
                                    jObject.put(getString(R.string.csv_balance_result),
                                            numberFormat.format(TransactionMain.balanceHistory.get(i)));
                                    jObject.put(getString(R.string.csv_transaction_category),
                                            TransactionMain.transactions.get(i).getCategory());
                                    jObject.put(getString(R.string.csv_payment_method), paymentMethods[TransactionMain.transactions.get(i).getPaymentMethod()]);
                                    jObject.put(getString(R.string.csv_transaction_date), NetworkUtils.formatDate(context, TransactionMain.transactions.get(i).getDate()));
                                    jObject.put(getString(R.string.csv_transaction_notes), TransactionMain.transactions.get(i).getNotes());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //push the object into the json array
                                jArray.put(jObject);
                            }
                            //export directory path
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                // From Android 10 scoped storage applies, so the app writes to its
                                // own external files directory, which needs no storage permission.
                                exportDirectory = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            } else {
                                exportDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            }

                            //define file
                            File file = new File(exportDirectory, "/I&ET.csv");

                            //call the export
                            try {
                                FileUtils.writeStringToFile(file, CDL.toString(jArray),(String) null);
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                // Nothing was written, so there is nothing to confirm or open.
                                return;
                            }
                            Toast.makeText(MainActivity.this, R.string.file_exported_confirmation, Toast.LENGTH_LONG).show();

                            //open the CSV file
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The authority must match the FileProvider declared in the
                                // manifest, or this throws IllegalArgumentException.
                                Uri uri = FileProvider.getUriForFile(
                                        getApplicationContext(),
                                        getApplicationContext().getPackageName() + ".provider",
                                        file);
                                //set the data and type
                                intent.setDataAndType(uri,"text/csv");

                            //check the intent is capable of opening the view type
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                // Lets the viewing app read the content URI without a storage
                                // permission.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).setNegativeButton(R.string.dialog_negative_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Do nothing (Dialog will dismiss automatically)
            }
        }).show();
    }

    //This method measures the screen height and width
    //the measurement is done in pixels
    private void measureScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Maximum metrics cover the whole display, including system bars, so on API 30+ the
            // values can be larger than the usable window.
            WindowMetrics windowMetrics = this.getWindowManager().getMaximumWindowMetrics();
            screenWidth = windowMetrics.getBounds().width();
            screenHeight = windowMetrics.getBounds().height();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    //formats the result of the exchanged amount
    private String formatExchangedAmount(int position) {
        // Amount times exchange rate, e.g. 10.00 at rate 1.2 gives "12"; the rate passes through a
        // double, so BigDecimal.valueOf takes its shortest decimal string.
        return numberFormat.format(TransactionMain.transactions.get(position).getAmount().multiply(BigDecimal.valueOf(TransactionMain.exchangeRates.get(position))));
    }

    //This method is used for the CSV export
    private String getTransactionTypeName(int transactionType) {
        String transactionName;

        // -65536 is the int value of opaque red (0xFFFF0000); any other color counts as income.
        if (transactionType == Color.RED) {
            transactionName = "Expense";
        } else {
            transactionName = "Income";
        }
        return transactionName;
    }

    //handles selected menu items on the bottom navigation view
    private boolean onBottomNavItemSelected(MenuItem item) {

        //create the options builder
        NavOptions.Builder navOptionsBuilder = new NavOptions.Builder();
        navOptionsBuilder.setEnterAnim(R.anim.fade_in);
        navOptionsBuilder.setExitAnim(R.anim.fade_out);

        toolbar.setVisibility(View.VISIBLE);
        //set the action performed for each popup item selected
        switch (item.getItemId()) {
            case R.id.navigation_home:
                toolbarTitle.setText(R.string.title);
                // Home uses the global action without the fade options, unlike the other tabs.
                navController.navigate(R.id.action_global_transactionMain);
                break;
            case R.id.navigation_income:
                toolbarTitle.setText(R.string.income_tab);
                navController.navigate(R.id.action_global_incomeTransactionMain, null, navOptionsBuilder.build());
                break;
            case R.id.navigation_expense:
                toolbarTitle.setText(R.string.expense_tab);
                navController.navigate(R.id.action_global_expenseTransactionMain, null, navOptionsBuilder.build());
                break;
            case R.id.navigation_charts:
                toolbarTitle.setText(R.string.charts_tab);
                navController.navigate(R.id.action_global_chart, null, navOptionsBuilder.build());
                break;
            case R.id.navigation_news:
                toolbarTitle.setText(R.string.news_tab);
                navController.navigate(R.id.action_global_news, null, navOptionsBuilder.build());
                break;
        }
        return true;
    }

    //method called when account icon in the header is clicked (navigation drawer)
    private void openLogin(View view) {
        navController.navigate(R.id.loginActivity);
    }

    //fills the header with the signed in google account's name and picture
    private void updateAccountInfo(String pictureUriString) {
        // Reads the second provider entry, so a user with fewer than two provider entries makes
        // get(1) throw.
        UserInfo profile = NetworkUtils.getCurrentUser().getProviderData().get(1);
        String providerId = profile.getProviderId();
        if (providerId.equals("google.com")){
            // The name is replaced only while it still reads "Name", so a name the user typed is
            // kept.
            if (accountName.getText().toString().equals("Name")) {
                accountName.setText(NetworkUtils.getCurrentUser().getDisplayName());
            }
            // An empty stored picture URI means none was picked, so only then is the account's
            // own photo loaded.
            if (Objects.equals(pictureUriString, "")) {
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(NetworkUtils.getCurrentUser().getPhotoUrl())
                        .into(accountPicture);
            }
        }
    }

    private void updateAccountInfoOnUiThread(String pictureUriString) {
        // Views may only be touched on the main thread, so the background thread posts the update
        // back here.
        runOnUiThread(() -> updateAccountInfo(pictureUriString));
    }

    //opens the custom dialog allowing the user to send a message
    private void showContactDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomDialog);
        dialogBinding = ContactUsDialogBinding.inflate(getLayoutInflater());
        View dialogView = dialogBinding.getRoot();
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Tapping outside or pressing back will not close it; only the cancel button does.
        dialog.setCancelable(false);

        //listeners
        dialogBinding.cancelButton.setOnClickListener(view -> dismissDialog(dialog, view));
        dialogBinding.sendButton.setOnClickListener(view -> sendFeedback(view));
    }

    //dismiss dialog method
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    //called after hitting the send button in the custom dialog
    private void sendFeedback(View view) {
        String title = dialogBinding.emailSubjectEditText.getText().toString();
        String message = dialogBinding.emailBodyEditText.getText().toString();
        // Send is blocked only when both fields are empty; one filled field is enough.
        if ("".equals(title) && "".equals(message)) {
            Toast.makeText(this, R.string.toast_no_text, Toast.LENGTH_LONG).show();
        } else {
            sendEmail(title, message);
        }
    }

    //redirects user to online app privacy policy
    private void openPrivacyPolicy() {
        Uri webpage = Uri.parse("https://publisher.example/privacy-policy.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // The browser opens as a separate task, and NO_HISTORY drops it from the back stack once
        // the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getStackTrace();
        }
    }

    //redirects user to play store to rate the app
    private void rateApp() {
        // The market scheme opens the Play Store app; if no app handles it, the web page is opened
        // instead, and that second start is not guarded.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    //redirects user to email client
    private void sendEmail(String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // This MIME type narrows the chooser to email apps.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@publisher.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject); //subject line
        emailIntent.putExtra(Intent.EXTRA_TEXT, text); // email body text
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    //set up the account header
    private void setupAccountHeader() {
        // editor used to save the name in sharedpreferences
        final SharedPreferences changedPrefs = getSharedPreferences("account_info",Context.MODE_PRIVATE);
        // The editor is created once and reused by every text change below.
        SharedPreferences.Editor editor = changedPrefs.edit();

        //find the navigation header views
        View headerView = mainBinding.navView.getHeaderView(0);
        accountName = headerView.findViewById(R.id.account_name);

        //set click listeners to navigate to login fragment (account info)
        accountPicture = headerView.findViewById(R.id.account_picture);
        // Tapping the header picture opens the login destination.
        accountPicture.setOnClickListener(this::openLogin);

        //get data from sharedpref and assign it to views
        @SuppressLint("CommitPrefEdits") final SharedPreferences sharedPrefs =
                getSharedPreferences("account_info", Context.MODE_PRIVATE);
        // The fallback label for an unset name comes from a string resource.
        final String accountNameText = sharedPrefs.getString("account_name",getString(R.string.nav_head_account_name));
        accountName.setText(accountNameText);
        final String pictureUriString = sharedPrefs.getString("picture_uri","");
        // An empty string means no picture was saved, so the default image stays.
        if (! Objects.equals(pictureUriString, "")) {
            Uri accountImageUri = Uri.parse(pictureUriString);
            Glide.with(this)
                    .load(accountImageUri)
                    .into(accountPicture);
        }

        //add text changed listener to the name and save it in sharedpref
        accountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editor.putString("account_name",accountName.getText().toString());
                editor.apply();
            }
        });

        // Only a signed-in user starts the background fetch; signed-out users keep the stored name
        // and picture.
        if (NetworkUtils.getCurrentUser() != null) {

            //update the account info on the ui thread
            new Thread(() -> updateAccountInfoOnUiThread(pictureUriString)).start();
        }
    }

    private void shareApp() {

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String sAux = " Let me recommend you this application  ";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, sAux + "  ");
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

            // This fallback start is not guarded, so a second failure here is thrown.
            startActivity(new Intent(Intent.ACTION_SEND, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void promptAppRating() {
        // Offline launches are not counted, so launchCount counts only launches with a network.
        if (NetworkUtils.isNetworkAvailable(this)) {
            SharedPreferences spAppRater = getSharedPreferences("app_rater", Context.MODE_PRIVATE);
            //Check the box that says, "don't show again"
            if (spAppRater.getBoolean("dontshowagain", false)) {
                return;
            }
            SharedPreferences.Editor spAppRaterEditor = spAppRater.edit();

            // Increment launch counter
            long launch_count = spAppRater.getLong("launchCount", 0) + 1;
            spAppRaterEditor.putLong("launchCount", launch_count);

            // Get app first launch date
            Long date_firstlaunch = spAppRater.getLong("date_firstlaunch", 0);
            // 0 means unset, so the first counted launch records the current time.
            if (date_firstlaunch == 0) {
                date_firstlaunch = System.currentTimeMillis();
                spAppRaterEditor.putLong("date_firstlaunch", date_firstlaunch);
            }

            //Log to ensure the pass is working
            Log.d("appreviewappreview", "pass:" + launch_count);

            //If the initial level requirement is reached, ask for review
            if (launch_count >= 3 && launch_count <= 8) {

                // 9 * 86400000 = 777,600,000 ms, which still fits in an int; a larger day count
                // would overflow the int before it is added to the long.
                if (System.currentTimeMillis() >= date_firstlaunch + (9 * 86400000)) { //9 days
                    requestReview();
                }
            }
            //disable repeat prompting
            if (launch_count > 8) {
                // Past 8 launches prompting stops for good, and later launches return early before
                // any counting.
                spAppRaterEditor.putBoolean("dontshowagain", true);
            }
            // The counter, the first-launch date and the stop flag are saved together in one
            // asynchronous write.
            spAppRaterEditor.apply();
        }
    }
}
