/*
 * Loads a mini card class at runtime from a jar in app-private storage. getView builds a
 * DexClassLoader over that jar, with the app's class loader as parent. It then instantiates the
 * named class and passes it ctx and the id. On any failure it sends an error TextView to the
 * context, which the constructor has cast to MiniCardViewAccessNotifier.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalvik.system.DexClassLoader;

import java.io.File;

public class MiniCardImplementation
{
    /**
     * Per instance: each instance uses the context given to its own constructor.
     */
    Context ctx;
    private MiniCardViewAccessNotifier miniCardViewAccessNotifier;
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    /**
     * The field is static, so all instances share it, and each getView call overwrites it with the
     * same path under the lib directory.
     */
    public static File dexInternalStoragePath;

    public void getView(int id){
        dexInternalStoragePath = new File(ctx.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        File dexOutputDir = ctx.getDir("outdex", Context.MODE_PRIVATE);
        DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null, ctx.getClassLoader());
        try {
            Class<?> clazz = cl.loadClass( "com.galdador.emkit.plugin.asynctask.MiniCardAsync" );
            // newInstance needs an accessible no-argument constructor. A missing class, a failing
            // constructor or a failed cast all end up in the catch below.
            MiniCardExternalNotifier miniCardExternalNotifier = (MiniCardExternalNotifier)clazz.newInstance();
            miniCardExternalNotifier.setValue(ctx, id);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            miniCardViewAccessNotifier.onMiniCardViewAccessError(buildErrorView());
        }

    }


    public MiniCardImplementation(Context context)
    {
        this.ctx = context;
        // Throws ClassCastException at construction if the context does not implement
        // MiniCardViewAccessNotifier.
        miniCardViewAccessNotifier = (MiniCardViewAccessNotifier)context;
    }

    private TextView buildErrorView()
    {
        TextView tv = new TextView(ctx);
        tv.setText(R.string.emkit_cards_emptymsg);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        // Reads back the params set just above, so the cast holds. The text size of 20 is in
        // scaled pixels, and the margins are in pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(10, 10, 10, 10);
        tv.setLayoutParams(params);


        return tv;
    }
}
