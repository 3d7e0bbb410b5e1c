package com.galdador.emkit.main.vendor;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.support.v4.app.Fragment;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.pulltorefresh.library.PullToRefreshScrollView;
import com.galdador.emkit.tablefixheaders.TableFixHeaders;
import com.galdador.emkit.tablefixheaders.adapters.BaseTableAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member pages of a signed-in member (the login reply stored as the app stores it), each over
 * served data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {MemberHomeFragmentTest.RealTabHost.class, MemberHomeFragmentTest.RealTabSpec.class})
public class MemberPagesTest {

    // The rule wraps setUp and tearDown, so a fresh folder exists before the backend is started on
    // it and is removed after the test.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Started per test on the fixed port 8765 and stopped in tearDown, so each test serves
        // from its own folder.
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
        // The notifier is set through a static method, so it is cleared here rather than left for
        // the next test.
        ApplicationContext.setNotifier(null);
    }

    // Writes the reply at path under the folder, creating parent folders first; Files.write with
    // no options replaces a file already there, so a test can serve the same path twice.
    private void serve(String path, String reply) throws Exception {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), reply.getBytes("UTF-8"));
    }

    // Runs exactly the given number of rounds of a 50 ms sleep followed by a main-looper drain,
    // with no early exit: settle(20) waits about one second and settle(40) about two, giving
    // background replies time to arrive and be delivered.
    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private EmVendorMemberActivity open(String deepLink) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Signed in, as the sign-in screens mark it; then the login reply, as the app saves it.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("login_res", "1").commit();
        // The login reply is saved through the app's store rather than written to preferences
        // directly; it carries one role, Gold, that the leaderboard rows later show.
        StoreDetailsExternal store = EmkitInstance.getSKIDATAInstance(context).getStoreDetailsExternal();
        store.saveLogInResExternal(context, "{\"UserID\":\"42\",\"PortalID\":\"1\",\"DisplayName\":\"Ann\",\"CurrentPoints\":{\"PointsRemaining\":5},"
                + "\"Roles\":[{\"RoleID\":7,\"RoleGroupID\":156,\"Name\":\"Gold\"}],\"Seats\":[],\"ProfileProperties\":[]}");
        // User id 42 and portal id 1 reappear in the served paths, e.g.
        // skidata/v2/users/42/benefits.GET and skidata/v2/portals/1/earnpoints.GET.
        store.saveUseridExternal(context, "42");
        store.saveUSerPortalIdExternal(context, "1");
        Intent intent = new Intent(context, EmVendorMemberActivity.class).putExtra("DeepLinkValue", deepLink);
        EmVendorMemberActivity activity = Robolectric.buildActivity(EmVendorMemberActivity.class, intent).setup().get();
        // About one second of settling lets the activity's start-up requests finish before the
        // test looks at the screen.
        settle(20);
        return activity;
    }

    /** Signed in on the member home, then Earn and the entry at that place of its list. */
    private EmVendorMemberActivity openEarn(int entry) throws Exception {
        // Opens on /profile, then clicks the home's earn image and waits two rounds for the Earn
        // fragment to replace acctabContent.
        EmVendorMemberActivity activity = open("/profile");
        MemberHomeFragment.earnImage.performClick();
        settle(2);
        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent).getView().findViewById(R.id.homestrem_listView);
        // Clicks the row at entry with id 0; in these tests entry 0 opens the leaderboard, 2 the
        // earn-points list and 3 the quiz.
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, 0);
        // Two seconds of settling cover the chosen screen's own request for its data.
        settle(40);
        return activity;
    }

    @Test
    public void hubLoyaltyCardTabShowsTheMembersBarcode() throws Exception {
        EmVendorMemberActivity activity = open("/profile");
        // The hub's loyalty card button loads into realtabcontent, not into the acctabContent used
        // by deep links.
        activity.findViewById(R.id.loyalitycard_button).performClick();
        settle(5);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertTrue(String.valueOf(shown), shown instanceof LoyalityCardFragment);
        // The fragment receives the member's id 42 as its Userid argument.
        assertEquals("42", shown.getArguments().getString("Userid"));
        LinearLayout card = (LinearLayout) shown.getView().findViewById(R.id.imageView1);
        assertTrue(((ImageView) card.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void leaderboardRowsShowTheMembersRoleAndSearchSendsTheMembersId() throws Exception {
        String page = "{\"leaderlist\":{\"Page\":{\"Items\":[{\"UserID\":5,\"Ranking\":1,\"Points\":900,\"DisplayName\":\"Bo\"}]}}}";
        // The first page and the search share one reply; the search path contains the typed text
        // bo and ends with the member's id 42.
        serve("skidata/v2/leaderboard/3/1/0/0.GET", page);
        serve("skidata/v2/leaderboard/3/1/search/bo/1/42.GET", page);
        EmVendorMemberActivity activity = openEarn(0);
        Fragment leaderboard = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        assertTrue(String.valueOf(leaderboard), leaderboard instanceof LeaderboardFragment);
        ExpandableListView list = (ExpandableListView) leaderboard.getView().findViewById(R.id.leader_expandableListView);
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // The row shows the role name from the login reply in capitals: Gold becomes GOLD.
        assertEquals("GOLD", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        // A positive height shows the search box was laid out and visible, not collapsed.
        assertTrue(leaderboard.getView().findViewById(R.id.auto_edit_layout).getHeight() > 0);
        leaderboard.getView().findViewById(R.id.auto_edit_layout).performClick();
        // The click opens a dialog; ShadowDialog returns the most recently shown one so the test
        // can type into its field.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.auto_edit_text)).setText("bo");
        // Typing starts the search request, and two seconds are allowed for its one-entry reply to
        // fill the dialog list.
        settle(40);
        assertEquals(1, ((ListView) search.findViewById(R.id.dialoglistview)).getAdapter().getCount());
    }

    @Test
    public void leaderboardPullUpAddsTheNextPage() throws Exception {
        serve("skidata/v2/leaderboard/3/1/0/0.GET", "{\"leaderlist\":{\"Page\":{\"Items\":[{\"UserID\":5,\"Ranking\":1,\"DisplayName\":\"Bo\"}]}}}");
        serve("skidata/v2/leaderboard/3/1/1/1.GET", "{\"leaderlist\":{\"Page\":{\"Items\":[{\"UserID\":6,\"Ranking\":2,\"DisplayName\":\"Cy\"}]}}}");
        EmVendorMemberActivity activity = openEarn(0);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent).getView();
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) page.findViewById(R.id.pullup_scrollview);
        // Scrolling far past the end leaves the view at its bottom, since ScrollView clamps
        // scrollTo to its content.
        scroll.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // A press at y 500 and then a move to y 100 within 50 ms is an upward drag of 400 pixels,
        // fed straight to onInterceptTouchEvent as a pull-up from the bottom.
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        settle(40);
        // The next page, served at the path ending 1/1.GET, is appended to the first: one row plus
        // one gives two groups, and the refresh indicator must have ended.
        assertEquals(2, ((ExpandableListView) page.findViewById(R.id.leader_expandableListView)).getExpandableListAdapter().getGroupCount());
        assertFalse(scroll.isRefreshing());
    }

    @Test
    public void leaderboardPullUpWhosePageFailsEndsTheIndicator() throws Exception {
        // Only the first page is served, so the next-page request finds no reply file.
        serve("skidata/v2/leaderboard/3/1/0/0.GET", "{\"leaderlist\":{\"Page\":{\"Items\":[{\"UserID\":5,\"Ranking\":1,\"DisplayName\":\"Bo\"}]}}}");
        EmVendorMemberActivity activity = openEarn(0);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent).getView();
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) page.findViewById(R.id.pullup_scrollview);
        scroll.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        settle(40);
        // The list keeps its single row, and the indicator must still be reset although no page
        // arrived.
        assertEquals(1, ((ExpandableListView) page.findViewById(R.id.leader_expandableListView)).getExpandableListAdapter().getGroupCount());
        assertFalse(scroll.isRefreshing());
    }

    @Test
    public void benefitsTableOfSevenTiersAndThreeRowsShowsEveryColumn() throws Exception {
        // Builds the benefits reply: a key list that opens with the benefits label and then names
        // the seven tiers, and three rows, each holding a label plus one cell per tier that reads
        // the tier name followed by x.
        StringBuilder keys = new StringBuilder("{\"key\":\"benefits\",\"value\":\"Benefits\"}");
        String[] tiers = {"blue", "bronze", "silver", "gold", "platinum", "diamond", "top"};
        StringBuilder cells = new StringBuilder();
        for (String tier : tiers) {
            keys.append(",{\"key\":\"").append(tier).append("\",\"value\":\"").append(tier).append("\"}");
            // cells starts with a comma so it can follow the label inside each row object.
            cells.append(",\"").append(tier).append("\":\"").append(tier).append(" x\"");
        }
        StringBuilder rows = new StringBuilder();
        for (String benefit : new String[]{"Parking", "Seats", "Meals"}) {
            // A comma goes before every row but the first.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"benefits\":\"").append(benefit).append("\"").append(cells).append("}");
        }
        serve("skidata/v2/users/42/benefits.GET", "{\"playerRecentStatsInfo\":{\"sections\":[{\"keyValues\":[" + keys
                + "],\"sectionData\":[" + rows + "]}]},\"footertext\":\"Per season\"}");
        EmVendorMemberActivity activity = open("/benefits");
        settle(20);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.acctabContent);
        TableFixHeaders view = (TableFixHeaders) shown.getView().findViewById(R.id.table);
        BaseTableAdapter table = (BaseTableAdapter) view.getAdapter();
        // The seven tier columns are counted; the label column sits at index -1, which is why the
        // width loop starts there.
        assertEquals(7, table.getColumnCount());
        for (int column = -1; column < 7; column++) {
            assertTrue(table.getWidth(column) > 0);
        }
        // Column 6 is the seventh tier, so its cell must read top x.
        assertEquals("top x", ((TextView) table.getView(3, 6, null, view).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void pollAnswerIsSentOnce() throws Exception {
        // One open survey with a single two-option question whose SurveyQuestionID is 9.
        serve("signalr/GetSurvey.POST", "{\"data\":[{\"SurveyID\":1,\"Title\":\"Quiz\",\"UserSurveyCompleted\":false,"
                + "\"StartDate\":\"2020-01-01T00:00:00\",\"Questions\":[{\"QuestionID\":5,\"QuestionText\":\"Who wins?\","
                + "\"Options\":[{\"OptionText\":\"Us\"},{\"OptionText\":\"Them\"}],\"SurveyQuestion\":{\"SurveyQuestionID\":9,\"SurveyID\":1}}]}]}");
        // The submission gets an empty object as its reply.
        serve("signalr/SubmitSurvey.POST", "{}");
        EmVendorMemberActivity activity = open("/profile");
        activity.findViewById(R.id.polls_button).performClick();
        settle(20);
        // The tests use children 1 and 4 of dynamic_layout as the option groups and children 2 and
        // 5 as the submit buttons of the first and second question.
        LinearLayout questions = (LinearLayout) activity.findViewById(R.id.dynamic_layout);
        ((RadioGroup) questions.getChildAt(1)).check(0);
        questions.getChildAt(2).performClick();
        final int[] sent = {0};
        // The counter is installed after the click but before settling, so it sees the reply
        // delivered during settle; a count of exactly one means the answer went out once.
        ApplicationContext.setsubmitNotifier(new microsoft.aspnet.signalr.client.SignalSubmitNotifier() {
            @Override
            public void onSignalSubmitResponse(String response) {
                sent[0]++;
            }
        });
        settle(20);
        assertEquals(1, sent[0]);
        // The body pairs the SurveyQuestionID with the chosen option counted from 1: check(0) on
        // question 9 gives [9,1], and in the quiz test check(2) on question 10 gives [10,3].
        assertEquals("[9,1]", new String(Files.readAllBytes(new File(tmp.getRoot(), "signalr/SubmitSurvey.POST.body").toPath()), "UTF-8"));
    }

    @Test
    public void pollReplyRelabelsTheButtonOfTheAnsweredQuestion() throws Exception {
        String options = "\"Options\":[{\"OptionText\":\"Us\"},{\"OptionText\":\"Them\"}]";
        // Two surveys are served, the first with questions 9 and 10 and the second with question
        // 11; the submit reply marks the answer to question 9 correct.
        serve("signalr/GetSurvey.POST", "{\"data\":[{\"SurveyID\":1,\"Title\":\"Quiz\",\"UserSurveyCompleted\":false,\"StartDate\":\"2020-01-01T00:00:00\",\"Questions\":["
                + "{\"QuestionID\":5,\"QuestionText\":\"Who wins?\"," + options + ",\"SurveyQuestion\":{\"SurveyQuestionID\":9,\"SurveyID\":1}},"
                + "{\"QuestionID\":6,\"QuestionText\":\"Who scores?\"," + options + ",\"SurveyQuestion\":{\"SurveyQuestionID\":10,\"SurveyID\":1}}]},"
                + "{\"SurveyID\":2,\"Title\":\"Later\",\"UserSurveyCompleted\":false,\"StartDate\":\"2020-01-01T00:00:00\",\"Questions\":["
                + "{\"QuestionID\":7,\"QuestionText\":\"Best snack?\"," + options + ",\"SurveyQuestion\":{\"SurveyQuestionID\":11,\"SurveyID\":2}}]}]}");
        serve("signalr/SubmitSurvey.POST", "{\"Data\":{\"Question\":{\"QuestionID\":5,\"Feedback\":\"\",\"CorrectFeedback\":\"Right!\","
                + "\"SurveyQuestion\":{\"SurveyQuestionID\":9,\"SurveyID\":1},\"SurveyAnswer\":{\"Answer\":\"1\",\"IsCorrect\":true}}}}");
        EmVendorMemberActivity activity = open("/profile");
        activity.findViewById(R.id.polls_button).performClick();
        settle(20);
        LinearLayout questions = (LinearLayout) activity.findViewById(R.id.dynamic_layout);
        ((RadioGroup) questions.getChildAt(1)).check(0);
        questions.getChildAt(2).performClick();
        settle(20);
        // Only the answered question's button changes, to Next; the second question's button keeps
        // Submit.
        assertEquals("Next", ((TextView) questions.getChildAt(2)).getText().toString());
        assertEquals("Submit", ((TextView) questions.getChildAt(5)).getText().toString());
    }

    @Test
    public void earnQuizQuestionsStackAndEachSubmitSendsItsAnswer() throws Exception {
        serve("signalr/GetSurvey.POST", "{\"data\":[{\"SurveyID\":1,\"Title\":\"Quiz\",\"UserSurveyCompleted\":false,\"StartDate\":\"2020-01-01T00:00:00\",\"Questions\":["
                + "{\"QuestionID\":5,\"QuestionText\":\"Who wins?\",\"Options\":[{\"OptionText\":\"Us\"},{\"OptionText\":\"Them\"}],\"SurveyQuestion\":{\"SurveyQuestionID\":9,\"SurveyID\":1}},"
                + "{\"QuestionID\":6,\"QuestionText\":\"Best snack?\",\"Options\":[{\"OptionText\":\"Fries\"},{\"OptionText\":\"Pretzel\"},{\"OptionText\":\"Nachos\"}],\"SurveyQuestion\":{\"SurveyQuestionID\":10,\"SurveyID\":1}}]}]}");
        serve("signalr/SubmitSurvey.POST", "{\"Data\":{\"Question\":{\"QuestionID\":5,\"Feedback\":\"\",\"CorrectFeedback\":\"Right!\","
                + "\"SurveyQuestion\":{\"SurveyQuestionID\":9,\"SurveyID\":1},\"SurveyAnswer\":{\"Answer\":\"1\",\"IsCorrect\":true}}}}");
        EmVendorMemberActivity activity = openEarn(3);
        LinearLayout questions = (LinearLayout) activity.findViewById(R.id.dynamic_layout);
        View secondSubmit = questions.getChildAt(5);
        // The second question starts below the first one's submit button, so the questions are
        // stacked, not overlapping.
        assertTrue(questions.getChildAt(3).getTop() >= questions.getChildAt(2).getBottom());
        // Asks for the second submit button to be brought fully on screen at once, then checks
        // that its whole height is visible inside the tab content area.
        secondSubmit.requestRectangleOnScreen(new Rect(0, 0, secondSubmit.getWidth(), secondSubmit.getHeight()), true);
        settle(1);
        Rect tab = new Rect(), at = new Rect();
        activity.findViewById(R.id.acctabContent).getGlobalVisibleRect(tab);
        assertTrue(secondSubmit.getGlobalVisibleRect(at) && at.height() == secondSubmit.getHeight() && tab.contains(at));
        // The same body file is read after each submit, so each assertion sees the latest
        // submission.
        File sent = new File(tmp.getRoot(), "signalr/SubmitSurvey.POST.body");
        ((RadioGroup) questions.getChildAt(1)).check(0);
        questions.getChildAt(2).performClick();
        settle(20);
        assertEquals("[9,1]", new String(Files.readAllBytes(sent.toPath()), "UTF-8"));
        // The layout is looked up again after the first reply, before the second question is
        // answered.
        questions = (LinearLayout) activity.findViewById(R.id.dynamic_layout);
        ((RadioGroup) questions.getChildAt(4)).check(2);
        questions.getChildAt(5).performClick();
        settle(20);
        // check(2) picks the third option of question 10, which is sent as 3.
        assertEquals("[10,3]", new String(Files.readAllBytes(sent.toPath()), "UTF-8"));
    }

    @Test
    public void earnPointsJoinsARepeatedTitlesTextsAndKeepsTheirLinks() throws Exception {
        // Two entries share the title Parking, and the first description holds an HTML link.
        serve("skidata/v2/portals/1/earnpoints.GET", "{\"earnlist\":[{\"title\":\"Parking\",\"description\":\"Park at <a href='https://example.org/lots'>the lot</a>.\"},"
                + "{\"title\":\"Parking\",\"description\":\"Call 555-0100.\"}]}");
        EmVendorMemberActivity activity = openEarn(2);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.earnpoints_expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Entries with the same title are merged into a single group.
        assertEquals(1, adapter.getGroupCount());
        adapter.getGroupView(0, true, null, list);
        Spanned text = (Spanned) ((TextView) adapter.getChildView(0, 0, true, null, list).findViewById(R.id.textView1)).getText();
        // The two texts are joined with a newline, and the markup is gone from the visible text.
        assertEquals("Park at the lot.\nCall 555-0100.", text.toString());
        // Characters 8 to 15 are the link text: Park at plus its trailing space is eight
        // characters and the lot adds seven, and the span there must keep the original URL.
        URLSpan[] links = text.getSpans(8, 15, URLSpan.class);
        assertEquals("https://example.org/lots", links[0].getURL());
    }

    @Test
    public void earnQuizWithNoSurveysShowsNoQuestion() throws Exception {
        // With no surveys at all, the quiz must add no views to its layout.
        serve("signalr/GetSurvey.POST", "{\"data\":[]}");
        EmVendorMemberActivity activity = openEarn(3);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.dynamic_layout)).getChildCount());
    }

    @Test
    public void emptyHeadlinesShowTheNotAvailableMessage() throws Exception {
        // An empty Records list must make the headlines screen show its not-available message,
        // using the kit's string.
        serve("skidata/v2/portals/1/headlines.GET", "{\"Records\":[]}");
        EmVendorMemberActivity activity = open("/profile");
        activity.findViewById(R.id.headlines_button).performClick();
        settle(20);
        // The headlines page loads into realtabcontent, so the message is looked up under that
        // container.
        TextView message = (TextView) activity.findViewById(R.id.realtabcontent).findViewById(R.id.notavailable);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.emkit_notavailable), message.getText().toString());
    }
}
