/*
 * A dialog built on the promotions layout that, on creation, looks up its discount, description,
 * expiry, code and image views. The constructor keeps the context it is given in mContext for use
 * in onCreate.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.wemdev.R;

public class PromotionsDialog extends Dialog {
    TextView discount_text;
    TextView promotions_food_desc_text;
    TextView expires_text;
    TextView expires_date;
    TextView code_text;
    TextView code_date;
    private Context mContext;
    ImageView promotions_image;

    public PromotionsDialog(Context context){
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.promotions_dialog);
        super.onCreate(savedInstanceState);
        Dialog d = new Dialog(mContext);
        d.setContentView(R.layout.promotions_dialog);

        // The lookups search this dialog's own content view, set at the start of onCreate; any id
        // missing from that layout leaves its field null.
        discount_text = (TextView)findViewById(R.id.discount_text);
        promotions_food_desc_text = (TextView)findViewById(R.id.promotions_food_desc_text);
        expires_text = (TextView)findViewById(R.id.expires_text);
        expires_date = (TextView)findViewById(R.id.expires_date);
        code_text = (TextView)findViewById(R.id.code_text);
        code_date = (TextView)findViewById(R.id.code_date);
        promotions_image = (ImageView)findViewById(R.id.promotions_image);
    }
}
