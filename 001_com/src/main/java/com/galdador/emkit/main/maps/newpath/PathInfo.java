/*
 * Pairs the head of a PathCellInfo chain with a distance. BFS and appendPathCellInfo set only the
 * chain, leaving the distance at 0.
 */
package com.galdador.emkit.main.maps.newpath;

public class PathInfo
{
	public PathCellInfo pathCellInfo;
	public int distanceValue ;	
	public int getDistanceValue() {
		return distanceValue;
	}
	public void setDistanceValue(int distanceValue) {
		this.distanceValue = distanceValue;
	}
	public PathCellInfo getPathCellInfo() {
		return pathCellInfo;
	}
	public void setPathCellInfo(PathCellInfo pathCellInfo) {
		this.pathCellInfo = pathCellInfo;
	}
	
}
