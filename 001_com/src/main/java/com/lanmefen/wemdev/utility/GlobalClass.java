/*
 * Static, mutable, app-wide holders for a DataModel list and an image name.
 */
package com.lanmefen.wemdev.utility;

import com.lanmefen.wemdev.camera.DataModel;

import java.util.ArrayList;

public class GlobalClass {

	public static ArrayList<DataModel> imageList = new ArrayList<DataModel>();
	public static  String imgname;

}
