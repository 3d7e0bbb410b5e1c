/*
 * Custom dialog that shows the chat dialog layout with two text lines and cancel and ok actions,
 * each styled with typefaces held in Utility. onCreate sets the content view before looking up the
 * views, because findViewById searches that content. Both actions only dismiss the dialog. The
 * constructor keeps the context for onCreate.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.Utility;

public class Chat_Dialog extends Dialog{
    private Context mContext;
    TextView chat_text,chat_text_info,chat_cancel,chat_ok;
    public Chat_Dialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_dialog);
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.chat_dialog);

        // set the custom dialog components

        chat_text = (TextView)findViewById(R.id.chat_text);
        chat_text_info = (TextView)findViewById((R.id.chat_text_info));
        chat_cancel=(TextView)findViewById(R.id.chat_cancel);
        chat_ok=(TextView)findViewById((R.id.chat_ok));
        // If these Utility typeface fields are still null, setTypeface falls back to the default
        // typeface.
        chat_text.setTypeface(Utility.AveniNextLTProRegular);
        chat_text_info.setTypeface(Utility.AveniNextLTProRegular);
        chat_cancel.setTypeface(Utility.AvenirNextLTProDemi);
        chat_ok.setTypeface(Utility.AvenirNextLTProDemi);
        chat_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // OK does nothing beyond closing the dialog, the same as cancel.
        chat_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }
}
