/*
 * Supplies the fragments for a five-page pager. getItem maps positions 0 through 4 to the home,
 * search, video upload, notification and user feed screens, and builds a new fragment on each
 * call. getCount returns the page count the caller passed in, and that count decides how many of
 * those pages can be reached.
 */
package com.bravirix.videosongstatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravirix.videosongstatus.fragment.HomeFragment;
import com.bravirix.videosongstatus.fragment.NotificationFragment;
import com.bravirix.videosongstatus.fragment.SearchFragment;
import com.bravirix.videosongstatus.fragment.UserFeedFragment;
import com.bravirix.videosongstatus.fragment.VideoUploadFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Set once by the constructor and returned unchanged by getCount.
     */
    int count;

    public MainPagerAdapter(FragmentManager fm, int i) {
        super(fm);
        count=i;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SearchFragment();
            case 2:
                return new VideoUploadFragment();
            case 3:
                return new NotificationFragment();
            case 4:
                return new UserFeedFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
