/*
 * Wraps a list of PointHolder records; the list is null until setPointslist is called.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class PointModel  {
	ArrayList<PointHolder> pointslist ;

	public ArrayList<PointHolder> getPointslist() {
		return pointslist;
	}

	public void setPointslist(ArrayList<PointHolder> pointslist) {
		this.pointslist = pointslist;
	}

	
}
