package com.galdador.emkit.main.maps.newpath;

/**
 * A BFS queue entry: a cell and its distance from the source.
 */
public class QueueNode
{
	public PathPoint pt;
	public int dist;

	public PathPoint getPt() {
		return pt;
	}
	public void setPt(PathPoint pt) {
		this.pt = pt;
	}
	public int getDist() {
		return dist;
	}
	public void setDist(int dist) {
		this.dist = dist;
	}
}
