/*
 * Takes the view stored in SelectHomeActivity.view and shows it in a black FrameLayout that fills
 * the fragment. It must be hosted by SelectHomeActivity with view already set when onCreateView
 * runs, or the cast or getParent call fails.
 */
package com.app.buzzkenya.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.buzzkenya.activity.SelectHomeActivity;

/**
 * Shows the view kept in SelectHomeActivity.view full screen in the activity's video container.
 */
public class VideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View video = ((SelectHomeActivity) getActivity()).view;
        // A view can have only one parent, and addView throws if it still has one, so the view is
        // detached from any earlier container first.
        if (video.getParent() != null) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
