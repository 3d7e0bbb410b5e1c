/*
 * Downloads each map's SVG image into the app's internal files directory, then opens the map
 * screen through a deep link built from a string resource once the final map's task finishes.
 * svgMapDownloadingProcess stores the id and type and starts one DownloadSvgMapAsyncTask per
 * usable URL. Each task runs downloadHelper off the main thread, and the flagged task's
 * onPostExecute reads the stored tentid and type. fileIsExist checks whether a downloaded file is
 * already present.
 */
package com.galdador.emkit.main.maps.svg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
	
	public static int width = 0;
	public static int height = 0;
	  String TAG = "SVGUtility";
	  Context context;
	  /**
	   * svgMapDownloadingProcess sets these and onPostExecute reads them later. A second call
	   * before the tasks finish therefore changes the link that the earlier batch opens.
	   */
	  String tentid,type;
	 

	/**
	 * Reads the shared list in EmkitInitialization.maps and downloads nothing when that list is
	 * null or empty. Entries whose SVG URL is null or empty are skipped.
	 */
	public void svgMapDownloadingProcess(Context mContext,String tentId,String  type){
        tentid = tentId;
        this.type = type;
		Logger.i(TAG, "svgMapDownloadingProcess");		
			EmkitProximityService.showProgressDlg();
			context = mContext;
			Maps stores =  EmkitInitialization.maps;
			if (stores != null) {
				if (stores.getMaps() != null && stores.getMaps().size() > 0) {
					for (int i = 0; i < stores.getMaps().size(); i++) {
						if(stores.getMaps().get(i).getMap_svg_image()!=null && !stores.getMaps().get(i).getMap_svg_image().equals("")){
							// the file name is the last path segment of the SVG URL
							Pattern p = Pattern.compile(".*/\\s*(.*)");
							// The greedy .* runs to the last slash, so for a/b/level1 group 1 is
							// level1 and the saved file is level1.svg. A URL with no slash fails
							// find and is skipped.
							Matcher m = p.matcher(stores.getMaps().get(i).getMap_svg_image());
							if (m.find( )) {
								Logger.i(TAG,"the last id is::"+m.group(1));
								// The test is on the index, not on the tasks started. If the final
								// map's URL is empty, no task carries flag true and no deep link
								// opens.
								if (i == stores.getMaps().size()-1) {
									Logger.i(TAG,"coming to true");
									DownloadSvgMapAsyncTask asynctask = new DownloadSvgMapAsyncTask(true,context);
									asynctask.execute(stores.getMaps().get(i).getMap_svg_image(),m.group(1)+".svg");
								} else {
									DownloadSvgMapAsyncTask asynctask = new DownloadSvgMapAsyncTask(false,context);
									asynctask.execute(stores.getMaps().get(i).getMap_svg_image(),m.group(1)+".svg");
								}
							}
						}
					}
				}
				// Runs right after the tasks are queued, before they finish. The flagged task
				// hides the dialog again in onPostExecute.
				EmkitProximityService.hideProgressDlg();
			}	
	}

    /**
     * Does blocking network and disk I/O, so it is called from doInBackground. Null or blank names
     * are ignored, and an existing file of the same name is kept and never overwritten. Any
     * exception is printed and swallowed, so callers get no failure signal.
     */
    protected void downloadHelper(String urlLink,String fileName, Context context) {
    	Logger.i("", "From downloadHelper ::"+fileName);
    	if (fileName != null && fileName.trim().length() != 0) {
        try {
            URL wallpaperURL = new URL(urlLink);
            try (InputStream inputStream = new BufferedInputStream(wallpaperURL.openStream())) {
                File cacheFile = new File(context.getFilesDir(),fileName);
                System.out.println("File Path in downlaod Async :::" + cacheFile);
                if (!cacheFile.exists()) {
                    try (FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                        byte[] buffer = new byte[1024];
                        int dataSize;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        // Try-with-resources closes both streams even on error.
                        while ((dataSize = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, dataSize);
                        }
                    }
                }
            }
            } catch (Exception e) {
                e.printStackTrace();

            }
    }}
    
    
    
    /**
     * An inner class, so onPostExecute can read the enclosing Utility's tentid and type. It
     * expects params[0] to be the URL and params[1] to be the file name.
     */
    public class DownloadSvgMapAsyncTask extends AsyncTask < String , Void , String > {
        boolean flag;
        Context context ;
        public DownloadSvgMapAsyncTask(boolean flag,Context context) {
            this.flag = flag;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Logger.i(TAG,"DownloadSvgMapAsyncTask onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String ... params) {
        	Logger.i(TAG, "DownloadSvgMapAsyncTask doInBackground"+params[0]+"file name is"+params[1]);
        	downloadHelper(params[0], params[1],context);     
            return null;
        }
        
        /**
         * Type tenant gives base/tenant/id, searchtag gives base/tag/id and plottenant gives
         * base/plottenant/id. Any other or empty type gives base/id, and an empty id gives the
         * base alone. For example, searchtag with id 42 opens base/tag/42. NEW_TASK is set because
         * the context may not be an Activity.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Logger.i(TAG, "DownloadSvgMapAsyncTask onPostExecute");
            // only the task for the last map opens the map screen
            if(flag){
            	EmkitProximityService.hideProgressDlg();
            	Logger.i(TAG, "DownloadSvgMapAsyncTask is completed:::");
              if(tentid!=null && !tentid.equals("")){
                  if(type!=null && !type.equals("")){
                      if(type.equals("tenant")){
                          Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                          mapdeeplinkIntent.setData(Uri.parse(context.getResources().getString(R.string.emkit_map_deeplink)+"/"+"tenant"+"/"+tentid));
                          mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          context.startActivity(mapdeeplinkIntent);
                      }else if(type.equals("searchtag")) {
                          Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                          mapdeeplinkIntent.setData(Uri.parse(context.getResources().getString(R.string.emkit_map_deeplink)+"/"+"tag"+"/"+tentid));
                          mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          context.startActivity(mapdeeplinkIntent);
                  }else if(type.equals("plottenant")){
                          Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                          mapdeeplinkIntent.setData(Uri.parse(context.getResources().getString(R.string.emkit_map_deeplink)+"/"+"plottenant"+"/"+tentid));
                          mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          context.startActivity(mapdeeplinkIntent);
                  }
                  else{
                          Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                          mapdeeplinkIntent.setData(Uri.parse(context.getResources().getString(R.string.emkit_map_deeplink)+"/"+tentid));
                          mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          context.startActivity(mapdeeplinkIntent);
                  }
                  }else{
                      Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                      mapdeeplinkIntent.setData(Uri.parse(context.getResources().getString(R.string.emkit_map_deeplink)+"/"+tentid));
                      mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      context.startActivity(mapdeeplinkIntent);
                  }
              }else{
                  Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
                  mapdeeplinkIntent.setData(Uri.parse(context.getResources().getString(R.string.emkit_map_deeplink)));
                  mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(mapdeeplinkIntent);
              }
            }
        }
    }
    /**
     * Looks only in the app's internal files directory, where downloadHelper saves. Returns false
     * if the file is absent or if any exception occurs.
     */
    public boolean fileIsExist(String filename,Context context){
    	boolean falg = false;
    	Logger.i(TAG, "the file name is::"+filename);
        try{
			File file = new File(context.getFilesDir(),filename);
	    	try{
	    		
	    		if(file.exists()){
	    			Logger.i(TAG, "it is coming");
	    			falg=true;
	    		}else{
	    			Logger.i(TAG, "it is coming not");
	    			falg=false;
	    		}
	    	}catch(Exception e){
	    		
	    	}
    	}catch(Exception ce){
    	}
    	return falg;
    }
    
}
