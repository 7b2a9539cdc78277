package com.valtetix.indigoshipperapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start of the app, as a device would run it: the stand-in web service is up, the manifest's
 * launcher activity starts, and each screen the app goes to is started in turn. Prints every screen
 * it reaches with the texts it shows. Run: mvn -B test -Dtest=StartExample
 */
public class StartExample extends AppTestCase {

    @Test
    public void run() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(launcher);
        for (int step = 0; step < 10 && screen != null; step++) {
            long end = System.currentTimeMillis() + 15000;
            while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                idleFor(200);
                sleep();
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : texts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            List<String> dialog = dialogTexts();
            if (!dialog.isEmpty()) {
                System.out.println("   dialog: " + String.join(" | ", dialog));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : start(next);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
