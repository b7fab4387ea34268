/*
 * Holds one drawn edge between two display nodes. Its screen endpoints are set separately through
 * setPoints after construction, and both point getters return null until then.
 */
import java.awt.Point;

class DisplayEdge{
	private Point beginPoint;
  private Point endPoint;
	private DisplayNode beginNode;
	private DisplayNode endNode;

	public DisplayEdge(){}


	public DisplayEdge(DisplayNode bNode, DisplayNode eNode){
		beginNode=bNode;
		endNode=eNode;
	}

  public DisplayNode getBNode(){return beginNode;}
  public Point getBPoint(){return beginPoint;}
  public DisplayNode getENode(){return endNode;}
  public Point getEPoint(){return endPoint;}

  public void setPoints(Point b, Point e){
    beginPoint=b;
    endPoint=e;
  }


}
