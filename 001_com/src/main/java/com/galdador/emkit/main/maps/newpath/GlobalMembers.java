/*
 * Finds a shortest four-direction path on a 2D int grid by breadth-first search. It returns the
 * path as "row|col" strings, starting at the destination and running back to the source. Callers
 * must call setMatrixSize before getPathInfo or BFS, because isValid checks every neighbor against
 * rowValue and colValue. BFS uses a linked queue kept in the front and rear instance fields, and
 * create() clears it at the start of each search. During the search, visited holds each reached
 * cell's step count plus one, and the walk back follows neighbors whose count is one less.
 */
package com.galdador.emkit.main.maps.newpath;

import java.util.ArrayList;

public class GlobalMembers
{
	/**
	 * Within this class the list grows only through appendPathCellInfo.
	 */
	public ArrayList<PathInfo> mainPathInfo = new ArrayList<PathInfo>();
	/**
	 * The last path's "x|y" entries; index 0 is the destination. BFS makes it anew with at least
	 * 150 slots and one more than the matrix has cells.
	 */
	String locations[] = new String[150];
	/**
	 * Both stay 0 until setMatrixSize is called, and until then isValid rejects every cell.
	 */
	public int rowValue;
	public int colValue;
	/**
	 * Paired offsets: index i moves a cell by (rowNum[i], colNum[i]), so i = 2 from (4, 4) gives
	 * (4, 5).
	 */
	public int rowNum[] = {-1, 0, 0, 1};
	public int colNum[] = {0, -1, 1, 0};
	
	public GlobalMembers()
	{	
		rowValue = 0;
		colValue = 0;		
		mainPathInfo = new ArrayList<PathInfo>();
		locations = new String[150]; 		
	}
	
	/**
	 * These must match the dimensions of the mat passed to BFS; larger values let isValid pass
	 * indices that mat does not have.
	 */
	public void setMatrixSize(int row, int col)
	{			
		rowValue = row;
		colValue = col;		
	}
	
	public String[] getPathInfo(int[][] mat, PathPoint scr, PathPoint dest)
	{  		
        return BFS( mat, scr, dest );        
	}

	
	/**
	 * Follows next links from pInfo and prints each cell; a null argument prints nothing.
	 */
	public static void displayPath(PathCellInfo pInfo)
	{
	    if (pInfo != null)
	    {
	        for(PathCellInfo itemPtr = pInfo; itemPtr!=null; itemPtr = itemPtr.next)
	    	{
	    		PathCellInfo pathPoint = itemPtr;
				System.out.printf( "(%d -- %d)\n", pathPoint.pt.x, pathPoint.pt.y );
	    	}
	    }
	} 
	
	/**
	 * Both bounds are exclusive, so with 3 rows, row 2 is valid and row 3 is not.
	 */
	public boolean isValid(int row, int col)
	{
	    return (row >= 0) && (row < rowValue) &&
	           (col >= 0) && (col < colValue);
	}
		
	/**
	 * Wraps info in a new PathInfo and appends it, whether or not the list is empty.
	 */
	public void appendPathCellInfo( PathCellInfo info )
	{					
		if ( mainPathInfo.size() == 0 )
		{
			PathInfo path = new PathInfo();
			path.setPathCellInfo(info);			
			mainPathInfo.add(path);
		}
		else
		{
			PathInfo path = new PathInfo();
			path.setPathCellInfo(info);			
			mainPathInfo.add(path);
		}		
	}
	
	/**
	 * Cells with mat value 0 are blocked, all others walkable. Each search starts from an empty
	 * queue.
	 */
	public String[] BFS(int[][] mat, PathPoint src, PathPoint dest)
	{
	    // This keeps its sentinel value unless dest reaches the front of the queue, and the walk
	    // back runs only when it has changed.
	    int shortestPathValue = DefineConstants.INT_NO_PATH;
	    create();
	    // One slot per cell plus one, and never fewer than 150. A 20 by 10 grid gives max(150,
	    // 201) = 201 slots.
	    locations = new String[Math.max(150, rowValue * colValue + 1)];
		int[] tempValue = new int[2];
		tempValue[0] = rowValue;
		tempValue[1] = colValue;
	    int[][] visited = new int[tempValue[0]][tempValue[1]];
	    	    
	    for (int i = 0; i < rowValue; ++i)
	    {
	    	visited[i] = new int[colValue];
	    	for (int j = 0; j < colValue; ++j)
	    	{
	    		visited[i][j] = 0;
	    	}
	    }
	
	    System.out.println( "Halvard 000000" );
	    
	    // src must lie inside the grid. Its mark of 1 stands for distance 0, and it is set
	    // whatever mat holds at src.
	    visited[src.x][src.y] = 1;
	
	    QueueNode startElement = new QueueNode();
		startElement.setPt(src);
		startElement.setDist(0);		
		push(startElement);
	    
	    // empty() returns 1 when no nodes remain, so the loop runs while any are queued.
	    while (empty() == 0)
	    {
	    	// The front node is only peeked here, so when it is dest, the loop can read its dist
	    	// before breaking.
	    	QueueNode curr = (QueueNode)frontelement();
	        PathPoint pt = curr.getPt();	  	        
	        if (pt.x == dest.x && pt.y == dest.y)
	        {
	        	// dist counts moves from src, so it is 3 for a cell three steps away.
	        	shortestPathValue = curr.getDist();
	            System.out.println( "Halvard final distance " + shortestPathValue );
	             break;
	        }
	
	        QueueNode qNode = (QueueNode)pop();
	        // Each new neighbor gets this mark plus one.
	        int visitedCol = visited[pt.x][pt.y];  
	
	        for ( int i = 0; i < 4; ++i )
	        {
	            int row = pt.x + rowNum[i];
	            int col = pt.y + colNum[i];
	
	            // A neighbor is queued only if it is inside the grid, not blocked, and not yet
	            // marked. Marking it as it is queued stops the same cell from being queued twice.
	            if ( isValid(row, col) &&
	                 mat[row][col] != 0 &&
	                 visited[row][col] == 0 )
	            {
	               	visited[row][col] = 1;	            
	               	
	               	System.out.println( "Halvard distance " + curr.getDist() );
	               	
            		QueueNode adjcell = new QueueNode();	               			            		
            		adjcell.setPt(new PathPoint());
    				adjcell.getPt().setX(row);
    				adjcell.getPt().setY(col);
    				adjcell.setDist(curr.dist + 1);
            	                            	                            	
	               	push(adjcell);	               	
	               	// Replaces the 1 set above with the distance mark, so a neighbor of src (mark
	               	// 1) gets 2.
	               	visited[row][col] = 1+visitedCol;
	            }
	    	}
    	} 
	        
	      ArrayList<PathInfo> newPathInfo = new ArrayList<PathInfo>();
	        	        
	      if (shortestPathValue != (DefineConstants.INT_NO_PATH))
	      {   
	    	 // pt is a copy of dest, so the setX/setY calls below leave the caller's dest as it was.
	    	 PathPoint pt = new PathPoint();
	    	 pt.setX(dest.x);
	    	 pt.setY(dest.y);
	    	 
	    	 PathCellInfo info = new PathCellInfo();
	    	 info.setPt(pt);
	    	 info.setTag(0);
	    	 info.setNext(null);
	    	     	 
	    	 // dest goes into slot 0, so the array runs from dest toward src.
	    	 locations[0]= String.valueOf(pt.getX()) + String.valueOf('|') + String.valueOf(pt.getY());
	    	 PathInfo additionalPath = new PathInfo();
	    	 additionalPath.setPathCellInfo(info);
    	 	 newPathInfo .add(additionalPath);
    	 	    	 	 
    	 	int k = 1;
    	 	int pathTag = 0;
    	 	
	    	 // Each pass moves pt to a neighbor whose mark is one less, for example from 4 to 3,
	    	 // until pt reaches src.
	    	 while (!(pt.x == src.x && pt.y == src.y))
		     {
	    		int visitedCol = visited[pt.x][pt.y];
	    		for ( int i = 0; i < 4; i++ )
		        {
		            int row = pt.x + rowNum[i];
		            int col = pt.y + colNum[i];
		
		            if ( isValid(row, col) &&
		            		mat[row][col] != 0 &&
		            		visited[row][col] == visitedCol - 1 )
		            {
		            	
		            	// pt is moved in place, so the loop condition tests the cell just reached.
		            	pt.setX(row);
		            	pt.setY(col);
		            	PathPoint pathPoint = pt;		    			    			  
    					// The last entry written is src itself, so a path of d steps fills slots 0
    					// to d.
    					locations[k] = String.valueOf(row) + '|' + String.valueOf(col);
    					// Row-major index of the cell: row 2, col 3 in a 10-column grid gives 23,
    					// and the stored tag is 24.
    					pathTag = colValue*row+col;
    					k++;
    					   					 	    	 	    	
			    		PathCellInfo cellInfo = new PathCellInfo();
			    		cellInfo.setPt(pathPoint);
			    		cellInfo.setTag(pathTag+1);
			    		cellInfo.setNext(null); 
			    	 	
			    		PathInfo pathInfo = new PathInfo();
			    		pathInfo.setPathCellInfo(cellInfo);
			    		
			    		System.out.println(pathInfo.getPathCellInfo().getPt().getX() + " Halvard additional path " +pathInfo.getPathCellInfo().getPt().getY() );
				    	// The first direction in rowNum/colNum order that holds a predecessor
				    	// wins.
				    	break;		            	
		            }
		            else
		            {
		            	System.out.println("Halvard going to else and not valid");
		            	
		            	// When the last direction also has no predecessor, moving pt to src ends
		            	// the outer loop.
		            	if (i == 3)
		            	{
		            		pt.x = src.x;
		            		pt.y = src.y;
		            	}		            	
		            }
		        }
	    	 }
	      }	         	               
	        // If no path was found, every slot is null.
	        return locations;
	}
	
	//queue
	
	public node front;
	public node rear;
	public node temp;
	public node front1;	 
	
	/**
	 * Peeks without removing and returns Integer 0 when the queue is empty.
	 */
	public Object frontelement()
	{
		return (((front != null) && (rear != null)) ? front.info : (Integer)0);
	}
	public Object rearelement()
	{
		return (((rear != null) && (front != null)) ? rear.info : (Integer)0);
	}
	/**
	 * Appends at rear; on an empty queue the new node becomes both front and rear.
	 */
	public void push(Object data)
	{
		if (rear == null)
		{
			rear = new node();
			rear.ptr = null;
			rear.info = data;
			front = rear;
		}
		else
		{
			temp = new node();
			rear.ptr = temp;
			temp.info = data;
			temp.ptr = null;
			rear = temp;
		}
	}
	/**
	 * Removes and returns the front info, and returns null after printing a message when the queue
	 * is empty. Removing the last node also clears rear, so empty() sees both ends null.
	 */
	public Object pop()
	{
		Object element = null;
	
		front1 = front;
	
		if (front1 == null)
		{
			//  Underflow
			System.out.print("\n Error: Trying to display elements from empty queue");
			return null;
		}
		else
			if (front1.ptr != null)
			{
				element = front.info;
				front1 = front1.ptr;
				front = front1;
	
			}
			else
			{
				element = front.info;
				front = null;
				rear = null; // last element removed, the queue is now empty
			}
	
		return element;
	}
	public void queuesize()
	{
	}
	/**
	 * Returns 1 for empty and 0 otherwise.
	 */
	public int empty()
	{
		return (((front == null) && (rear == null)) ? 1 : 0);
	}
	/**
	 * Drops nodes left over from an earlier search, such as those still queued when BFS stopped at
	 * dest.
	 */
	public void create()
	{
		front = rear = null;
	}
			
}
