/**
 * Fixed pair of graph nodes joined by a connection; the no-argument constructor leaves both ends
 * null.
 */
public class PowerEdge{
	private PowerNode beginPoint;
	private PowerNode endPoint;

	public PowerEdge(){
		beginPoint = null;
		endPoint = null;
	}


	public PowerEdge(PowerNode b, PowerNode e){
		beginPoint = b;
		endPoint = e;
	}

	public PowerNode getBeginPoint(){return beginPoint;}
	public PowerNode getEndPoint(){return endPoint;}


}
