/*
 * Runs a survey and quiz screen: it asks for the survey list over a SignalR long-polling
 * connection, shows one survey or question at a time as a label, a radio group of options and a
 * Submit button, sends the chosen option and shows the returned feedback. Control runs from
 * onActivityCreated, which starts a GetSurvey request, to signalResponse, which picks a starting
 * survey. Submit clicks lead to onSignalSubmitResponse, which relabels the button Next, and Next
 * clicks lead to QuestionsArrayList or SurveyArrayList, ending in displayMethod when no open
 * survey is left. Before each request the shared ApplicationContext gets the activity, this
 * fragment as the matching notifier and a callback name, always ahead of the MiscTests call that
 * starts it. The methods share arraylistdata, currentIndex, survey_id and the btn and text fields,
 * and every change to dynamic_layout goes through runOnUiThread.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CustomProgressDialog;
import com.galdador.emkit.main.Data;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Options;
import com.galdador.emkit.main.Questions;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SignalRresponse;
import com.galdador.emkit.main.SignalSubmitResponse;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.SubmitData;
import com.galdador.emkit.main.SurveyAnswer;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import microsoft.aspnet.signalr.client.FinalSurveySubmit;
import microsoft.aspnet.signalr.client.SignalSubmitNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

public class EarnPollsFragment extends Fragment implements SignalRNotifier,SignalSubmitNotifier,FinalSurveySubmit, LogInAppNotifier, ErrorNotifier {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Root view inflated in onCreateView; onActivityCreated finds dynamic_layout in it and
     * onSignalSubmitResponse finds the popup views in it, so both need onCreateView to have run
     * first.
     */
    View v;
    String[] list = {"1", "2", "3", "4", "5"};
    /**
     * Surveys from the latest GetSurvey response. Each signalResponse replaces the whole list,
     * onSignalSubmitResponse swaps answered questions into it in place, and the render methods
     * index into it through currentIndex or, in displayMethod, index 0.
     */
    ArrayList<Data> arraylistdata;
    /**
     * Shown by a Submit click when the network is available and dismissed in
     * onSignalSubmitResponse when that submit's answer comes back.
     */
    CustomProgressDialog barProgressDialog;
    private UserData tempHolder;
    /**
     * Login response string, read in onCreateView and read again after each successful re-login in
     * onLogInAppSuccess.
     */
    String res;
    /**
     * Feedback message shared by the answered-question render, displayMethod and
     * onSignalSubmitResponse; it is built first and then read by a UI-thread Runnable or set on a
     * view.
     */
    String text;
    /**
     * Counter that onSignalSubmitResponse compares with arraylistdata.size() to choose between a
     * Next label and a fresh GetSurvey load. signalResponse either adds one per rendering pass or
     * sets it to a recorded survey index. It is never reset, so each later rendering pass adds one
     * more.
     */
    int survey_id = 0;
    /**
     * Index of the survey to look at next. The first loop in signalResponse sets it, and
     * SurveyArrayList advances it before it renders, so it can point one past the survey on
     * screen.
     */
    int currentIndex = 0;
    /**
     * final_qns, final_val and final_qn_id are written only by the Submit handler built in
     * SurveyArrayList, where they record the question list, the index and the question id of the
     * latest submission.
     */
    ArrayList<Questions> final_qns;
    int final_val;
    /**
     * Every render replaces this field, and the click handlers and onSignalSubmitResponse read the
     * field, not a local. They therefore act on whichever button was created or, in the list view,
     * clicked last.
     */
    Button btn;
    int final_qn_id;
    /**
     * Container that every render clears and refills; it is resolved in onActivityCreated, so
     * rendering needs that method to have run.
     */
    private LinearLayout dynamic_layout;
    String userid;

    public EarnPollsFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the screen and styles the static header, question label and button; all survey
     * content goes into dynamic_layout later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView()");

        v = inflater.inflate(R.layout.emkit_vendor_earn_pollsfragment,
                container, false);

        // Reads the stored login response and fills the vendor details. The same two steps run
        // again in onLogInAppSuccess after the re-login on a survey's last question.
        res = EmkitInstance.getSKIDATAInstance(getActivity())
                .getStoreDetailsExternal().getLogInResExternal(getActivity());
        skigetStoredDetailsFromFramework();

        TextView header_textView = (TextView) v
                .findViewById(R.id.header_textView);
        header_textView.setTypeface(EmVendorUtility.RobotoBd);

        TextView question_textView = (TextView) v
                .findViewById(R.id.question_textView);
        question_textView.setTypeface(EmVendorUtility.RobotoRg);

        Button button1 = (Button) v.findViewById(R.id.button1);
        button1.setTypeface(EmVendorUtility.RobotoBd);
        return v;
    }

    /**
     * Starts the first GetSurvey request once the activity exists, since the request setup below
     * passes getActivity() as context.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(TAG, "onActivityCreated()");
        // Resolved before the request below starts, so signalResponse and the render methods find
        // the container set.
        dynamic_layout = (LinearLayout) v.findViewById(R.id.dynamic_layout);

        // runOnUiThread runs the task at once on the UI thread and posts it otherwise, so this
        // pattern works from any thread the callbacks arrive on.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dynamic_layout.removeAllViews();

            }
        });
        // This progress is hidden in signalResponse when the list arrives, and in
        // onSignalSubmitResponse and onFinalSubmitResponse.
        EmkitProximityService.showProgressDlg();
        // A fresh platform context, the activity, this fragment as the SignalRNotifier (whose
        // method here is signalResponse) and the GetSurvey callback name are all set before the
        // request starts.
        AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
        ApplicationContext.setTestPlatformContext(testPlatformContext);
        ApplicationContext.setContext(getActivity());
        ApplicationContext.setNotifier(EarnPollsFragment.this);
        ApplicationContext.setCallbackResponse("GetSurvey");
        if (Utils.isNetworkAvailable(getActivity())) {

            MiscTests misc = new MiscTests();
            misc.setContext(getActivity());
            // Starts the request over long polling. With no network only the no-network dialog
            // appears and no request is made.
            misc.createCustomTest("Check headers - LongPolling",
                    TransportType.LongPolling);
        } else {
            Utils.showNoNetworkDialog(getActivity(),"");
        }
    }

    /**
     * SignalRNotifier callback for the GetSurvey request: it replaces the survey list, picks where
     * to start, and either renders the survey at currentIndex directly or hands off to
     * SurveyArrayList.
     */
    @Override
    public void signalResponse(String response) {
        Logger.i(TAG, "signalResponse()");
        // Once the fragment is detached getActivity() returns null, so nothing is done, because
        // every step below needs the activity.
        if(getActivity()==null)
        {

        }
        else {
            EmkitProximityService.hideProgressDlg();
            MiscTests misc = new MiscTests();
            misc.setContext(getActivity());
            misc.closeConnection();
            // Gson maps the JSON onto SignalRresponse. Its data list replaces arraylistdata
            // wholesale, dropping any questions patched in by onSignalSubmitResponse since the
            // last load.
            Gson gson = new Gson();
            SignalRresponse data = gson.fromJson(response, SignalRresponse.class);
            arraylistdata = data.getData();
            Logger.i(TAG, "JORDAN::response is111 ::" + response);

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dynamic_layout.removeAllViews();

                }
            });

            // sur_already_ans is a small state. 0 means the first survey's first question has no
            // answer, 1 means it has one, and 2 means a later survey with an unanswered first
            // question was found after that. sur_already_nos holds that later index, and holds at
            // most one, because the first add moves the state to 2.
            int sur_already_ans = 0;
            ArrayList<Integer> sur_already_nos = new ArrayList<>();
            // Find the first open survey whose first question is still unanswered
            for (int i = 0; i < arraylistdata.size(); i++) {

                Data survey = arraylistdata.get(i);

                if (survey.isUserSurveyCompleted() == true) {

                } else {
                    ArrayList<Questions> qns = survey.getQuestions();

                    Questions qn = qns.get(0);
                    if (qn.getSurveyAnswer() == null) {
                        // If no survey matches, currentIndex keeps its old value: 0 on the first
                        // load, or wherever SurveyArrayList left it. Example: [completed, open
                        // with answered first question, open with unanswered first question] gives
                        // currentIndex 2.
                        currentIndex = i;
                        break;
                    }
                }
            }
            Logger.i(TAG, "before for loop::");
            // Walks the surveys in order only while they are completed; the survey that stops the
            // walk is still checked before the break. Example: [completed and answered, open and
            // unanswered] sets state 1 at i=0, then at i=1 records 1, sets state 2 and breaks.
            for (int i = 0; i < arraylistdata.size(); i++) {
                Logger.i(TAG, " inside for loop::" + i);
                Data survey = arraylistdata.get(i);
                Logger.i(TAG, "date::" + survey);
                ArrayList<Questions> qns = survey.getQuestions();
                Logger.i(TAG, "qns::" + qns);
                Questions qn = qns.get(0);
                Logger.i(TAG, "qn::" + qn);
                if (i == 0) {
                    Logger.i(TAG, "inside i==0::");
                    if (qn.getSurveyAnswer() != null) {
                        sur_already_ans = 1;
                    }
                } else {
                    Logger.i(TAG, "from else method::");
                    if (qn.getSurveyAnswer() != null) {

                    } else {
                        Logger.i(TAG, "from if  method1::");
                        if (sur_already_ans == 1 && sur_already_ans != 2) {
                            sur_already_nos.add(i);
                            sur_already_ans = 2;
                        }
                    }

                }

                if (survey.isUserSurveyCompleted() == true) {

                } else {
                    break;
                }
            }
            {
                Logger.i(TAG, "sur_already_ans::" + sur_already_ans);

                // States 0 and 1 render the survey at currentIndex right here. State 2 goes to the
                // else branch, which hands off to SurveyArrayList.
                if (sur_already_ans == 0 || sur_already_ans == 1) {
                    // Runs at most once; only the survey at currentIndex is rendered, if it exists.
                    for (int i = 0; i < 1 && currentIndex < arraylistdata.size(); i++) {
                        Data dat = arraylistdata.get(currentIndex);

                        // Counts this rendering pass. Example: on the first load of three surveys
                        // it becomes 1, and because 1 < 3 the answered question's button later
                        // reads Next.
                        survey_id = survey_id + 1;

                        // Start times are compared as epoch milliseconds. A survey whose start has
                        // not passed yet is handed to SurveyArrayList at the else branch below.
                        Long startdate = convertUTCtimetoLocalMillis(dat.getStartDate());
                        Long currentdate = System.currentTimeMillis();
                        if (dat.getEndDate() != null) {
                            Long enddate = convertUTCtimetoLocalMillis(dat.getEndDate());
                        }

                        if (startdate < currentdate) {

                            final ArrayList<Questions> qns = dat.getQuestions();
                            // Unlike SurveyArrayList and QuestionsArrayList, this pass lays out
                            // every question of the survey at once. Each gets its own label and
                            // radio group, and each unanswered one also gets a Submit button.
                            for (int j = 0; j < qns.size(); j++) {
                                final int inc_value = j;
                                final Questions qn = qns.get(j);
                                final TextView tv = new TextView(getActivity());
                                tv.setText("" + qn.getQuestionText());
                                tv.setTextSize(19f);
                                tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                tv.setTypeface(EmVendorUtility.RobotoBd);
                                LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                lastTxtParams.setMargins(5, 10, 5, 5);
                                tv.setLayoutParams(lastTxtParams);
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dynamic_layout.addView(tv);

                                    }
                                });

                                // btn is reassigned on each iteration. questionBtn pins this
                                // iteration's button, so the posted Runnable adds the right one
                                // even if a later iteration has reassigned btn before the Runnable
                                // runs.
                                btn = new Button(getActivity());
                                final Button questionBtn = btn;
                                final ArrayList<Options> optns = qn.getOptions();
                                final RadioButton[] rb = new RadioButton[optns.size()];
                                final RadioGroup rg = new RadioGroup(getActivity());
                                rg.setOrientation(RadioGroup.VERTICAL);
                                for (int k = 0; k < optns.size(); k++) {
                                    Options optn = optns.get(k);

                                    rb[k] = new RadioButton(getActivity());
                                    rb[k].setText(optn.getOptionText());
                                    rb[k].setButtonDrawable(R.drawable.custom_radio);
                                    rb[k].setTypeface(EmVendorUtility.RobotoBd);
                                    rb[k].setId(k);
                                    rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                    rb[k].setTextSize(18f);
                                    rg.addView(rb[k]);
                                }

                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dynamic_layout.addView(rg);

                                    }
                                });

                                // An answered question shows its stored choice and feedback
                                // instead of a Submit button.
                                if (qn.getSurveyAnswer() != null) {

                                    // The static progress dialog of MemberHomeFragment is
                                    // dismissed once answered content is being shown.
                                    MemberHomeFragment.progress.dismiss();

                                    final SurveyAnswer surans = qn.getSurveyAnswer();

                                    // The stored answer is 1-based text while radio ids are
                                    // 0-based. Example: answer "3" checks id 2, the third option.
                                    final int n = Integer.parseInt(surans.getAnswer());
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            rg.check(n - 1);

                                        }
                                    });


                                    final TextView textview = new TextView(getActivity());
                                    textview.setTextSize(19f);
                                    textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                    textview.setTypeface(EmVendorUtility.RobotoBd);
                                    if (surans.getIsCorrect()) {
                                        text = qn.getCorrectFeedback() + "\nCheck back tomorrow for another quiz";
                                    } else {
                                        text = qn.getFeedback() + "\nCheck back tomorrow for another quiz";
                                    }
                                    // The chosen feedback is kept only if either feedback field
                                    // has more than one non-space character; otherwise text is
                                    // cleared. Example: a correct answer with correct feedback ""
                                    // and feedback "Try again" keeps text as just the newline plus
                                    // the check-back line, because that suffix alone passes the
                                    // check below.
                                    if (qn.getCorrectFeedback().trim().length() > 1 || qn.getFeedback().trim().length() > 1) {
                                        // keep the feedback text
                                    } else {
                                        text = "";
                                    }
                                    // Reached when text is blank, which is when both feedback
                                    // fields were blank or one character long; the default
                                    // sentence then follows correctness.
                                    if (text.trim().length() < 1) {
                                        if (surans.getIsCorrect()) {

                                            text = "Congratulations! Your answer is correct!\nCheck back tomorrow for another quiz";

                                        } else {

                                            text = "Sorry. You did not answer correctly.\nCheck back tomorrow for another quiz";

                                        }
                                    }
                                    textview.setText(text);
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dynamic_layout.addView(textview);

                                        }
                                    });
                                } else {

                                    // Width is 300 pixels, since LayoutParams sizes are in pixels;
                                    // the height wraps the text.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    btn.setText("Submit");
                                    btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                    btn.setTypeface(EmVendorUtility.RobotoBd);
                                    btn.setTextSize(18f);

                                    btn.setLayoutParams(params);
                                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_selector));
                                    Drawable top = getResources().getDrawable(R.drawable.emkit_vendor_small_rightarrow);
                                    btn.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                                    btn.setCompoundDrawablePadding(5);
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dynamic_layout.addView(questionBtn);

                                        }
                                    });
                                    final Questions questionCopy = qn;
                                    btn.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The clicked view is written back into btn, so
                                            // onSignalSubmitResponse relabels and restyles the
                                            // button that was actually pressed.
                                            btn = (Button) v;
                                            // The label drives the click. Submit sends the answer.
                                            // After onSignalSubmitResponse relabels the button
                                            // Next, a click moves on to the following question or
                                            // survey.
                                            if (btn.getText().toString().equalsIgnoreCase("Submit")) {

                                                int checkedOptionId = rg
                                                        .getCheckedRadioButtonId();
                                                // With no option checked the id is -1, and the click
                                                // sends nothing and changes nothing.
                                                if (checkedOptionId != -1) {
                                                    String outputstr = ((RadioButton) getActivity().findViewById(checkedOptionId)).getText().toString();
                                                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_sel_bg));
                                                    AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                    ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                    ApplicationContext.setContext(getActivity());
                                                    ApplicationContext.setsubmitNotifier(EarnPollsFragment.this);
                                                    ApplicationContext.setCallbackResponse("SubmitSurvey");
                                                    if (Utils.isNetworkAvailable(getActivity())) {
                                                        barProgressDialog = CustomProgressDialog.show(getActivity(), "", "");

                                                        MiscTests misc = new MiscTests();
                                                        misc.setContext(getActivity());
                                                        // Sends the question's survey-question id and the
                                                        // 1-based option, which is the checked id plus one.
                                                        misc.createCustomSubmitTest("Check headers - LongPolling",
                                                                TransportType.LongPolling, questionCopy.getSurveyQuestion().getSurveyQuestionID(), checkedOptionId + 1);
                                                    } else {
                                                        Utils.showNoNetworkDialog(getActivity(),"");
                                                    }
                                                    // On the survey's last question, the username and
                                                    // password stored in the emkit_info preferences are
                                                    // used to log in again. onLogInAppSuccess then
                                                    // refreshes res and the vendor details.
                                                    if ((inc_value + 1) >= qns.size()) {
                                                        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                                        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                                                        skiData.setLogInAppNotifier(EarnPollsFragment.this);

                                                        skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

                                                    }
                                                }
                                                // Once an option is chosen on the last question, the
                                                // whole survey's final submit goes out 1000 ms
                                                // later. It runs on a Handler made in onClick, so it
                                                // is bound to the UI thread's looper. It registers
                                                // this fragment as the FinalSurveySubmit notifier,
                                                // whose method here is onFinalSubmitResponse.
                                                if (checkedOptionId != -1 && (inc_value + 1) >= qns.size()) {
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                            ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                            ApplicationContext.setContext(getActivity());
                                                            ApplicationContext.setFinalsubmitNotifier(EarnPollsFragment.this);
                                                            ApplicationContext.setCallbackResponse("FinalSubmitSurvey");
                                                            if (Utils.isNetworkAvailable(getActivity())) {

                                                                MiscTests misc = new MiscTests();
                                                                misc.setContext(getActivity());
                                                                misc.createFinishSubmitTest("Check headers - LongPolling",
                                                                        TransportType.LongPolling, questionCopy.getSurveyQuestion().getSurveyID());
                                                            } else {
                                                                Utils.showNoNetworkDialog(getActivity(),"");
                                                            }

                                                        }

                                                    }, 1000);
                                                }
                                            } else {
                                                // Next: if a following question exists,
                                                // QuestionsArrayList shows it alone. Past the last
                                                // question, SurveyArrayList moves on from
                                                // currentIndex.
                                                if ((inc_value + 1) < qns.size()) {
                                                    QuestionsArrayList(qns, inc_value + 1);

                                                } else {
                                                    SurveyArrayList();

                                                }

                                            }
                                        }
                                    });

                                }

                            }
                        } else {
                            // A survey that has not started is not shown here. SurveyArrayList
                            // looks at currentIndex again, advances past this survey and recurses
                            // to the next one.
                            SurveyArrayList();
                        }
                    }
                } else {        // for already survey completed users
                    // State 2: survey_id takes the recorded index of the first unanswered survey
                    // after the answered run, or 0 if none was recorded. Example: recorded index 1
                    // gives survey_id 1 before SurveyArrayList renders.
                    int ans_no = 0;
                    if (sur_already_nos.size() > 0)
                        if (sur_already_nos.get(0) != null)
                            ans_no = sur_already_nos.get(0);
                    survey_id = ans_no;
                    SurveyArrayList();

                }

            }
        }
    }



    /**
     * Shows the first question of the next open, started survey whose first question has no
     * answer, searching from currentIndex. If the list runs out or a completed survey comes first,
     * it shows the displayMethod view instead. Because currentIndex advances before each survey is
     * checked, each recursive call looks at the next index, and the recursion stops when the index
     * reaches the size. Example: with [open but answered, open and unanswered] and currentIndex 0,
     * the first call moves to 1 and recurses, and the second moves to 2 and renders survey 1.
     */
    public void SurveyArrayList() {
        Logger.i(TAG, "SurveyArrayList()");

        Logger.i(TAG, "from SurveyArrayList::" + currentIndex);
        Logger.i(TAG, "b1");
        // A detached fragment returns without any change.
        if(getActivity()!=null) {
            if (currentIndex < arraylistdata.size()) {
                Logger.i(TAG, "b2");
                int sur_val = currentIndex + 1;
                Logger.i(TAG, "b3");
                // The loop body runs once, with i equal to currentIndex.
                for (int i = currentIndex; i < (sur_val); i++) {
                    Logger.i(TAG, "b4");

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dynamic_layout.removeAllViews();
                        }
                    });
                    Logger.i(TAG, "b5");

                    Data dat = arraylistdata.get(i);
                    // A completed survey ends the walk. displayMethod then shows the first survey
                    // in the list, not this one.
                    if (dat.isUserSurveyCompleted() == true) {
                        displayMethod();
                        return;
                    } else {
                        // Advanced before rendering, so a later Next click that reaches
                        // SurveyArrayList checks the following survey.
                        currentIndex++;

                        Long startdate = convertUTCtimetoLocalMillis(dat.getStartDate());
                        Long currentdate = System.currentTimeMillis();


                        if (startdate < currentdate) {

                            final ArrayList<Questions> qns = dat.getQuestions();

                            Questions qn1 = qns.get(0);
                            // An answered first question skips this survey by recursing, which
                            // checks the next index.
                            if (qn1.getSurveyAnswer() != null) {
                                SurveyArrayList();
                            } else {
                                // Only question 0 is built here. Later questions come from
                                // QuestionsArrayList when Next is clicked.
                                for (int j = 0; j < 1; j++) {
                                    final int inc_value = j;
                                    final Questions qn = qns.get(j);
                                    final TextView tv = new TextView(getActivity());
                                    tv.setText("" + qn.getQuestionText());
                                    tv.setTextSize(19f);
                                    tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                    tv.setTypeface(EmVendorUtility.RobotoBd);
                                    LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    lastTxtParams.setMargins(5, 10, 5, 5);
                                    tv.setLayoutParams(lastTxtParams);
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dynamic_layout.addView(tv);

                                        }
                                    });

                                    btn = new Button(getActivity());
                                    final ArrayList<Options> optns = qn.getOptions();
                                    final RadioButton[] rb = new RadioButton[optns.size()];
                                    final RadioGroup rg = new RadioGroup(getActivity());
                                    rg.setOrientation(RadioGroup.VERTICAL);
                                    for (int k = 0; k < optns.size(); k++) {
                                        Options optn = optns.get(k);

                                        rb[k] = new RadioButton(getActivity());
                                        rb[k].setText(optn.getOptionText());
                                        rb[k].setButtonDrawable(R.drawable.custom_radio);
                                        rb[k].setTypeface(EmVendorUtility.RobotoBd);
                                        rb[k].setId(k);
                                        rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                        rb[k].setTextSize(18f);
                                        rg.addView(rb[k]);
                                    }

                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dynamic_layout.addView(rg);

                                        }
                                    });

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    btn.setText("Submit");
                                    btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                    btn.setTypeface(EmVendorUtility.RobotoBd);
                                    btn.setTextSize(18f);
                                    btn.setLayoutParams(params);
                                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_selector));
                                    Drawable top = getResources().getDrawable(R.drawable.emkit_vendor_small_rightarrow);
                                    btn.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                                    btn.setCompoundDrawablePadding(5);
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dynamic_layout.addView(btn);

                                        }
                                    });
                                    btn.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (btn.getText().toString().equalsIgnoreCase("Submit")) {
                                                // Records the list, the index (always 0 in this
                                                // method) and, further down, the question id of this
                                                // submission.
                                                final_val = inc_value;
                                                final_qns = qns;
                                                int checkedOptionId = rg
                                                        .getCheckedRadioButtonId();
                                                if (checkedOptionId != -1) {
                                                    String outputstr = ((RadioButton) getActivity().findViewById(checkedOptionId)).getText().toString();
                                                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_sel_bg));
                                                    AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                    ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                    ApplicationContext.setContext(getActivity());
                                                    ApplicationContext.setsubmitNotifier(EarnPollsFragment.this);
                                                    ApplicationContext.setCallbackResponse("SubmitSurvey");
                                                    if (Utils.isNetworkAvailable(getActivity())) {
                                                        barProgressDialog = CustomProgressDialog.show(getActivity(), "", "");

                                                        MiscTests misc = new MiscTests();
                                                        misc.setContext(getActivity());
                                                        misc.createCustomSubmitTest("Check headers - LongPolling",
                                                                TransportType.LongPolling, qn.getSurveyQuestion().getSurveyQuestionID(), checkedOptionId + 1);
                                                    } else {
                                                        Utils.showNoNetworkDialog(getActivity(),"");
                                                    }
                                                    final_qn_id = qn.getQuestionID();
                                                    // In a one-question survey index 0 is already the
                                                    // last, so the first Submit also starts the re-login
                                                    // and the delayed final submit.
                                                    if ((inc_value + 1) >= qns.size()) {
                                                        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                                        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                                                        skiData.setLogInAppNotifier(EarnPollsFragment.this);
                                                        skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));

                                                    }
                                                }
                                                if (checkedOptionId != -1 && (inc_value + 1) >= qns.size()) {
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                            ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                            ApplicationContext.setContext(getActivity());
                                                            ApplicationContext.setFinalsubmitNotifier(EarnPollsFragment.this);
                                                            ApplicationContext.setCallbackResponse("FinalSubmitSurvey");
                                                            if (Utils.isNetworkAvailable(getActivity())) {

                                                                MiscTests misc = new MiscTests();
                                                                misc.setContext(getActivity());
                                                                misc.createFinishSubmitTest("Check headers - LongPolling",
                                                                        TransportType.LongPolling, qn.getSurveyQuestion().getSurveyID());
                                                            } else {
                                                                Utils.showNoNetworkDialog(getActivity(),"");
                                                            }

                                                        }

                                                    }, 1000);
                                                }
                                            } else {
                                                // The same Next routing as in signalResponse.
                                                // Example: QuestionsArrayList(qns, 1) shows the
                                                // second question when the survey has at least two.
                                                if ((inc_value + 1) < qns.size()) {
                                                    QuestionsArrayList(qns, inc_value + 1);

                                                } else {
                                                    SurveyArrayList();

                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        } else {
                            // Not started yet: currentIndex has already moved past this survey, so
                            // the recursive call checks the next one.
                            SurveyArrayList();
                        }
                    }

                }
            } else {
                // currentIndex is at or past the end, so nothing is left to answer and the summary
                // view is shown.
                displayMethod();
            }
        }
    }

    /**
     * Shows a read-only view of the first survey's first question: its options with one checked,
     * plus a feedback line. The checked option is the stored answer, or the question's correct
     * answer when none is stored, or the first option when that text is empty.
     */
    private void displayMethod() {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dynamic_layout.removeAllViews();
            }
        });

        // Dismisses the static MemberHomeFragment progress, as the answered-question render does.
        MemberHomeFragment.progress.dismiss();

        // Always index 0, whatever currentIndex holds.
        Data survey = arraylistdata.get(0);
        final ArrayList<Questions> qns = survey.getQuestions();
        Questions qn = qns.get(0);

        final TextView tv = new TextView(getActivity());
        tv.setText("" + qn.getQuestionText());
        tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
        tv.setTextSize(19f);
        tv.setTypeface(EmVendorUtility.RobotoBd);

        LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lastTxtParams.setMargins(5, 10, 5, 5);
        tv.setLayoutParams(lastTxtParams);
        // The label, the options and the feedback are added in that order. Runnables handed to
        // runOnUiThread from one thread run in the order they were handed over, whether they run
        // at once or are posted.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dynamic_layout.addView(tv);

            }
        });


        final ArrayList<Options> optns = qn.getOptions();
        final RadioButton[] rb = new RadioButton[optns.size()];
        final RadioGroup rg = new RadioGroup(getActivity());
        rg.setOrientation(RadioGroup.VERTICAL);
        TextView textview = new TextView(getActivity());
        for (int k = 0; k < optns.size(); k++) {
            Options optn = optns.get(k);

            rb[k] = new RadioButton(getActivity());
            rb[k].setText(optn.getOptionText());
            rb[k].setButtonDrawable(R.drawable.custom_radio);
            rb[k].setTypeface(EmVendorUtility.RobotoBd);
            rb[k].setId(k);
            rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
            rb[k].setTextSize(18f);
            rg.addView(rb[k]);
        }


        final SurveyAnswer surans = qn.getSurveyAnswer();
        String answer = "";
        if (surans != null) {
            answer = surans.getAnswer();

        } else {
            answer = qn.getCorrectAnswer();
        }
        // Example: stored answer "2" checks id 1. No stored answer and an empty correct answer
        // give "1", which checks id 0.
        if (answer.equals(""))
            answer = "1";
        final int n = Integer.parseInt(answer);
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                rg.check(n - 1);
            }
        });
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dynamic_layout.addView(rg);

            }
        });


        textview.setTextSize(19f);
        textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
        textview.setTypeface(EmVendorUtility.RobotoBd);
        // Without a stored answer the not-correct branch applies, so the plain feedback and, as
        // the default, the Sorry sentence are used.
        if (surans != null && surans.getIsCorrect()) {
            text = qn.getCorrectFeedback() + "\nCheck back tomorrow for another quiz";

        } else {

            text = qn.getFeedback() + "\nCheck back tomorrow for another quiz";
        }
        // The same rule as in signalResponse: the feedback is cleared unless one feedback field
        // has more than one non-space character.
        if (qn.getCorrectFeedback().trim().length() > 1 || qn.getFeedback().trim().length() > 1) {
            // keep the feedback text
        } else {
            text = "";
        }
        if (text.trim().length() < 1) {
            if (surans != null && surans.getIsCorrect()) {

                text = "Congratulations! Your answer is correct!\nCheck back tomorrow for another quiz";

            } else {

                text = "Sorry. You did not answer correctly.\nCheck back tomorrow for another quiz";

            }
        }

        final TextView textview1 = new TextView(getActivity());

        textview1.setTextSize(19f);
        textview1.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
        textview1.setTypeface(EmVendorUtility.RobotoBd);
        textview1.setText(text);

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dynamic_layout.addView(textview1);

            }
        });


    }

    /**
     * Replaces the layout with the single question qnslist[inc_no] and its Submit button. Callers
     * check inc_value + 1 < qns.size() before passing inc_value + 1, so the index is in range. A
     * null list falls back to SurveyArrayList. Each Next click calls this again with the following
     * index, so a survey is walked one question at a time.
     */
    public void QuestionsArrayList(final ArrayList<Questions> qnslist, final int inc_no) {

        Logger.i(TAG, "QuestionsArrayList()");
        if(getActivity()!=null) {

            if (qnslist == null) {
                SurveyArrayList();
            } else {

                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dynamic_layout.removeAllViews();
                    }
                });

                final ArrayList<Questions> qns = qnslist;
                Logger.i(TAG, "qns size is ::" + qns.size());


                // One iteration, with j equal to inc_no.
                for (int j = inc_no; j <= inc_no; j++) {
                    final int inc_value = j;
                    final Questions qn = qns.get(j);
                    final TextView tv = new TextView(getActivity());
                    tv.setText("" + qn.getQuestionText());
                    tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                    tv.setTextSize(19f);
                    tv.setTypeface(EmVendorUtility.RobotoBd);
                    LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lastTxtParams.setMargins(5, 10, 5, 5);
                    tv.setLayoutParams(lastTxtParams);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dynamic_layout.addView(tv);

                        }
                    });


                    btn = new Button(getActivity());
                    final ArrayList<Options> optns = qn.getOptions();
                    final RadioButton[] rb = new RadioButton[optns.size()];
                    final RadioGroup rg = new RadioGroup(getActivity());
                    rg.setOrientation(RadioGroup.VERTICAL);
                    for (int k = 0; k < optns.size(); k++) {
                        Options optn = optns.get(k);


                        rb[k] = new RadioButton(getActivity());
                        rb[k].setText(optn.getOptionText());
                        rb[k].setButtonDrawable(R.drawable.custom_radio);
                        rb[k].setTypeface(EmVendorUtility.RobotoBd);
                        // The id is the 0-based option index, so the value submitted is
                        // checkedOptionId + 1.
                        rb[k].setId(k);
                        rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                        rb[k].setTextSize(18f);
                        rg.addView(rb[k]);
                    }

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dynamic_layout.addView(rg);

                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);

                    btn.setText("Submit");
                    btn.setTextSize(18f);
                    btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                    btn.setTypeface(EmVendorUtility.RobotoBd);
                    btn.setLayoutParams(params);
                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_selector));
                    Drawable top = getResources().getDrawable(R.drawable.emkit_vendor_small_rightarrow);
                    btn.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                    btn.setCompoundDrawablePadding(5);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dynamic_layout.addView(btn);

                        }
                    });

                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The same Submit and Next handling as in the other two renderers, but
                            // it does not write final_qns, final_val or final_qn_id.
                            if (btn.getText().toString().equalsIgnoreCase("Submit")) {
                                int checkedOptionId = rg
                                        .getCheckedRadioButtonId();
                                if (checkedOptionId != -1) {
                                    String outputstr = ((RadioButton) getActivity().findViewById(checkedOptionId)).getText().toString();
                                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_sel_bg));
                                    AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                    ApplicationContext.setTestPlatformContext(testPlatformContext);
                                    ApplicationContext.setContext(getActivity());
                                    ApplicationContext.setsubmitNotifier(EarnPollsFragment.this);
                                    ApplicationContext.setCallbackResponse("SubmitSurvey");
                                    if (Utils.isNetworkAvailable(getActivity())) {
                                        barProgressDialog = CustomProgressDialog.show(getActivity(), "", "");

                                        MiscTests misc = new MiscTests();
                                        misc.setContext(getActivity());
                                        misc.createCustomSubmitTest("Check headers - LongPolling",
                                                TransportType.LongPolling, qn.getSurveyQuestion().getSurveyQuestionID(), checkedOptionId + 1);
                                    } else {
                                        Utils.showNoNetworkDialog(getActivity(),"");
                                    }
                                    // Last question reached. Example: with three questions this is
                                    // inc_value 2, and the re-login with stored credentials starts
                                    // here.
                                    if ((inc_value + 1) >= qns.size()) {
                                        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                                        skiData.setLogInAppNotifier(EarnPollsFragment.this);
                                        skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));
                                    }
                                }
                                // The survey-level final submit follows 1000 ms later and carries
                                // the survey id rather than the question id.
                                if (checkedOptionId != -1 && (inc_value + 1) >= qns.size()) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                            ApplicationContext.setTestPlatformContext(testPlatformContext);
                                            ApplicationContext.setContext(getActivity());
                                            ApplicationContext.setFinalsubmitNotifier(EarnPollsFragment.this);
                                            ApplicationContext.setCallbackResponse("FinalSubmitSurvey");
                                            if (Utils.isNetworkAvailable(getActivity())) {

                                                MiscTests misc = new MiscTests();
                                                misc.setContext(getActivity());
                                                misc.createFinishSubmitTest("Check headers - LongPolling",
                                                        TransportType.LongPolling, qn.getSurveyQuestion().getSurveyID());
                                            } else {
                                                Utils.showNoNetworkDialog(getActivity(),"");
                                            }

                                        }

                                    }, 1000);
                                }
                            } else {
                                // Walks forward. Example: Next on question 0 of a three-question
                                // survey calls QuestionsArrayList(qns, 1).
                                if ((inc_value + 1) < qns.size()) {
                                    QuestionsArrayList(qns, inc_value + 1);

                                } else {
                                    SurveyArrayList();

                                }
                            }

                        }
                    });

                }
            }
        }
    }

    // Parses a UTC timestamp and returns it as epoch milliseconds
    public long convertUTCtimetoLocalMillis(String Date1) {

        // The text is parsed in UTC, formatted in the default zone, then parsed back in that same
        // zone. The round trip returns the epoch millis of the UTC parse, to the second, so the
        // result does not depend on the device zone.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            // DateFormat.parse(String) does not have to use all of the text, so anything after the
            // seconds, such as a fraction or a zone suffix, is ignored.
            date = format.parse(Date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outformat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        outformat.setTimeZone(TimeZone.getDefault());
        String dateString = outformat.format(date);
        Date outdate = null;
        try {
            outdate = outformat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outdate.getTime();
    }

    /**
     * SignalSubmitNotifier callback for the per-question submit. It merges the returned question
     * into arraylistdata and shows its feedback in a popup for five seconds. Then it either
     * relabels the button Next or, once survey_id reaches the list size, reloads the survey list
     * with GetSurvey.
     */
    @Override
    public void onSignalSubmitResponse(String response) {
        Logger.i(TAG, "onSignalSubmitResponse() " + response);
        if(getActivity()==null)
        {

        }
        else {
            EmkitProximityService.hideProgressDlg();
            Gson gson = new Gson();
            SignalSubmitResponse data = gson.fromJson(response, SignalSubmitResponse.class);
            SubmitData subdata = data.getData();
            Questions qn = subdata.getQuestion();
            for (int i = 0; i < arraylistdata.size(); i++) {
                Data eachData = arraylistdata.get(i);
                // The returned question replaces the one with the same survey and question id.
                // Later renders that read arraylistdata see its answer: SurveyArrayList skips
                // answered first questions and displayMethod shows the stored choice. This lasts
                // until the next GetSurvey replaces the list.
                if (eachData.getSurveyID() == qn.getSurveyQuestion().getSurveyID()) {
                    ArrayList<Questions> tempQuestions = eachData.getQuestions();
                    for (int j = 0; j < tempQuestions.size(); j++) {
                        if (tempQuestions.get(j).getQuestionID() == qn.getQuestionID()) {
                            tempQuestions.set(j, qn);
                            eachData.setQuestions(tempQuestions);
                            break;
                        }
                    }
                }
            }

            SurveyAnswer surans = qn.getSurveyAnswer();

            // Unlike the render paths, no check-back suffix is added and nothing is trimmed; only
            // a completely empty feedback string falls back to the default sentence.
            if (surans.getIsCorrect()) {

                text = qn.getCorrectFeedback();

            } else {

                text = qn.getFeedback();

            }
            if (text.length() < 1) {
                if (surans.getIsCorrect()) {

                    text = "Congratulations! Your answer is correct!";

                } else {

                    text = "Sorry. You did not answer correctly.";

                }
            }
            final RelativeLayout popupLayout_promocode = (RelativeLayout) v
                    .findViewById(R.id.popupLayout_promocode);
            final TextView popupText = (TextView) v
                    .findViewById(R.id.popupText);
            // Dismisses the dialog shown by the Submit click that started this request.
            barProgressDialog.dismiss();
            // The popup reads the text field when this Runnable runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupText.setTypeface(EmVendorUtility.RobotoRg);
                    popupText.setText(text);
                    popupLayout_promocode
                            .setVisibility(View.VISIBLE);
                }

            });
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The Handler is made inside the UI-thread Runnable, so its delayed task runs
                    // on the main looper. After 5000 ms it restores the button background and
                    // hides the popup. Any exception is printed and dropped, for example when the
                    // fragment has detached and getActivity() returns null.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_unsel_bg));
                                popupLayout_promocode
                                        .setVisibility(View.GONE);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, 5000);

                    // Example: survey_id 1 with three surveys gives Next. With one survey, 1 is
                    // not below 1, so a fresh GetSurvey load runs and signalResponse rebuilds the
                    // screen.
                    if (survey_id < arraylistdata.size()) {
                        btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                        btn.setText("Next");
                    } else {

                        AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                        ApplicationContext.setTestPlatformContext(testPlatformContext);
                        ApplicationContext.setContext(getActivity());
                        ApplicationContext.setNotifier(EarnPollsFragment.this);
                        ApplicationContext.setCallbackResponse("GetSurvey");
                        if (Utils.isNetworkAvailable(getActivity())) {

                            MiscTests misc = new MiscTests();
                            misc.setContext(getActivity());
                            misc.createCustomTest("Check headers - LongPolling",
                                    TransportType.LongPolling);
                        } else {
                            Utils.showNoNetworkDialog(getActivity(),"");
                        }
                    }
                }
            });
        }
    }

    /**
     * FinalSurveySubmit callback for the delayed final submit. It logs the response and hides the
     * proximity-service progress, and the screen is left unchanged.
     */
    @Override
    public void onFinalSubmitResponse(String response) {
        Logger.i(TAG, "From onFinalSubmitResponse :: " + response);
        EmkitProximityService.hideProgressDlg();
    }

    /**
     * Passes the root view and the activity to EmVendorUtility.skiDatagetDetails; called from
     * onCreateView and after each successful re-login.
     */
    private void skigetStoredDetailsFromFramework() {
        EmVendorUtility.skiDatagetDetails(v, getActivity());
    }

    /**
     * ErrorNotifier callback that only logs a warning; the error text is not shown on screen.
     */
    @Override
    public void onError(String error) {
        Logger.w(TAG, "onError()");

    }

    /**
     * Login callback for the re-login started on a survey's last question. It refreshes res and
     * the vendor details only while the fragment is attached.
     */
    @Override
    public void onLogInAppSuccess(String response) {
        Logger.i(TAG, "onLogInAppSuccess()");
        if (getActivity() != null) {
            res = EmkitInstance.getSKIDATAInstance(getActivity())
                    .getStoreDetailsExternal().getLogInResExternal(getActivity());
            skigetStoredDetailsFromFramework();
        }
    }

    /**
     * A failed re-login is ignored, and the survey screen stays as it is.
     */
    @Override
    public void onLogInAppError() {

    }

}
