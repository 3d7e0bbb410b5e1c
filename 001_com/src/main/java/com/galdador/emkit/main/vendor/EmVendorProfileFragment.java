/*
 * Shows the member's profile on an account screen. onCreateView inflates the layout, logs a screen
 * view, fills the member header from the stored login response, then starts the edit-profile task
 * with this fragment as its notifier. The reply arrives in editProfileSuccess, which writes the
 * name, email, user name and non-empty profile properties into v; EditProfileError only logs.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.emkit.main.EditProfileAsyncExternal;
import com.galdador.emkit.main.EditProfileNotifer;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.ProfileList;
import com.galdador.emkit.main.ProfilePropertiesHolder;
import com.galdador.emkit.main.R;

/**
 * Profile of the account menu: the member's name, email, user name and profile properties as
 * the member server holds them.
 */
public class EmVendorProfileFragment extends Fragment implements EditProfileNotifer {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Kept from onCreateView so the later task callback can reach the text fields.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_vendor_profile, container, false);
        new EmVendorUtility().updateReqProperties(getResources().getString(R.string.emkit_screen_view),
                getResources().getString(R.string.emkit_screen_name), "Profile");
        EmVendorUtility.skiDatagetDetails(v, getActivity());
        // A failure getting or starting the task is only printed, so the screen still shows the
        // header with empty profile fields.
        try {
            EditProfileAsyncExternal lib = EmkitInstance.getSKIDATAInstance(getActivity()).GetEditProfileAsyncExternal();
            lib.setValues(this, getActivity(), false);
            lib.executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void editProfileSuccess(ProfileList list) {
        // The reply can arrive after the fragment has left its activity; then, or with no list,
        // the view is left unchanged.
        if (getActivity() == null || list == null) {
            return;
        }
        ((TextView) v.findViewById(R.id.profile_name)).setText(list.getDisplayName());
        ((TextView) v.findViewById(R.id.profile_email)).setText(list.getEmailAddress());
        ((TextView) v.findViewById(R.id.profile_username)).setText(list.getUsername());
        StringBuilder properties = new StringBuilder();
        if (list.getProfileProperties() != null) {
            for (ProfilePropertiesHolder property : list.getProfileProperties()) {
                // Properties with a null or empty value are skipped; each kept one becomes a
                // "name: value" line, and trim drops the final newline.
                if (property.getPropertyValue() != null && property.getPropertyValue().length() > 0) {
                    properties.append(property.getPropertyName()).append(": ")
                            .append(property.getPropertyValue()).append('\n');
                }
            }
        }
        ((TextView) v.findViewById(R.id.profile_properties)).setText(properties.toString().trim());
    }

    @Override
    public void EditProfileError() {
        Logger.w(TAG, "EditProfileError");
    }
}
