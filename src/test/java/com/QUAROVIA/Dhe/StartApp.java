package com.QUAROVIA.Dhe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.QUAROVIA.Dhe.activity.HomeActivity;
import com.QUAROVIA.Dhe.activity.SplashActivity;
import com.QUAROVIA.Dhe.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): launches the app from its launcher intent in Robolectric against the
 * stand-in server, lets the splash screen move on (through the welcome screen on a first launch)
 * and prints what each screen shows. Run with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Stand-in server: " + server.url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        print(screen);
        while (!(screen instanceof HomeActivity)) {
            Intent intent = nextIntent(screen);
            screen = intent.getComponent().getClassName().equals(WelcomeActivity.class.getName())
                    ? start(WelcomeActivity.class, intent) : start(HomeActivity.class, intent);
            print(screen);
            if (screen instanceof WelcomeActivity) {
                tap(screen, R.id.btnPositive);
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n"
                + textOf(screen.getWindow().getDecorView()));
    }
}
