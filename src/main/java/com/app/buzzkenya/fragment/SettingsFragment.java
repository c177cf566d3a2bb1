/*
 * Shows a switch that turns breaking-news notifications on or off. The choice is stored in the
 * private "MyPref" preferences under "isNotificationEnabled", which defaults to true. The fragment
 * also takes over the host activity's header, setting the title text to "Settings" and hiding the
 * app icon, both when the view is built and on every resume.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.utility.Common;

public class SettingsFragment extends Fragment {

    private Context ctx;
    TextView txtTitle;
    ImageView iconApp;
    SwitchCompat toggle;
    SharedPreferences prefs ;
    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ctx= getActivity();
        prefs = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // These two views belong to the hosting activity's layout, not to this fragment's, so the
        // activity must contain txttitle and iconapp.
        txtTitle=(TextView)getActivity().findViewById(R.id.txttitle);
        iconApp=(ImageView)getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        toggle = (SwitchCompat)view.findViewById(R.id.btnswitch);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Settings");
        // The saved value is applied before the listener is attached, so restoring it writes
        // nothing and shows no toast.
        if(prefs.getBoolean("isNotificationEnabled", true)) {
            toggle.setChecked(true);
        }
        else
        {
            toggle.setChecked(false);
        }
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    Log.e("Notification","enabled");
                    // commit writes the preference synchronously before the toast appears.
                    prefs.edit().putBoolean("isNotificationEnabled", true).commit();
                    Common.showToast(ctx,"Breaking news notification enabled.");
                }
                else
                {
                    Log.e("Notification","disabled");
                    prefs.edit().putBoolean("isNotificationEnabled", false).commit();
                    // The switch is already unchecked at this point, so this call does not fire
                    // the listener again.
                    toggle.setChecked(false);
                    Common.showToast(ctx,"Breaking news notification disabled.");
                }
            }
        });

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Finds the icon in the activity again and resets the title on every resume. txtTitle
        // relies on onCreateView having set it earlier.
        iconApp=(ImageView)getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setText("Settings");
    }


}
