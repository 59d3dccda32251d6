package com.norderex.budgettrackermoneyfinance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import services.ExchangeRateServer;
import services.NewsServer;

/**
 * The start (README): Robolectric plays the phone. Starts the stand-in services, points the app's
 * address settings at them, launches the launcher activity as the system does, lets the main looper
 * run, then prints the texts on screen and writes target/start-screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        ExchangeRateServer rates = ExchangeRateServer.start();
        NewsServer news = NewsServer.start();
        settings().edit().putString("exchange_rate_service_url", rates.url())
                .putString("news_service_url", news.url()).commit();
        // The launch intent is the one the system's launcher would send, so the activity starts
        // with the same action and categories.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        View screen = Robolectric.buildActivity(SubscriptionActivity.class, launcher).setup().get()
                .getWindow().getDecorView();
        // Advances the main looper's clock by one second and runs everything due by then before
        // the screen is read.
        idleFor(1000);
        printTexts(screen);
        // Width and height come from the laid-out decor view; createBitmap throws if either is
        // zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/start-screen.png");
        news.stop();
        rates.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
