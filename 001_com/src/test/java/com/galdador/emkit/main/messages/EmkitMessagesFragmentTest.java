/*
 * Hosts EmkitMessagesFragment in a plain FragmentActivity and feeds it server replies by calling
 * its success callbacks directly, so no request is made. The tests check the empty-inbox text and
 * that a link message opens its deeplinkUrl as an ACTION_VIEW intent. They also check that two
 * delete replies arriving after two taps each remove the row that was tapped.
 */
package com.galdador.emkit.main.messages;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdador.emkit.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmkitMessagesFragmentTest {

	@Test
	public void inboxListsMessagesAndALinkMessageOpensItsDeepLink() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EmkitMessagesFragment fragment = new EmkitMessagesFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		// An empty content array shows no_messages_text; the next reply, holding one message, must
		// hide it again.
		fragment.onEmkitMessagesListSuccess("{\"content\":[]}");
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_messages_text).getVisibility());

		fragment.onEmkitMessagesListSuccess("{\"content\":[{\"id\":\"1\",\"title\":\"Sale\",\"message\":\"Half price\","
				+ "\"type\":\"link\",\"deeplinkUrl\":\"wemdev://wem/HOURS\",\"readStatus\":false}]}");
		RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.message_recycler);
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.no_messages_text).getVisibility());
		assertEquals(1, list.getAdapter().getItemCount());

		// RecyclerView creates no child rows until it is measured and laid out; 480 by 800 gives
		// room for every row these tests add.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.message_layout).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("wemdev://wem/HOURS", opened.getDataString());
	}

	@Test
	public void twoDeletesTappedBeforeTheirRepliesRemoveTheirOwnRows() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EmkitMessagesFragment fragment = new EmkitMessagesFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		fragment.onEmkitMessagesListSuccess("{\"content\":[{\"id\":\"1\",\"title\":\"A\",\"type\":\"link\"},"
				+ "{\"id\":\"2\",\"title\":\"B\",\"type\":\"link\"},{\"id\":\"3\",\"title\":\"C\",\"type\":\"link\"}]}");
		RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.message_recycler);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);

		// Rows A and B are tapped before either reply comes, so both still show and position 1 is
		// still B. Each later onEmkitDeleteMessagesSuccess must remove the row of its own tap,
		// leaving only C.
		list.getChildAt(0).findViewById(R.id.delete).performClick();
		list.getChildAt(1).findViewById(R.id.delete).performClick();
		fragment.onEmkitDeleteMessagesSuccess("");
		fragment.onEmkitDeleteMessagesSuccess("");

		EmkitMessagesFragment.MessageRecyclerAdapter adapter = (EmkitMessagesFragment.MessageRecyclerAdapter) list.getAdapter();
		assertEquals(1, adapter.getItemCount());
		assertEquals("C", adapter.messages.get(0).getTitle());
	}
}
