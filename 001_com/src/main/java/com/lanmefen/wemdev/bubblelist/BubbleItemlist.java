/*
 * A serializable bean holding one point of interest's title, main category id, id and ordinal
 * number, with a static ordinalComparator that sorts these items by ordinal number and logs the
 * left-hand ordinal on each comparison.
 */
package com.lanmefen.wemdev.bubblelist;

import com.lanmefen.wemdev.utility.Logger;

import java.io.Serializable;
import java.util.Comparator;

public class BubbleItemlist implements Serializable,Comparator<BubbleItemlist> {
	

	String poititle;
	String maincategory_id,poiId;
	int poiordinalnumber;

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public int getPoiordinalnumber() {
		return poiordinalnumber;
	}

	public void setPoiordinalnumber(int poiordinalnumber) {
		this.poiordinalnumber = poiordinalnumber;
	}

	public String getPoititle() {
		return poititle;
	}

	public void setPoititle(String poititle) {
		this.poititle = poititle;
	}

	public String getMaincategory_id() {
		return maincategory_id;
	}

	public void setMaincategory_id(String maincategory_id) {
		this.maincategory_id = maincategory_id;
	}

	/**
	 * Sorts ascending by ordinal number; for example, ordinals 3 and 1 give a positive result, so
	 * the item with 1 comes first. Equal ordinals give 0, so a stable sort keeps them in input
	 * order.
	 */
	public static Comparator<BubbleItemlist> ordinalComparator = new Comparator<BubbleItemlist>() {

		@Override
		public int compare(BubbleItemlist lhs, BubbleItemlist rhs) {
			Logger.i("Comparator", "ordinalValue1"+lhs.getPoiordinalnumber());
			int ordinalValue1 = lhs.getPoiordinalnumber();
			int ordinalValue2= rhs.getPoiordinalnumber();
			
			
			return Integer.valueOf(ordinalValue1).compareTo(
					Integer.valueOf(ordinalValue2));
		}
	};

	@Override
	public int compare(BubbleItemlist bubbleItemlist, BubbleItemlist t1) {
		return 0;
	}

}
