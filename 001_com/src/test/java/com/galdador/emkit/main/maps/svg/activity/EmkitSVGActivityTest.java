package com.galdador.emkit.main.maps.svg.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitSVGActivityTest {

    @After
    public void tearDown() {
        EmkitInitialization.maps = null;
    }

    @Test
    public void tappingAnExploreRowOpensItsStorePage() {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":["
                + "{\"poi_id\":\"p1\",\"poi_title\":\"Cafe\",\"poi_action_type\":\"OPEN_POI\",\"custom_metadata_1\":\"12\"}]}]}", Maps.class);
        EmkitSVGActivity activity = Robolectric.buildActivity(EmkitSVGActivity.class,
                new Intent().putExtra("levelname", "Main")).setup().get();
        activity.findViewById(R.id.explore_layout).performClick();
        ListView list = (ListView) activity.findViewById(R.id.layers_listView);
        list.getAdapter().getView(1, null, list).findViewById(R.id.poi_layout).performClick();
        assertEquals(String.format(activity.getString(R.string.emkit_deeplink_app), "Stores Details/12"),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingBeforeThePollStartsLeavesNoPollRunning() {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":[]}]}", Maps.class);
        ActivityController<EmkitSVGActivity> controller = Robolectric.buildActivity(EmkitSVGActivity.class, new Intent()).setup();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(controller.get().timer);
    }

    @Test
    public void aPollStartedBehindAnotherScreenStopsWhenTheMapCloses() {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":[]}]}", Maps.class);
        ActivityController<EmkitSVGActivity> controller = Robolectric.buildActivity(EmkitSVGActivity.class, new Intent()).setup();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.destroy();
        assertNull(controller.get().timer);
    }
}
