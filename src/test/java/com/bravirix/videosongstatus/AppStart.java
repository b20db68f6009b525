/*
 * Builds the splash activity, then pumps the main looper until the splash starts another activity.
 * It builds MainActivity from that exact Intent, so any extras the splash added still reach it. It
 * then waits, for at most the 15 seconds Waits allows, until the home feed has bound a row with a
 * title. Last, it prints the size of HomeFragment.videoList and the titles of the rows on screen.
 */
package com.bravirix.videosongstatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bravirix.videosongstatus.activities.MainActivity;
import com.bravirix.videosongstatus.activities.SplashScreenActivity;
import com.bravirix.videosongstatus.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: runs the app's launcher against the stand-in server and prints the screen
 * it reaches and what the home feed shows. Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("start: " + splash.getClass().getSimpleName());
        // A one-element array lets the lambda hand back the Intent it found, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        Waits.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("start: the splash opened " + next[0].getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        final RecyclerView feed = main.findViewById(R.id.recyclerListCategory);
        Waits.until(() -> HomeFeed.titles(feed).size() > 0);
        System.out.println("start: reached " + main.getClass().getSimpleName() + "; the home feed has "
                + HomeFragment.videoList.size() + " clips, on screen:");
        for (String title : HomeFeed.titles(feed)) {
            System.out.println("start:   " + title);
        }
    }
}
