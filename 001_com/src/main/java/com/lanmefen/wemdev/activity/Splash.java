/*
 * Shows a splash layout with fonts applied and fills its progress bar from a background thread
 * over about two seconds. The thread counts progressStatus up to 100 and posts each value to the
 * main thread through the handler.
 */
package com.lanmefen.wemdev.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.Utility;

public class Splash extends Activity {


	TextView loading_textview;
	TextView mall_textview;


	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * where views may be touched.
	 */
	private Handler handler = new Handler();
	private int progressStatus = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);
		final ProgressBar pb=(ProgressBar) findViewById(R.id.progressbar_splash);

		loading_textview=(TextView)findViewById(R.id.loading_textview);
		mall_textview=(TextView)findViewById(R.id.mall_textview);
		loading_textview.setTypeface(Utility.AveniNextLTProMedium);
		mall_textview.setTypeface(Utility.AveniNextLTProMedium);

		 progressStatus = 0;
		// Start lengthy operation in a background thread
        new Thread(new Runnable() {
           public void run() {
               // 100 steps of 20 ms each give roughly 2 seconds in total; the loop still advances
               // when a sleep is interrupted.
               while (progressStatus < 100) {
                   progressStatus += 1;

                   try {
                       // Sleep for 20 milliseconds.
                       //Just to display the progress slowly
                       Thread.sleep(20); //thread will take approximately 2 seconds 
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                   }

                   handler.post(new Runnable() {
                       public void run() {
                           pb.setProgress(progressStatus);
                       }
                   });
               }
           }
         }).start();
	}

}
