/*
 * A dialog whose content is the notification layout; onCreate sets that layout and then looks up
 * its message, action and dismiss text views.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.wemdev.R;

public class Notification_Dialog extends Dialog {
    TextView notification_text;
    TextView action_text;
    TextView dismiss_text;
    ImageView gallery_image;

    public Notification_Dialog(Context context) {
        super(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dialog);

        // These lookups only work after setContentView, since they search this dialog's own
        // content.
        notification_text = (TextView)findViewById(R.id.notification_text);
        action_text = (TextView)findViewById(R.id.action_text);
        dismiss_text = (TextView)findViewById(R.id.dismiss_text);
    }
}
