/*
 * Activity that only inflates the login_main layout; ScreenTracker.updateConfig receives the new
 * instance in its constructor, before onCreate runs.
 */
package com.norderex.budgettrackermoneyfinance.Login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norderex.budgettrackermoneyfinance.R;

import util.ScreenTracker;

public class LoginMain extends AppCompatActivity {
    public LoginMain() {
        ScreenTracker.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
    }
}
