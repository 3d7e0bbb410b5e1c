package com.galdador.emkit.main.vendor;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpInflateAllTest {
    @Test
    public void inflateAll() throws Exception {
        List<String> names = Files.readAllLines(Paths.get("/tmp/vendor/made_layouts.txt"));
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        StringBuilder bad = new StringBuilder();
        for (String n : names) {
            int id = ctx.getResources().getIdentifier(n, "layout", ctx.getPackageName());
            try { LayoutInflater.from(ctx).inflate(id, null); }
            catch (Throwable t) { Throwable c=t; while (c.getCause()!=null) c=c.getCause(); bad.append(n).append(": ").append(c).append('\n'); }
        }
        System.out.println("BAD:\n" + bad);
    }
}
