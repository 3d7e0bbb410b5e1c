package com.galdador.emkit.main.maps.newpath;

/**
 * A grid cell: x is the row and y the column of the matrix.
 */
public class PathPoint
{
	public int x;
	public int y;

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
}
