/*
 * Shows a benefits table with a fixed header row and a fixed first column. On view creation it
 * fills member details through EmVendorUtility, then asks EmkitInstance for stats with itself as
 * notifier, or shows a no-network dialog. When the JSON result arrives it is parsed with Gson. The
 * first section's keyValues become the column headers, colours and widths, and each sectionData
 * entry becomes one row of cell strings in a single group. FamilyNexusAdapter then maps
 * TableFixHeaders coordinates, where row or column -1 means a header, onto those arrays by
 * shifting each index by one.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.galdador.emkit.tablefixheaders.TableFixHeaders;
import com.galdador.emkit.tablefixheaders.adapters.BaseTableAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EmkitBenefitsFragment extends Fragment implements EmkitBenefitStatsNotifier{

	
	private final String TAG = EmkitBenefitsFragment.class.getSimpleName();
	EmkitBenefitsStatsResponse benefitsStatsResponse;
	ArrayList<EmkitKeyValues> keyValues;
	ArrayList<EmkitSectionData> sectionData;
	private TableFixHeaders tableFixHeaders;
    private LayoutInflater layoutInflater;
    /**
     * Groups of table rows; onEmkitBenefitStatsRes builds exactly one group.
     */
    NexusTypes[] familysvalues;
    /**
     * Number of body rows, equal to the number of sectionData entries.
     */
    int weekdata_length;
    String[] headersValues;
    int[] widthsValues;
    EmkitSectionData datasection =  new EmkitSectionData();
    String[] headerscolorValues;
    String[] headersStringcolorValues;
    String footerText;
    TextView footerTV;
	View v;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v= inflater
				.inflate(R.layout.emkit_benefits_fragment, container, false);
		// Must run after v is inflated, because it reads views from v.
		skigetStoredDetailsFromFramework();
		layoutInflater = inflater;
        tableFixHeaders = (TableFixHeaders) v.findViewById(R.id.table);
        footerTV = (TextView) v.findViewById(R.id.emvendor_benefits_footer);
        // The result arrives later through onEmkitBenefitStatsRes; until then the table has no
        // adapter and stays empty.
        if(Utils.isNetworkAvailable(getActivity())){
		   EmkitInstance.getInstance(getActivity()).getBenefitsStatsData(getActivity(), this);
        }else{
        	Utils.showNoNetworkDialog(getActivity(), "");
        }
        
        // A boolean resource decides whether the bottom member info panel is shown or removed.
        if(getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)){
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
			rl.setVisibility(View.VISIBLE);
		}else{
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
			rl.setVisibility(View.GONE);
		}
       
    
		return v;
	}
	private void skigetStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(v, getActivity());			
		
	}
		
	/**
	 * A named list of rows; the adapter treats each group as one zero-height group row followed by
	 * its data rows.
	 */
	private class NexusTypes {
        private final String name;

        private final List<Nexus> list;

        NexusTypes(String name) {
            this.name = name;
            list = new ArrayList<Nexus>();
        }

        public int size() {
            return list.size();
        }

        public Nexus get(int i) {
            return list.get(i);
        }
    }

    /**
     * One table row's cell texts: index 0 is the benefit title, and later indexes are tier values.
     */
    private class Nexus {
        private final String[] data;

        private Nexus(String[] device) {
            this.data = device;
        }
    }
    
    /**
     * Column -1 is the fixed first column, so every per-column array here is read at column + 1.
     */
    public class FamilyNexusAdapter extends BaseTableAdapter {

        private final String[] headers;

        private final int[] widths;

        private final float density;
        private final NexusTypes[] familys;
        private final int rowdata_len;
        private Context context;
        String[] headerscolorValues;
        String[] headersStringcolorValues;
        public FamilyNexusAdapter(Context context,String[] headersvalue,int[] widthvalues,NexusTypes[] familystypes,int rowcount,String[] headerscolorValues,String[] headersStringcolorValues) {
        	 headers = headersvalue;
            widths = widthvalues;
            density = context.getResources().getDisplayMetrics().density;
            this.familys = familystypes;
            this.rowdata_len = rowcount;
            this.context = context;
            this.headerscolorValues = headerscolorValues;
            this.headersStringcolorValues = headersStringcolorValues;

        }

        @Override
        public int getRowCount() {
            // One row is added for the group row: row 0 is the group row, and rows 1..rowdata_len
            // are data rows.
            return rowdata_len + 1;
        }

        @Override
        public int getColumnCount() {
            // The headers array is one longer than the key count, so this gives keys - 1 scrolling
            // columns. For example, 8 keys give headers.length 9 and 7 scrolling columns, 0..6,
            // reading headers[1..7], while the fixed column reads headers[0].
            return headers.length-2;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
        	Logger.i(EmkitBenefitsFragment.this.TAG, "the values of row"+row+"column"+column);
            int itemViewType = getItemViewType(row, column);
            View view;
            switch (itemViewType) {
                case 0:
                    view = getFirstHeader(row, column, convertView, parent);
                    break;
                case 1:
                    view = getHeader(row, column, convertView, parent);
                    break;
                case 2:
                    view = getFirstBody(row, column, convertView, parent);
                    break;
                case 3:
                    view = getBody(row, column, convertView, parent);
                    break;
                case 4:
                    view = getFamilyView(row, column, convertView, parent);
                    break;
                default:
                    // getItemViewType only returns 0 to 4, so this branch is reached only if the
                    // two methods fall out of step.
                    throw new RuntimeException("RuntimeException::");
            }
            return view;
        }

        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                convertView = layoutInflater
                        .inflate(R.layout.emkit_benifits_stats_item_table_header_first, parent, false);
            }
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(headers[0]);
            // Color.parseColor throws IllegalArgumentException on a malformed string; null or
            // empty values are skipped and the layout's own background is kept.
            if(headerscolorValues[0]!=null && !headerscolorValues[0].equals("")){
            	convertView.setBackgroundColor(Color.parseColor(headerscolorValues[0]));
            }
            
            textView = (TextView) convertView.findViewById(android.R.id.text2);
            textView.setVisibility(View.GONE);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setTypeface(EmVendorUtility.htfbookcondenced);
            
            if(headersStringcolorValues[0]!=null && !headersStringcolorValues[0].equals("")){
               ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(Color.parseColor(headersStringcolorValues[0]));
            }
            return convertView;
        }

        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.emkit_benifits_stats_item_table_header, parent, false);
            }
            // The header colour is looked up at column + 1, the same shift used for the header
            // text.
            if(headerscolorValues[column+1]!=null && !headerscolorValues[column+1].equals("")){
            	convertView.setBackgroundColor(Color.parseColor(headerscolorValues[column+1]));
            }
            
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(headers[column + 1]);
            textView.setTypeface(EmVendorUtility.htfbookcondenced);
            return convertView;
        }

        private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.emkit_benefits_stats_item_table_first, parent, false);
            }
            // Alternates row colours by parity; because row 0 is the group row, the first data row
            // (row 1) gets emkit_altlist_row1.
            convertView.setBackgroundColor(row % 2 == 0 ? getResources().getColor(R.color.emkit_altlist_row2) :getResources().getColor(R.color.emkit_altlist_row1));

            textView = (TextView) convertView.findViewById(android.R.id.text1);
            // For the fixed column (column -1) this reads data[0], the benefit title.
            textView.setText(getDevice(row).data[column + 1]);

            textView = (TextView) convertView.findViewById(android.R.id.text2);
            textView.setVisibility(View.GONE);
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setTypeface(EmVendorUtility.htfbookcondenced);
            TextView textView1 = (TextView) convertView.findViewById(android.R.id.text2);
            textView1.setTypeface(EmVendorUtility.htfbookcondenced);
            return convertView;
        }

        private View getBody(int row, int column, View convertView, ViewGroup parent) {
            TextView textView;
            View view = null;
                 // Inflates a fresh view on every call and ignores convertView, so body cells are
                 // never recycled.
                 view = layoutInflater.inflate(R.layout.emkit_benefits_stats_item_table, parent, false);
            view.setBackgroundColor(row % 2 == 0 ? getResources().getColor(R.color.emkit_altlist_row2) :getResources().getColor( R.color.emkit_altlist_row1));

            textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(getDevice(row).data[column + 1]);
            textView.setTypeface(EmVendorUtility.htfbookcondenced);
            return view;
        }

        /**
         * The group row uses an empty layout; getHeight gives it 0 height, so it is not visible.
         */
        private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater
                        .inflate(R.layout.emkit_benefits_stats_item_table_family, parent, false);
            }
            return convertView;
        }

        @Override
        public int getWidth(int column) {
            // Stored widths are in dp and are scaled by screen density. For example, at density
            // 2.0 the 150 dp first column becomes 300 px and a 70 dp column becomes 140 px.
            return Math.round(widths[column + 1] * density);
        }

        @Override
        public int getHeight(int row) {
        	// The header row (-1) and data rows are 40 dp tall; group rows are 0.
        	int height;
            if (row == -1) {
                height = 40;
            } else if (isFamily(row)) {
                height = 0;
            } else {
                height = 40;
            }
            return Math.round(height * density);
        }

        @Override
        public int getItemViewType(int row, int column) {
            // 0 is the corner cell, 1 a column header, 4 a group row at any column, 2 a
            // fixed-column cell and 3 a body cell; the checks run in that order.
            final int itemViewType;
            if (row == -1 && column == -1) {
                itemViewType = 0;
            } else if (row == -1) {
                itemViewType = 1;
            } else if (isFamily(row)) {
                itemViewType = 4;
            } else if (column == -1) {
                itemViewType = 2;
            } else {
                itemViewType = 3;
            }
            return itemViewType;
        }

        @Override
        public int getViewTypeCount() {
            return headers.length;
        }

        /**
         * Subtracts familys[0].size() + 1 while row is positive; landing exactly on 0 marks a
         * group row. With 3 rows, row 0 gives true, and row 2 gives 2 - 4 = -2, so false.
         */
        private boolean isFamily(int row) {
            int family = 0;
            while (row > 0) {
                row -= familys[family].size() + 1;
            }
            return row == 0;
        }

        /**
         * Subtracts familys[0].size() + 1 until row goes negative, then indexes from the end. With
         * 3 rows, row 1 becomes -3 and reads item 0, and row 3 becomes -1 and reads item 2.
         */
        private Nexus getDevice(int row) {
            int family = 0;
            while (row >= 0) {
                row -= familys[family].size() + 1;
            }
            return familys[family].get(familys[family].size() + row);
        }

    }

	@Override
	public void onEmkitBenefitStatsRes(String res) {
		
		// Assumes the response has playerRecentStatsInfo with at least one section; otherwise the
		// chained getters below throw. Only section 0 is used.
		String jsonString = res;
		Logger.i(TAG, "onEmkitBenefitStatsRes"+res);
		Gson gson = new Gson();
		benefitsStatsResponse = gson.fromJson(jsonString,
				EmkitBenefitsStatsResponse.class);
		Logger.i(TAG, "the size of playerRecentStatsInfo"+benefitsStatsResponse.getPlayerRecentStatsInfo().getSections().get(0).getKeyValues().size());
		 keyValues = benefitsStatsResponse.getPlayerRecentStatsInfo().getSections().get(0).getKeyValues();
		 sectionData = benefitsStatsResponse.getPlayerRecentStatsInfo().getSections().get(0).getSectionData();
		 footerText = benefitsStatsResponse.getFootertext();
		 // The typeface is always set; the text is replaced only when the response has a footer,
		 // otherwise the layout's text stays.
		 footerTV.setTypeface(EmVendorUtility.htfbookcondenced);
		 if(footerText!=null){
			 footerTV.setText(footerText);
		 }
		
		 // Rebuilt on every result, so a repeated response replaces the rows rather than adding to
		 // them.
		 familysvalues = new NexusTypes[] {
		                new NexusTypes("Mobiles"),
		        };
		 
		
		         // All four arrays are keys + 1 long; the last slot stays null or 0 and is never
		         // read, because the adapter shows headers.length - 2 scrolling columns.
		         widthsValues = new int[keyValues.size()+1];
		         headersValues = new String[keyValues.size()+1];
		         headerscolorValues = new String[keyValues.size()+1];
		         headersStringcolorValues = new String[keyValues.size()+1];
		        ArrayList<String> al = new ArrayList<String>();	
		        for (int i = 0; i < keyValues.size(); i++) {
		           Logger.i(TAG, "the key values are ::"+keyValues.get(i).getKey());
		          
		           headersValues[i] = keyValues.get(i).getValue();
		           headerscolorValues[i] = keyValues.get(i).getCell_background_color();
		           headersStringcolorValues[i] = keyValues.get(i).getCell_font_color();
		           al.add(keyValues.get(i).getKey());
		           // The first column is 150 dp wide and each other column 70 dp.
		           widthsValues[i] = i == 0 ? 150 : 70;
		        
		        }
		        
				weekdata_length = sectionData.size();
				
		            for (int iRes = 0; iRes < sectionData.size(); iRes++) {
		            	 // Cell j takes the title (j = 0) or one of seven tier values by position
		            	 // (j = 1..7). Any cells past 7 stay null, and the inner i loop writes the
		            	 // same value each pass, since it depends only on iRes and j.
		            	 String[] weekData_array = new String[keyValues.size()+1];
		                for(int j=0;j<weekData_array.length;j++){
		                  for (int i = 0; i < sectionData.size(); i++) {
		                	  if(j==0){
		                		Logger.i(TAG, "the benefit title is :::"+sectionData.get(iRes).getBenefits());
		                		weekData_array[j] = sectionData.get(iRes).getBenefits();
		                		
		                	  }else if(j==1){
		                		  weekData_array[j] = sectionData.get(iRes).getBlue();
		                	  }else if(j==2){
		                		  weekData_array[j] = sectionData.get(iRes).getBronze();
		                	  }else if(j==3){
		                		  weekData_array[j] = sectionData.get(iRes).getSilver();
		                	  }else if(j==4){
		                		  weekData_array[j] = sectionData.get(iRes).getGold();
		                	  }else if(j==5){
		                		  weekData_array[j] = sectionData.get(iRes).getPaltinum();
		                	  }else if(j==6){
		                		  weekData_array[j] = sectionData.get(iRes).getDiamond();
		                	  }else if(j==7){
		                		  weekData_array[j] = sectionData.get(iRes).getTop();
		                	  }
		                 }
		                }
		                  // Rows are added to the single group in response order.
		                  familysvalues[0].list.add(new Nexus( weekData_array));
		                 
		    			
		             }
		          
		            
		           
		            // Setting the adapter makes the table lay out with weekdata_length data rows
		            // plus the group row.
		            FamilyNexusAdapter FamilyNexusAdapter = new FamilyNexusAdapter(getActivity(), headersValues,widthsValues, familysvalues, weekdata_length,headerscolorValues,headersStringcolorValues);
		            tableFixHeaders.setAdapter(FamilyNexusAdapter);
		
		
	}
	/**
	 * An error leaves the table without an adapter, so it stays empty.
	 */
	@Override
	public void onEmkitBenefitStatsError() {
		
	}

}
