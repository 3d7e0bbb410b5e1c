package com.galdador.emkit.main.maps.newpath;

/**
 * One cell of a singly linked path; a null next ends the list, which is where displayPath stops.
 */
public class PathCellInfo // a cell of a path, linked to the next one
{    
    public PathPoint pt;  // The coordinates of a cell
    /**
     * 0 for the destination, otherwise the row-major index plus one, as BFS sets it.
     */
    public int tag;   // cell tag
    public PathCellInfo next; // next cell

	public PathPoint getPt() {
		return pt;
	}
	public void setPt(PathPoint pt) {
		this.pt = pt;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public PathCellInfo getNext() {
		return next;
	}
	public void setNext(PathCellInfo next) {
		this.next = next;
	}    
}
