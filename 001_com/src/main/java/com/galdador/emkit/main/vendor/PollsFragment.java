/*
 * Shows surveys as quiz questions, each with radio-button options, and records the user's answers.
 * onActivityCreated registers this fragment in the static ApplicationContext and starts the
 * GetSurvey request. The list it gets back is cached in arraylistdata, and currentIndex tracks
 * which survey to consider next. signalResponse, SurveyArrayList, QuestionsArrayList and
 * displayMethod each rebuild dynamic_layout with a question, its options and either feedback or a
 * Submit button. A submit click sends the 1-based option; onSignalSubmitResponse patches the
 * cache, pops up feedback and relabels the button Next, whose click moves on. After a survey's
 * last question the fragment logs in again with stored credentials, sends a final submit a second
 * later, and on login success refreshes the member header from a class loaded out of a secondary
 * dex file.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CircleTransform;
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
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.main.SubmitData;
import com.galdador.emkit.main.SurveyAnswer;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import microsoft.aspnet.signalr.client.FinalSurveySubmit;
import microsoft.aspnet.signalr.client.SignalSubmitNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * Receives the survey list through signalResponse, per-question replies through
 * onSignalSubmitResponse, and login results through onLogInAppSuccess, which refreshes the member
 * header. The final-submit reply is only logged. onError and onLogInAppError do nothing, so a
 * failed request or login leaves the screen as it was.
 */
public class PollsFragment extends Fragment implements SignalRNotifier,SignalSubmitNotifier,FinalSurveySubmit,LogInAppNotifier,ErrorNotifier{
    /**
     * Root view from onCreateView, kept so onSignalSubmitResponse can look up the popup views
     * after the layout is built.
     */
    View v;
    /**
     * Button whose label the next submit reply changes to Next. Every question builder reassigns
     * it, so after several buttons are built it points at the last one unless a click handler sets
     * it to the clicked view.
     */
    Button btn;
    /**
     * Feedback text is a field rather than a local so the posted runnables, which run later, read
     * the value the builder chose.
     */
    String text;
    /**
     * Cached survey list, replaced on every signalResponse and patched in place by
     * onSignalSubmitResponse; SurveyArrayList and displayMethod index into it and need
     * signalResponse to have run first.
     */
    ArrayList<Data> arraylistdata;
    private final String TAG = this.getClass().getSimpleName(); 
    String []list = {"1","2","3","4","5"};



    /**
     * Shown when an answer is sent and dismissed in onSignalSubmitResponse, so a submit reply
     * expects a click to have created it.
     */
    CustomProgressDialog barProgressDialog;
    /**
     * Container for all generated question views; each renderer posts removeAllViews before
     * posting its own addView calls, and runOnUiThread keeps posts in order, so the old content
     * goes first.
     */
    private LinearLayout dynamic_layout;

    /**
     * Compared with the list size in onSignalSubmitResponse to choose between showing Next and
     * fetching the surveys again. The open-survey path adds one each time it renders; the other
     * path sets it to a list index. For example, with three surveys and one render it is 1, and 1
     * < 3 gives Next.
     */
    int survey_id = 0;
    /**
     * Written by the SurveyArrayList click handler: the clicked question's ID and its position in
     * the survey.
     */
    int final_qn_id,final_val;
    ArrayList<Questions> final_qns;
    /**
     * File name of the secondary dex that skigetMemberViewFromFramework loads the StoreDetails
     * class from.
     */
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    /**
     * Path to that dex under the app's private "lib" directory; public and static, and reassigned
     * on every member-view refresh.
     */
    public static File dexInternalStoragePath;
    /**
     * Last user data parsed from the login response; an empty response keeps the earlier value.
     */
    private UserData tempHolder;
    String userid = "";
    /**
     * Index in arraylistdata of the survey to show next. signalResponse's first scan sets it and
     * SurveyArrayList moves it forward. It lives across refetches, so if the scan finds no open
     * survey, the earlier value is used.
     */
    int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the poll layout, applies the shared Roboto typefaces to the fixed header, question
     * and button views, and clears dynamic_layout so only generated question views end up in it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.emkit_vendor_fragment_pollsfragment, container, false);
        TextView header_textView = (TextView)v.findViewById(R.id.header_textView);
        header_textView.setTypeface(EmVendorUtility.RobotoBd);
        TextView question_textView = (TextView)v.findViewById(R.id.question_textView);
        question_textView.setTypeface(EmVendorUtility.RobotoRg);
        Button button1 = (Button)v.findViewById(R.id.button1);
        button1.setTypeface(EmVendorUtility.RobotoBd);
        // Cached in a field because every renderer and runnable below adds to or clears this
        // layout.
        this.dynamic_layout = (LinearLayout) this.v.findViewById(R.id.dynamic_layout);
        // Clearing is posted to the UI thread, matching the pattern every renderer here uses.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollsFragment.this.dynamic_layout.removeAllViews();
            }
        });


        return v;
    }


    /**
     * Starts the survey fetch once the activity exists, because the context and notifier handed to
     * ApplicationContext both need getActivity().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These static settings are made before the request starts, so the GetSurvey reply is
        // routed back to this fragment's signalResponse.
        AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
        ApplicationContext.setTestPlatformContext(testPlatformContext);
        ApplicationContext.setContext(getActivity());
        ApplicationContext.setNotifier(this);
        ApplicationContext.setCallbackResponse("GetSurvey");

        // The request uses the LongPolling transport; its reply is delivered to signalResponse,
        // not returned here.
        if(Utils.isNetworkAvailable(getActivity())){
            MiscTests misc =new MiscTests();
            misc.setContext(getActivity());
            misc.createCustomTest("Check headers - LongPolling", TransportType.LongPolling);


        } else {
            Logger.i(TAG, "from else method::");
            // With no request there is no signalResponse, which would otherwise dismiss the member
            // screen's progress dialog at its end, so it is dismissed here.
            MemberHomeFragment.progress.dismiss();
            Utils.showNoNetworkDialog(getActivity(), "");
        }


    }

    /**
     * Handles the survey-list reply. It first closes the connection, parses the JSON into
     * arraylistdata and scans the list for the first open survey. It then either renders every
     * question of that survey, with feedback under any answered ones, or hands off to
     * SurveyArrayList. Nothing happens if the fragment is no longer attached.
     */
    @Override
    public void signalResponse(String response) {
        // The reply can arrive after the fragment has been detached; getActivity() is then null
        // and every view call below would fail, so the whole body is skipped.
        if(getActivity()!=null){
            EmkitProximityService.hideProgressDlg();
            // A new MiscTests is given the activity and asked to close the connection once the
            // reply is in.
            MiscTests misc =new MiscTests();
            misc.setContext(getActivity());
            misc.closeConnection();

            Gson gson = new Gson();
            // Gson maps the JSON onto SignalRresponse; getData() supplies the survey list cached
            // for the other renderers.
            SignalRresponse data = gson.fromJson(response, SignalRresponse.class);
            arraylistdata = data.getData();
            Logger.i(TAG, "ALEX::response is111 ::" + response);

            // The clear is posted so it runs on the main thread whichever thread delivered this
            // reply, and before the addView posts that follow.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PollsFragment.this.dynamic_layout.removeAllViews();
                }
            });

            // 0 means the first survey's first question is unanswered; 1 means it is answered; 2
            // means it is answered and a later survey's first question is not, and that later
            // index is stored in sur_already_nos.
            int sur_already_ans = 0;
            ArrayList<Integer> sur_already_nos = new ArrayList<Integer>();
            Questions qn ;
            Logger.i(TAG, "before for loop:: "+arraylistdata.size());
            int i;
            // find the first open survey whose first question is still unanswered
            for(i=0;i<arraylistdata.size();i++){
                // Every survey is expected to have at least one question, because get(0) is read
                // without a size check here and below.
                Data date = arraylistdata.get(i);
                boolean isactive = date.isUserSurveyCompleted();
                if(!isactive) {
                    ArrayList<Questions> qns = date.getQuestions();
                    qn = qns.get(0);

                    if(qn.getSurveyAnswer()==null){
                        // currentIndex becomes the first survey that is not completed and whose
                        // first question has no answer. If none matches, the field keeps its
                        // earlier value.
                        currentIndex = i;
                        break;
                    }
                }
            }

            // Walks surveys from the start and stops after the first one not completed. For
            // example, if survey 0 is completed and answered and survey 1 is open and unanswered,
            // the flag goes 0 to 1 at index 0, then 1 to 2 at index 1, storing 1, and the loop
            // stops there.
            for(i=0;i<arraylistdata.size();i++){
                Logger.i(TAG, " inside for loop::" + i);

                Data date = arraylistdata.get(i);

                Logger.i(TAG, "surveyid::" + date.getSurveyID());
                Logger.i(TAG, "date::" + date.getTitle());
                Logger.i(TAG, "date::"+date.isUserSurveyCompleted());
                ArrayList<Questions> qns = date.getQuestions();
                Logger.i(TAG, "qns::" + qns);

                qn = qns.get(0);
                Logger.i(TAG, "qn::" + qn);
                if(i==0){
                    Logger.i(TAG, "inside i==0::");

                    if(qn.getSurveyAnswer()!=null){
                        sur_already_ans = 1;
                    }
                }else{
                    Logger.i(TAG, "from else method::");

                    if(qn.getSurveyAnswer()==null){
                        Logger.i(TAG, "from if  method1::");

                        // Records only the first unanswered survey after an answered first survey;
                        // setting 2 stops any further additions.
                        if(sur_already_ans==1 && sur_already_ans!=2){
                            sur_already_nos.add(i);
                            sur_already_ans=2;
                        }
                    }
                }

                // Surveys after the first uncompleted one are never looked at for the flag.
                if(!date.isUserSurveyCompleted()){
                    break;
                }

            }

            Logger.i(TAG,"sur_already_ans::" + sur_already_ans);

            // For 0 or 1 the survey at currentIndex is rendered here in full; for 2 the work goes
            // to SurveyArrayList.
            if(sur_already_ans==0 || sur_already_ans==1){
                // Runs at most once, and not at all when currentIndex is past the end of the list.
                for(int i1=0;i1<1 && currentIndex<arraylistdata.size();i1++){

                    Data dat = arraylistdata.get(currentIndex);
                    Logger.i(TAG, "data is :: "+dat.isUserSurveyCompleted());
                    Logger.i(TAG, "survay id is :: "+dat.getSurveyID());
                    // Counts surveys rendered by this path; onSignalSubmitResponse compares the
                    // count with the list size.
                    survey_id++;
                    // Start and end strings are UTC timestamps turned into epoch milliseconds; the
                    // end stays null when the survey has none.
                    Long startdate =  convertUTCtimetoLocalMillis(dat.getStartDate());
                    Long currentdate = System.currentTimeMillis();
                    Long enddate = null;
                    if(dat.getEndDate()!=null){
                        enddate =  convertUTCtimetoLocalMillis(dat.getEndDate());
                    }
                    Logger.i(TAG,"Startdate ::"+ startdate);
                    Logger.i(TAG,"currentdate ::"+currentdate);
                    Logger.i(TAG,"end date  ::"+ enddate);


                    // A survey is shown only once its start time is earlier than now; otherwise
                    // SurveyArrayList moves on to the next survey.
                    if(startdate < currentdate){
                        Logger.i(TAG,"inside if condition");

                        ArrayList<Questions> qns = dat.getQuestions();
                        Logger.i(TAG, "qns size is ::" + qns.size());
                        int inc_value;
                        // Unlike the other renderers, which show one question at a time, this loop
                        // puts every question of the survey on screen at once, each with its own
                        // options and Submit button or feedback.
                        for (int j = 0; j < qns.size(); j++) {
                            inc_value = j;
                            qn = qns.get(j);
                            TextView tv = new TextView(getActivity());
                            tv.setText("" + qn.getQuestionText());
                            tv.setTextSize(19);
                            tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                            tv.setTypeface(EmVendorUtility.RobotoBd);

                            LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lastTxtParams.setMargins(5, 10, 5, 5);
                            tv.setLayoutParams(lastTxtParams);

                            // Views are built on the calling thread and only added on the UI
                            // thread, so a final copy is captured for the runnable.
                            final TextView tv2 = tv;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PollsFragment.this.dynamic_layout.addView(tv2);
                                }
                            });
                            btn = new Button(getActivity());

                            ArrayList<Options> optns = qn.getOptions();

                            // Each radio button's ID is its 0-based option position; the submit
                            // sends ID + 1 and a stored answer is checked at answer − 1. For
                            // example, the third option has ID 2, is sent as 3, and a stored "3"
                            // checks ID 2.
                            RadioButton rb[] = new RadioButton[optns.size()];
                            final RadioGroup rg = new RadioGroup(getActivity());
                            rg.setOrientation(RadioGroup.VERTICAL);
                            int k;
                            for (k = 0; k < optns.size(); k++) {
                                Options optn = optns.get(k);
                                rb[k] = new RadioButton(getActivity());
                                rb[k].setText(optn.getOptionText());
                                rb[k].setButtonDrawable(R.drawable.custom_radio);
                                rb[k].setTypeface(EmVendorUtility.RobotoBd);

                                rb[k].setId(k);
                                rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                rb[k].setTextSize(18);
                                rg.addView(rb[k]);

                            }
                            final RadioGroup rg2 = rg;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PollsFragment.this.dynamic_layout.addView(rg2);
                                }

                            });
                            // An already answered question gets its stored choice checked and a
                            // feedback line instead of a Submit button.
                            if (qn.getSurveyAnswer() != null) {
                                Logger.i(TAG, "we have correct answer " + qn.getSurveyAnswer());
                                // The member screen's progress dialog is closed as soon as any
                                // answered question is drawn.
                                MemberHomeFragment.progress.dismiss();
                                TextView textview;
                                SurveyAnswer surans = qn.getSurveyAnswer();
                                // The stored answer must be a numeric 1-based option string; "2"
                                // checks the radio button with ID 1.
                                final int n = Integer.parseInt(surans.getAnswer());

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rg.check(n - 1);
                                    }
                                });

                                textview = new TextView(getActivity());
                                textview.setTextSize(19);
                                textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                textview.setTypeface(EmVendorUtility.RobotoBd);
                                // The feedback picked matches the stored correctness, with a fixed
                                // follow-up line added.
                                if (surans.getIsCorrect()) {
                                    text = qn.getCorrectFeedback() + "\nCheck back tomorrow for another quiz";
                                } else {
                                    text = qn.getFeedback() + "\nCheck back tomorrow for another quiz";
                                }
                                // If both feedback strings trimmed are at most one character long,
                                // for example "" and ".", the custom text is dropped and the
                                // default message below is used.
                                if (qn.getCorrectFeedback().trim().length() <= 1 && qn.getFeedback().trim().length() <= 1) {
                                    text = "";
                                }
                                Logger.i(TAG, text.trim());
                                // Fallback when no usable custom feedback exists: a congratulation
                                // for a correct answer, otherwise a regret message, each with the
                                // same follow-up line.
                                if (text.trim().length() < 1) {
                                    if (surans.getIsCorrect()) {
                                        text = "Congratulations! Your answer is correct!\nCheck back tomorrow for another quiz";
                                    } else {
                                        text = "Sorry. You did not answer correctly.\nCheck back tomorrow for another quiz";
                                    }
                                }
                                textview.setText(text);
                                final TextView tv3 = textview;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PollsFragment.this.dynamic_layout.addView(tv3);
                                    }
                                });
                            } else {
                                // The Submit button is 300 pixels wide and as tall as its content.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                btn.setText(("Submit"));
                                btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                btn.setTypeface(EmVendorUtility.RobotoBd);
                                btn.setTextSize(18);

                                btn.setLayoutParams(params);
                                btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bidnow_selector));

                                Drawable top = getResources().getDrawable(R.drawable.emkit_vendor_small_rightarrow);
                                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                                btn.setCompoundDrawablePadding(5);
                                final Button btn2 = btn;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PollsFragment.this.dynamic_layout.addView(btn2);
                                    }
                                });

                                // The question's position, its survey's question list and the
                                // question itself are captured for the click handler, which runs
                                // long after this loop moves on.
                                final int incv1 = inc_value;
                                final ArrayList<Questions> qnsf = qns;
                                final Questions qnf = qn;
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The clicked button becomes btn, so the submit reply
                                        // relabels this question's button.
                                        btn = (Button) v;
                                        // The button's label works as its state: "Submit" sends
                                        // the answer; any other label, which
                                        // onSignalSubmitResponse sets to Next, moves forward.
                                        if (btn.getText().toString().equalsIgnoreCase("Submit")) {

                                            // -1 means no option is checked; the click then does
                                            // nothing at all, including the last-question steps.
                                            final int flatTypeId = rg.getCheckedRadioButtonId();
                                            String selected = "";
                                            if (flatTypeId != -1) {
                                                // The checked button is found in the activity's
                                                // views by its 0-based ID.
                                                RadioButton type = (RadioButton) getActivity().findViewById(flatTypeId);
                                                selected = type.getText().toString();
                                                btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_sel_bg));

                                                // The submit reply is routed to
                                                // onSignalSubmitResponse through these static
                                                // settings, so they are set again before every send.
                                                AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                ApplicationContext.setContext(getActivity());
                                                ApplicationContext.setsubmitNotifier(PollsFragment.this);
                                                ApplicationContext.setCallbackResponse("SubmitSurvey");
                                                MiscTests misc =new MiscTests();
                                                misc.setContext(getActivity());

                                                if (Utils.isNetworkAvailable(getActivity())) {
                                                    // The progress dialog stays up until
                                                    // onSignalSubmitResponse dismisses it; the answer is
                                                    // sent as the 1-based option number with the
                                                    // question's SurveyQuestionID.
                                                    barProgressDialog = CustomProgressDialog.show(getActivity(), "", "");
                                                    misc.createCustomSubmitTest("Check headers - LongPolling", TransportType.LongPolling, qnf.getSurveyQuestion().getSurveyQuestionID(), flatTypeId + 1);


                                                } else {
                                                    Utils.showNoNetworkDialog(getActivity(), "");
                                                }
                                                // after the last question, log in again to refresh the member view
                                                if (incv1 + 1 >= qnsf.size()) {
                                                    // Login uses the user name and password stored under
                                                    // "uname" and "pwd" in the private "emkit_info"
                                                    // preferences; both are null if never stored. A
                                                    // successful login leads to onLogInAppSuccess.
                                                    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                                    SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                                                    skiData.setLogInAppNotifier(PollsFragment.this);
                                                    String uname = pref.getString("uname", null);
                                                    String pwd = pref.getString("pwd", null);
                                                    skiData.Login(uname, pwd);
                                                }
                                            }
                                            // After a survey's last answer, the final submit for
                                            // the whole survey is posted to run one second later,
                                            // after the per-question submit has already been
                                            // started.
                                            if (flatTypeId != -1 && incv1 + 1 >= qnsf.size()) {
                                                Handler handler = new Handler();
                                                // The delayed task registers this fragment as
                                                // final-submit notifier with the "FinalSubmitSurvey"
                                                // callback name before sending, and prints any
                                                // exception instead of letting it escape the
                                                // handler.
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        try {

                                                            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                            ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                            ApplicationContext.setContext(getActivity());
                                                            ApplicationContext.setFinalsubmitNotifier(PollsFragment.this);
                                                            ApplicationContext.setCallbackResponse("FinalSubmitSurvey");
                                                            if (Utils.isNetworkAvailable(getActivity())) {
                                                                MiscTests misc = new MiscTests();
                                                                misc.setContext(getActivity());
                                                                misc.createFinishSubmitTest("Check headers - LongPolling", TransportType.LongPolling, qnf.getSurveyQuestion().getSurveyID());

                                                            } else {
                                                                Utils.showNoNetworkDialog(getActivity(), "");
                                                            }


                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                }, 1000);


                                            }

                                        } else {


                                            // Next moves to the following question of the same
                                            // survey, or to the next survey once the last question
                                            // is passed.
                                            if (incv1 + 1 < qnsf.size()) {
                                                QuestionsArrayList(qnsf, incv1 + 1);
                                            } else {
                                                SurveyArrayList();
                                            }
                                        }
                                    }
                                });

                            }


                        }

                    }else{
                        // A survey that has not started yet is skipped, and SurveyArrayList looks
                        // at the next candidate from currentIndex.
                        SurveyArrayList();
                    }



                }
            }else{
                // Uses the index recorded by the second scan; it stays 0 if nothing was recorded.
                int ans_no = 0;
                if(sur_already_nos.size()>0 && sur_already_nos.get(0)!=null){
                    ans_no = sur_already_nos.get(0);
                }
                survey_id = ans_no;
                SurveyArrayList();
            }
            // Dismissed here in every branch, so the member screen's progress dialog closes even
            // if an answered question did not close it earlier.
            MemberHomeFragment.progress.dismiss();
        }
    }

    /**
     * Shows the first question of the survey at currentIndex and moves currentIndex one step
     * forward. A completed survey, or an index past the end of the list, switches to
     * displayMethod. A survey not yet started, or one whose first question is already answered, is
     * skipped by calling this method again, so a run of skipped surveys recurses once per survey.
     */
    public void SurveyArrayList(){

        if(getActivity()!=null){
            Logger.i(TAG, "from SurveyArrayList::" + currentIndex);

            Logger.i(TAG, "b1");
            // Past the end of the list there is nothing new to ask, so the first survey's first
            // question is shown as a result view instead.
            if(currentIndex<arraylistdata.size()){
                Logger.i(TAG, "b2");

                int sur_val = currentIndex + 1;

                Logger.i(TAG, "b3");
                Questions qn;
                // The loop covers one survey only, because its upper bound is currentIndex + 1
                // taken before the body runs.
                for(int i=currentIndex;i<sur_val;i++){
                    Logger.i(TAG, "b4");

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PollsFragment.this.dynamic_layout.removeAllViews();
                        }
                    });

                    Logger.i(TAG, "b5");
                    final Data dat = arraylistdata.get(i);
                    boolean isactive = dat.isUserSurveyCompleted();
                    // Reaching a completed survey ends the walk and shows the result view;
                    // currentIndex is not advanced.
                    if(isactive){
                        displayMethod();
                        return;
                    }
                    // Advanced before the checks below, so the recursive calls that skip this
                    // survey start from the next one.
                    currentIndex = currentIndex + 1;
                    Long startdate =  convertUTCtimetoLocalMillis(dat.getStartDate());
                    Long currentdate = System.currentTimeMillis();

                    if(startdate < currentdate){

                        ArrayList<Questions> qns = dat.getQuestions();
                        qn = qns.get(0);
                        // A survey whose first question already has an answer is skipped in full.
                        if(qn.getSurveyAnswer()!=null){
                            SurveyArrayList();
                            return;
                        }

                        int inc_value ;
                        // Only question 0 is built here; later questions come from
                        // QuestionsArrayList when Next is clicked.
                        for (int j = 0; j < 1; j++) {
                            inc_value = j;
                            qn = qns.get(j);
                            TextView tv = new TextView(getActivity());
                            tv.setText("" + qn.getQuestionText());
                            tv.setTextSize(19);
                            tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                            tv.setTypeface(EmVendorUtility.RobotoBd);

                            LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lastTxtParams.setMargins(5, 10, 5, 5);
                            tv.setLayoutParams(lastTxtParams);
                            final TextView tv2 = tv;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PollsFragment.this.dynamic_layout.addView(tv2);
                                }

                            });

                            // Only one Submit button is on screen in this path, so the btn field
                            // that the handler and the submit reply use is this question's button.
                            btn = new Button(getActivity());

                            ArrayList<Options> optns = qn.getOptions();

                            RadioButton rb[] = new RadioButton[optns.size()];
                            final RadioGroup rg = new RadioGroup(getActivity());
                            rg.setOrientation(RadioGroup.VERTICAL);
                            int k;
                            for (k = 0; k < optns.size(); k++) {

                                Options optn = optns.get(k);
                                rb[k] = new RadioButton(getActivity());
                                rb[k].setText(optn.getOptionText());
                                rb[k].setButtonDrawable(R.drawable.custom_radio);
                                rb[k].setTypeface(EmVendorUtility.RobotoBd);

                                rb[k].setId(k);
                                rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                                rb[k].setTextSize(18);
                                rg.addView(rb[k]);

                            }
                            final RadioGroup rg2 = rg;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PollsFragment.this.dynamic_layout.addView(rg2);
                                }
                            });

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            btn.setText(("Submit"));
                            btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                            btn.setTypeface(EmVendorUtility.RobotoBd);

                            btn.setTextSize(18);
                            btn.setLayoutParams(params);
                            btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bidnow_selector));

                            Drawable top = getResources().getDrawable(R.drawable.emkit_vendor_small_rightarrow);
                            btn.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                            btn.setCompoundDrawablePadding(5);

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable reads the btn field when it runs rather than
                                    // capturing it; it is not reassigned before this post runs in
                                    // the normal flow.
                                    PollsFragment.this.dynamic_layout.addView(PollsFragment.this.btn);
                                }

                            });

                            final int incv1 = inc_value;
                            final ArrayList<Questions> qnsf = qns;
                            final Questions qnf = qn;
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (btn.getText().toString().equalsIgnoreCase("Submit")) {
                                        // Records the clicked question's position and list before
                                        // sending.
                                        final_val = incv1;
                                        final_qns = qnsf;


                                        // Same flow as the other renderers: nothing happens
                                        // without a checked option; otherwise the 1-based option
                                        // is sent, with a login and a delayed final submit after
                                        // the survey's last question.
                                        final int flatTypeId = rg.getCheckedRadioButtonId();
                                        String selected = "";
                                        if (flatTypeId != -1) {
                                            RadioButton type = (RadioButton) getActivity().findViewById(flatTypeId);
                                            selected = type.getText().toString();
                                            btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_sel_bg));

                                            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                            ApplicationContext.setTestPlatformContext(testPlatformContext);
                                            ApplicationContext.setContext(getActivity());
                                            ApplicationContext.setsubmitNotifier(PollsFragment.this);
                                            ApplicationContext.setCallbackResponse("SubmitSurvey");


                                            if (Utils.isNetworkAvailable(getActivity())) {
                                                barProgressDialog = CustomProgressDialog.show(getActivity(), "", "");
                                                MiscTests misc =new MiscTests();
                                                misc.setContext(getActivity());
                                                misc.createCustomSubmitTest("Check headers - LongPolling", TransportType.LongPolling, qnf.getSurveyQuestion().getSurveyQuestionID(), flatTypeId + 1);
                                            } else {
                                                Utils.showNoNetworkDialog(getActivity(), "");
                                            }
                                            // The question ID is recorded after the send has been
                                            // started, including when no network was available.
                                            final_qn_id = qnf.getQuestionID();
                                            // after the last question, log in again to refresh the member view
                                            if (incv1 + 1 >= qnsf.size()) {
                                                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                                SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                                                skiData.setLogInAppNotifier(PollsFragment.this);
                                                String uname = pref.getString("uname", null);
                                                String pwd = pref.getString("pwd", null);
                                                skiData.Login(uname, pwd);
                                            }
                                        }
                                        // The final submit is posted only when an option was
                                        // checked and this was the survey's last question.
                                        if (flatTypeId != -1 && incv1 + 1 >= qnsf.size()) {
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    try {

                                                        AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                        ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                        ApplicationContext.setContext(getActivity());
                                                        ApplicationContext.setFinalsubmitNotifier(PollsFragment.this);
                                                        ApplicationContext.setCallbackResponse("FinalSubmitSurvey");
                                                        if (Utils.isNetworkAvailable(getActivity())) {
                                                            MiscTests misc = new MiscTests();
                                                            misc.setContext(getActivity());
                                                            misc.createFinishSubmitTest("Check headers - LongPolling", TransportType.LongPolling, qnf.getSurveyQuestion().getSurveyID());

                                                        } else {
                                                            Utils.showNoNetworkDialog(getActivity(), "");
                                                        }


                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }, 1000);
                                        }

                                    } else {

                                        // A Next click goes on in the same survey if questions
                                        // remain, otherwise back to the survey walk.
                                        if (incv1 + 1 < qnsf.size()) {
                                            QuestionsArrayList(qnsf, incv1 + 1);
                                        } else {
                                            SurveyArrayList();
                                        }

                                    }
                                }
                            });

                        }

                    } else{
                        // A survey not yet started is skipped by going on with the advanced
                        // currentIndex.
                        SurveyArrayList();
                        return;
                    }


                }

            }else{
                // Also used when the walk starts beyond the list, for example after every survey
                // has been skipped.
                displayMethod();
            }

        }

    }
    /**
     * Shows the first question of the first survey in the list as a finished result. The stored
     * answer, or else the correct answer, is checked, and a feedback line is added under it. No
     * Submit button is added, so nothing here can be submitted.
     */
    private void displayMethod(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollsFragment.this.dynamic_layout.removeAllViews();
            }
        });
        MemberHomeFragment.progress.dismiss();
        // Always reads survey 0, not the survey at currentIndex, and expects it to have at least
        // one question.
        ArrayList<Questions> qns = arraylistdata.get(0).getQuestions();
        Questions qn;

        qn = qns.get(0);
        TextView tv = new TextView(getActivity());
        tv.setText("" + qn.getQuestionText());
        tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
        tv.setTextSize(19);
        tv.setTypeface(EmVendorUtility.RobotoBd);

        LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lastTxtParams.setMargins(5, 10, 5, 5);
        tv.setLayoutParams(lastTxtParams);
        final TextView tv2 = tv;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollsFragment.this.dynamic_layout.addView(tv2);
            }
        });

        ArrayList<Options> optns = qn.getOptions();

        RadioButton rb[] = new RadioButton[optns.size()];
        final RadioGroup rg = new RadioGroup(getActivity());
        rg.setOrientation(RadioGroup.VERTICAL);
        int k;
        final TextView textview = new TextView(getActivity());
        for(k=0;k<optns.size();k++)
        {


            Options optn = optns.get(k);
            rb[k]  = new RadioButton(getActivity());
            rb[k].setText(optn.getOptionText());
            rb[k].setButtonDrawable(R.drawable.custom_radio);
            rb[k].setTypeface(EmVendorUtility.RobotoBd);

            rb[k].setId(k);
            rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
            rb[k].setTextSize(18);
            rg.addView(rb[k]);

        }
        String answer = "";
        SurveyAnswer surans = qn.getSurveyAnswer();

        // The stored answer wins; without one the question's correct answer is shown checked, and
        // an empty string falls back to option "1", which checks ID 0.
        if(surans!=null){
            answer = surans.getAnswer();
        }else{
            answer = qn.getCorrectAnswer();
        }
        if(answer.equals("")){
            answer = "1";
        }
        final int n = Integer.parseInt(answer);

        // Both posts run in the order given, so the option is checked before the group is added to
        // the layout.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rg.check(n - 1);
            }
        });

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollsFragment.this.dynamic_layout.addView(rg);
            }
        });
        textview.setTextSize(19);
        textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
        textview.setTypeface(EmVendorUtility.RobotoBd);
        // With no stored answer the user counts as not correct, so the plain feedback or, without
        // one, the regret message is shown.
        if(surans!=null&&surans.getIsCorrect()){
            text = qn.getCorrectFeedback() + "\nCheck back tomorrow for another quiz";
        }else{
            text = qn.getFeedback() + "\nCheck back tomorrow for another quiz";
        }
        // Same rule as in signalResponse: if both feedback strings are at most one character after
        // trimming, the default messages are used.
        if(qn.getCorrectFeedback().trim().length()<=1 && qn.getFeedback().trim().length()<=1){
            text = "";
        }
        if(text.trim().length()<1){
            if(surans!=null&&surans.getIsCorrect()){
                text = "Congratulations! Your answer is correct!\nCheck back tomorrow for another quiz";
            }else{
                text = "Sorry. You did not answer correctly.\nCheck back tomorrow for another quiz";
            }
        }
        TextView textview1 = new TextView(getActivity());
        textview1.setTextSize(19);
        textview1.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
        textview1.setTypeface(EmVendorUtility.RobotoBd);
        textview1.setText(text);
        final TextView t2 = textview1;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollsFragment.this.dynamic_layout.addView(t2);
            }
        });


    }

    /**
     * Shows the question at position inc_no of a survey's question list, with the same
     * radio-button and Submit flow as the other renderers. A null list falls back to the survey
     * walk. inc_no must be a valid index, since the callers pass it only when a next question
     * exists.
     */
    public void QuestionsArrayList(ArrayList<Questions> qnslist,int inc_no){

        if(getActivity()!=null){
            if(qnslist==null){
                SurveyArrayList();
            }else{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PollsFragment.this.dynamic_layout.removeAllViews();
                    }
                });



                Questions qn;
                ArrayList<Questions> qns = qnslist;
                int inc_value;
                Logger.i(TAG, "qns size is ::" + qns.size());
                // The loop runs exactly once, for j equal to inc_no.
                for (int j = inc_no; j <= inc_no; j++) {
                    inc_value = j;
                    qn = qns.get(j);
                    TextView tv = new TextView(getActivity());
                    tv.setText("" + qn.getQuestionText());
                    tv.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                    tv.setTextSize(19);
                    tv.setTypeface(EmVendorUtility.RobotoBd);

                    LinearLayout.LayoutParams lastTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lastTxtParams.setMargins(5, 10, 5, 5);
                    tv.setLayoutParams(lastTxtParams);
                    final TextView tv3 = tv;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PollsFragment.this.dynamic_layout.addView(tv3);
                        }
                    });
                    // The new button replaces the btn field, so the next submit reply relabels
                    // this question's button.
                    btn = new Button(getActivity());

                    ArrayList<Options> optns = qn.getOptions();

                    RadioButton rb[] = new RadioButton[optns.size()];
                    final RadioGroup rg = new RadioGroup(getActivity());
                    rg.setOrientation(RadioGroup.VERTICAL);
                    int k;
                    for (k = 0; k < optns.size(); k++) {
                        Options optn = optns.get(k);
                        rb[k] = new RadioButton(getActivity());
                        rb[k].setText(optn.getOptionText());
                        rb[k].setButtonDrawable(R.drawable.custom_radio);
                        rb[k].setTypeface(EmVendorUtility.RobotoBd);

                        rb[k].setId(k);
                        rb[k].setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                        rb[k].setTextSize(18);
                        rg.addView(rb[k]);

                    }
                    final RadioGroup rg2 = rg;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PollsFragment.this.dynamic_layout.addView(rg2);
                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    btn.setText(("Submit"));
                    btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                    btn.setTextSize(18);
                    btn.setTypeface(EmVendorUtility.RobotoBd);


                    btn.setLayoutParams(params);
                    btn.setBackground(getActivity().getResources().getDrawable(R.drawable.bidnow_selector));

                    Drawable top = getResources().getDrawable(R.drawable.emkit_vendor_small_rightarrow);
                    btn.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

                    btn.setCompoundDrawablePadding(5);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PollsFragment.this.dynamic_layout.addView(PollsFragment.this.btn);
                        }
                    });

                    final int incv1 = inc_value;
                    final ArrayList<Questions> qnsf = qns;
                    final Questions qnf = qn;
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The label decides the action: "Submit" sends the answer, Next moves
                            // to the following question or survey.
                            if(btn.getText().toString().equalsIgnoreCase("Submit")){


                                // -1 means no option is checked, and the click then does nothing.
                                int flatTypeId = rg.getCheckedRadioButtonId();
                                String selected = "";
                                if(flatTypeId!=-1) {
                                    RadioButton type = (RadioButton) getActivity().findViewById(flatTypeId);
                                    selected = type.getText().toString();
                                    btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_sel_bg));

                                    AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                    ApplicationContext.setTestPlatformContext(testPlatformContext);
                                    ApplicationContext.setContext(getActivity());
                                    ApplicationContext.setsubmitNotifier(PollsFragment.this);
                                    ApplicationContext.setCallbackResponse("SubmitSurvey");

                                    if(Utils.isNetworkAvailable(getActivity())){
                                        barProgressDialog = CustomProgressDialog.show(getActivity(), "", "");
                                        MiscTests misc = new MiscTests();
                                        misc.setContext(getActivity());
                                        // The 1-based option number is sent, for example ID 0 is
                                        // sent as 1.
                                        misc.createCustomSubmitTest("Check headers - LongPolling", TransportType.LongPolling, qnf.getSurveyQuestion().getSurveyQuestionID(), flatTypeId + 1);
                                    } else {
                                        Utils.showNoNetworkDialog(getActivity(), "");
                                    }


                                    // after the last question, log in again to refresh the member view
                                    if(incv1+1 >= qnsf.size()){
                                        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                        SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                                        skiData.setLogInAppNotifier(PollsFragment.this);
                                        String uname = pref.getString("uname", null);
                                        String pwd = pref.getString("pwd", null);
                                        skiData.Login(uname, pwd);
                                    }
                                }
                                // The final submit for the survey is delayed by one second after
                                // the last answer's submit was started.
                                if(flatTypeId!=-1 && incv1+1 >= qnsf.size()){
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            try{

                                                AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                                                ApplicationContext.setTestPlatformContext(testPlatformContext);
                                                ApplicationContext.setContext(getActivity());
                                                ApplicationContext.setFinalsubmitNotifier(PollsFragment.this);
                                                ApplicationContext.setCallbackResponse("FinalSubmitSurvey");
                                                if(Utils.isNetworkAvailable(getActivity())){
                                                    MiscTests misc =new MiscTests();
                                                    misc.setContext(getActivity());
                                                    misc.createFinishSubmitTest("Check headers - LongPolling", TransportType.LongPolling,qnf.getSurveyQuestion().getSurveyID());

                                                } else {
                                                    Utils.showNoNetworkDialog(getActivity(), "");
                                                }


                                            }catch(Exception ex){
                                                ex.printStackTrace();
                                            }
                                        }
                                    }, 1000);
                                }

                            }else{
                                // Next goes to question incv1 + 1 when it exists; after the last
                                // one the survey walk continues.
                                if(incv1+1 <qnsf.size()){
                                    QuestionsArrayList(qnsf,incv1+1);
                                }else{
                                    SurveyArrayList();
                                }
                            }
                        }
                    });

                }

            }
        }

    }
    /**
     * Turns a "yyyy-MM-dd'T'HH:mm:ss" UTC string into epoch milliseconds. The string is parsed as
     * UTC, formatted in the device zone, and parsed back in that same zone, so the result is the
     * instant of the UTC time; seconds are kept and there are no milliseconds. The caller must
     * pass a string matching the pattern: on a mismatch the parse error is printed and date stays
     * null for the formatting step.
     */
    public long convertUTCtimetoLocalMillis(String Date1){
        long outdate1 = 0;
        Date date = null ;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The pattern has no zone field, so the zone set here decides how the digits are read.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = formatter.parse(Date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        SimpleDateFormat outformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Formatting and parsing with the same device zone cancel out, so the round trip keeps the
        // instant.
        outformat.setTimeZone(TimeZone.getDefault());
        String outdate = outformat.format(date);
        Date outdate2 = null;

        try{
            outdate2 = outformat.parse(outdate);
        }catch ( ParseException e) {
            e.printStackTrace();
        }
        outdate1 = outdate2.getTime();

        return outdate1;
    }

    /**
     * Handles the reply to one answer. The returned question replaces the cached copy, and its
     * feedback appears in a popup that hides again after five seconds. The button in btn then
     * either becomes Next, or, once survey_id reaches the list size, the survey list is requested
     * again, which brings the flow back to signalResponse.
     */
    @Override
    public void onSignalSubmitResponse(String response) {

        Logger.i(TAG, "from onSignalSubmitResponse::" + response);
        // Skipped when the fragment is detached, since every step below needs the activity or its
        // views.
        if(getActivity()!=null){
            Gson gson = new Gson();
            // The reply carries the answered question, including its SurveyAnswer; the fields
            // below expect both to be present.
            SignalSubmitResponse data = gson.fromJson(response, SignalSubmitResponse.class);
            SubmitData subdata = data.getData();
            Questions qn = subdata.getQuestion();
            // replace the answered question in the cached survey list
            for(int i=0;i<arraylistdata.size();i++){
                Data eachData = arraylistdata.get(i);
                // The cached survey is matched by survey ID and the question by question ID, so
                // later renders see the answer without a refetch; only the first matching question
                // in each survey is replaced.
                if(eachData.getSurveyID()==qn.getSurveyQuestion().getSurveyID()){

                    ArrayList<Questions> tempQuestions = eachData.getQuestions();
                    for(int j=0;j<tempQuestions.size();j++){
                        if(tempQuestions.get(j).getQuestionID()==qn.getQuestionID()){
                            tempQuestions.set(j, qn);
                            eachData.setQuestions(tempQuestions);
                            break;
                        }
                    }

                }
            }

            // Unlike the on-screen feedback elsewhere, this popup text has no follow-up line and
            // is not trimmed, so a single space counts as feedback here.
            SurveyAnswer surans = qn.getSurveyAnswer();
            if(surans.getIsCorrect()){
                text = qn.getCorrectFeedback();
            }else{
                text = qn.getFeedback();
            }
            if(text.length()<1){
                if(surans.getIsCorrect()){
                    text = "Congratulations! Your answer is correct!";
                }else{
                    text = "Sorry. You did not answer correctly.";
                }
            }

            // Looked up in the root view kept from onCreateView; both are final so the posted
            // runnables can use them.
            final RelativeLayout popupLayout_promocode = (RelativeLayout)v. findViewById(R.id.popupLayout_promocode);
            final TextView popupText = (TextView)v. findViewById(R.id.popupText);

            // Dismissed directly, before the UI posts; the dialog is the one created by the submit
            // click.
            barProgressDialog.dismiss();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    popupText.setTypeface(EmVendorUtility.RobotoRg);
                    popupText.setText(text);
                    popupLayout_promocode.setVisibility(View.VISIBLE);
                }
            });


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside runOnUiThread so it is tied to the main
                    // thread's looper, which a background callback thread may not have.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try{
                                // After five seconds the button's pressed background is reset and
                                // the popup hidden; failures here are only printed.
                                btn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bidnow_unsel_bg));
                                popupLayout_promocode.setVisibility(View.GONE);

                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                        }
                    }, 5000);

                    try{
                        // Example: with three cached surveys and survey_id 1 the button shows
                        // Next; when survey_id is 3 or more the list is requested again instead.
                        if (survey_id < arraylistdata.size()) {
                            btn.setTextColor(getActivity().getResources().getColor(R.color.emkit_black));
                            btn.setText(("Next"));
                        }else{
                            // Re-registers this fragment for the GetSurvey callback, because the
                            // submit flow had switched ApplicationContext to the submit callback.
                            AndroidTestPlatformContext testPlatformContext = new AndroidTestPlatformContext(getActivity());
                            ApplicationContext.setTestPlatformContext(testPlatformContext);
                            ApplicationContext.setContext(getActivity());
                            ApplicationContext.setNotifier(PollsFragment.this);
                            ApplicationContext.setCallbackResponse("GetSurvey");
                            if(Utils.isNetworkAvailable(getActivity())){
                                MiscTests misc = new MiscTests();
                                misc.setContext(getActivity());
                                misc.createCustomTest("Check headers - LongPolling", TransportType.LongPolling);
                            } else {
                                Utils.showNoNetworkDialog(getActivity(), "");
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }



    }

    /**
     * The final-submit reply is only logged; nothing on screen changes.
     */
    @Override
    public void onFinalSubmitResponse(String response) {
        Logger.i(TAG, "From onFinalSubmitResponse :: " + response);

    }

    @Override
    public void onError(String error) {

    }

    /**
     * Runs after the re-login started on a survey's last answer, and refreshes the member header
     * from the new login data.
     */
    @Override
    public void onLogInAppSuccess(String res) {
        Logger.i(TAG, "from onLogInAppSuccess");
        skigetMemberViewFromFramework();
    }

    @Override
    public void onLogInAppError() {

    }

    /**
     * Loads a class from the secondary dex, asks it for the stored login response, and parses that
     * response into UserData. The member header in the activity is then filled with name, points,
     * a role label and an avatar. The header views are looked up in the activity, not in this
     * fragment's layout, so they must exist there. Does nothing when the fragment is detached.
     */
    private void skigetMemberViewFromFramework() {
        Logger.i(TAG, "from skigetMemberViewFromFramework");
        if(getActivity()!=null){
            // Context.getDir creates the directory if needed and names it with an "app_" prefix
            // inside the app's data directory.
            dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
            // DexClassLoader writes the optimized form of the jar into this private directory.
            final File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);
            // load the plugin's StoreDetails class from the secondary dex
            final DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
                    optimizedDexOutputPath.getAbsolutePath(), null, getActivity().getClassLoader());

            StoreDetailsExternal lib = null;
            try {
                // Any load or instantiation failure is printed and lib stays null for the call
                // that follows.
                lib = (StoreDetailsExternal) cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails").newInstance();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The result is expected to be JSON for UserData; null or empty keeps the earlier
            // tempHolder.
            String res = lib.getLogInResExternal(getActivity());

            if (res != null && res.length() > 0) {
                Gson gson = new Gson();
                tempHolder = gson.fromJson(res, UserData.class);
            }

            // The user ID becomes a string, so a boxed null ID would give "null".
            if (tempHolder != null) {
                userid = tempHolder.getUserID()+"";
            }

            ImageView iView = (ImageView)getActivity().findViewById(R.id.mbr_img);
            // The text fields are filled only when points data exists; the avatar below needs only
            // tempHolder.
            if (tempHolder != null && tempHolder.getCurrentPoints() != null) {
                TextView mbr_lyt_pts = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts);
                TextView mbr_lyt_pts_txt = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts_txt);
                TextView mbr_typ = (TextView) getActivity().findViewById(R.id.mbr_typ);
                TextView mbr_name = (TextView) getActivity().findViewById(R.id.mbr_name);
                TextView title = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts);

                mbr_name.setText(tempHolder.getDisplayName().toUpperCase());
                // Shown as the remaining points followed by " TOTAL POINTS", for example 120 gives
                // "120 TOTAL POINTS".
                mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining()+" TOTAL POINTS");
                mbr_typ.setTypeface(EmVendorUtility.MontserratBd);
                mbr_name.setTypeface(EmVendorUtility.MontserratBd);
                mbr_lyt_pts.setTypeface(EmVendorUtility.MontserratRg);


                // A role matching both the configured season-ticket role ID and name sets the
                // fixed label and stops the loop. Any earlier role in the configured group sets
                // its own name in capitals, and a later group role would replace it. Example:
                // roles [group role "gold", season-ticket role] give "GOLD" first, then the fixed
                // label.
                List<UserData_Roles> Roles = tempHolder.getRoles();
                UserData_Roles userroles;
                for (int i = 0; i < Roles.size(); i++) {
                    userroles = Roles.get(i);
                    // The configured IDs are string resources parsed as integers, so they must
                    // hold plain digits.
                    if (userroles.getRoleID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_sthroleid))
                            && userroles.getName().equalsIgnoreCase(getActivity().getResources().getString(R.string.emkit_vendor_seasonticketholder))) {
                        mbr_typ.setText(getActivity().getResources().getString(R.string.emkit_vendor_stm));
                        break;
                    }
                    if (userroles.getRoleGroupID() == Integer.parseInt(getActivity().getResources().getString(R.string.emkit_vendor_rolegroupid)))
                        mbr_typ.setText(userroles.getName().toUpperCase());

                }


            }
            if (tempHolder != null) {
                // Avatars are loaded only when set and not containing "gif"; otherwise the
                // placeholder drawable is shown, and both are cropped to a circle.
                if (tempHolder.getAvatar() != null && tempHolder.getAvatar().length() > 0 && !tempHolder.getAvatar().contains("gif")) {
                    // The current-time query value makes every request URL different, so Picasso
                    // does not reuse an image cached for an earlier URL.
                    Picasso.with(getActivity()).load(getResources().getString(R.string.emkit_vendor_image_base_url) + tempHolder.getAvatar() + "?timestamp=" + System.currentTimeMillis()).transform(new CircleTransform()).into(iView);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.emkit_skidata_placeholder).transform(new CircleTransform()).into(iView);
                }
            }
        }

    }
}
