/*
 * Builds the power topology from applet parameters in three steps that must run in this order.
 * initNodes reads numbered node parameters into PowerNodes that hold their connections as ID
 * strings, resolveNodes turns those strings into node references, and resolveEdges derives one
 * undirected PowerEdge for each connected pair. An ID that matches no node resolves to the shared
 * DIFF_CAB sentinel, and such links produce no edge. findNode is a linear scan comparing ID
 * strings.
 */
import java.applet.Applet;
import java.util.Hashtable;
import java.util.Vector;

public class PowerGraph implements PowerConstants{
  private	Vector	nodes;
  private	Vector	edges=new Vector();

  PowerNode findNode(String ID){
    for(int i=0 ; i<nodes.size() ; ++i){
      PowerNode	n=(PowerNode)nodes.elementAt(i);
      if (ID.compareTo(n.getID())==0)
        return	n;
    }
    return	null;
  }

  public Vector getEdges(){return edges;}
  public Vector getNodes(){return nodes;}

  // params from applet
  public void initNodes(Applet a){
    PowerNode n=null;
    int i=0;
    int j=-1;
    Vector Check_nodes = new Vector();
    String n_s;
    // Node numbers start at 1 and must be consecutive: the scan stops at the first missing
    // BEGIN_NODE_n, and that parameter is only checked for presence, never read.
    while(true)
    {
      n_s = Integer.toString(i+1);
      String CHECK_NODE_BEGIN = "BEGIN_NODE_" + n_s;
      String node_flag = a.getParameter(CHECK_NODE_BEGIN);
      if(node_flag == null) break;
      n = new PowerNode();
      String BEGIN_NODE_TYPE = "TYPE_" + n_s;
      String node_type = a.getParameter(BEGIN_NODE_TYPE);
      // A missing TYPE, SUBTYPE, ID or FLAG parameter stops the whole read and leaves nodes null
      // rather than a partial list; non-numeric values make parseInt throw.
      if(node_type == null){
        System.err.println("Expected PARAM " + BEGIN_NODE_TYPE + " not found.");
        Check_nodes = null;
        break;
      }
      n.setType(Integer.parseInt(node_type));
      if(n.getType()==POWER_SUPPLY){
        String BEGIN_NODE_SUBTYPE = "SUBTYPE_" + n_s;
        String node_subtype = a.getParameter(BEGIN_NODE_SUBTYPE);
        if(node_subtype == null){
          System.err.println("Expected PARAM " + BEGIN_NODE_SUBTYPE + " not found.");
          Check_nodes = null;
          break;
        }
        n.setSubtype( Integer.parseInt(node_subtype) );
      }
      String BEGIN_NODE_ID = "ID_" + n_s;
      String node_ID = a.getParameter(BEGIN_NODE_ID);
      if(node_ID == null){
        System.err.println("Expected PARAM " + BEGIN_NODE_ID + " not found.");
        Check_nodes = null;
        break;
      }
      n.setID(node_ID);
      String BEGIN_NODE_FLAG = "FLAG_" + n_s;
      String node_Flag = a.getParameter(BEGIN_NODE_FLAG);
      if(node_Flag == null){
        System.err.println("Expected PARAM " + BEGIN_NODE_FLAG + " not found.");
        Check_nodes = null;
        break;
      }
      n.setFlag( Integer.parseInt(node_Flag) );
      // Connections are numbered from 0 (CONNECTION_n_0, CONNECTION_n_1 and so on) and end at the
      // first gap; j goes back to -1 so the next node starts again at 0.
      while(true){
        j++;
        String CHECK_CONNECTION = "CONNECTION_" + n_s + "_" + j;
        String connection_flag = a.getParameter(CHECK_CONNECTION);
        if(connection_flag == null){
          if(j==0) System.err.println("Node_" + i + " has no connections.");
          i++;
          j=-1;
          Check_nodes.addElement(n);
          break;
        }
        n.addEdge(connection_flag);
      }
    }
    nodes = Check_nodes;
  }

  private void resolveEdges(){
    Hashtable		mapEdges=new Hashtable();

    for(int	i=0	;	i<nodes.size()	;	++i){
      PowerNode	n=	(PowerNode)	nodes.elementAt(i);
      for(int	j=0	;	j<n.getEdges_n().size()	;	++j){
        PowerNode	en=	(PowerNode)	n.getEdges_n().elementAt(j);
        if (en==	PowerConstants.DIFF_CAB)	continue;

        String	edgeID=n.getID()+"_"+en.getID();
        String	revID=en.getID()+"_"+n.getID();

        if (mapEdges.containsKey(edgeID)	||
          mapEdges.containsKey(revID))	
          continue;
        PowerEdge	e=new	PowerEdge(n,en);
        // Only the reversed key is stored, but both orders are checked, so link A-B is added once
        // whether it is listed on A, on B or on both; for example, A listing B stores "B_A", and B
        // listing A then finds "B_A" and skips it.
        mapEdges.put(revID,e);
        edges.addElement(e);
      }
    }	
  }

  public void resolveGraph(){
    resolveNodes();
    resolveEdges();
  }

  private void resolveNodes(){
    // Caches each looked-up ID, including misses mapped to DIFF_CAB, so each distinct ID is
    // searched for only once across all nodes.
    Hashtable cabinets = new Hashtable(nodes.size());

    for(int	i=0	;	i<nodes.size()	;	++i)	{ 
      PowerNode nd = (PowerNode) nodes.elementAt(i); 
      // This resets edges_n to an empty vector, so the references added below end up at the same
      // positions as their ID strings in edges_s.
      nd.setEdges_n(nd.getEdges_s()); // just to initialize 

      for(int	j=0	;	j<nd.getEdges_s().size()	;	++j) { 
        // get the adjacent cabinet id 
        String connID = (String) nd.getEdges_s().elementAt(j); 

        // get node, looking it up only once per id
        PowerNode pn = (PowerNode)cabinets.get(connID);
        if (pn==null){
          pn= findNode(connID);
          if (pn==null){
            pn=PowerConstants.DIFF_CAB;
            nd.setDiffEdge(true);
          }
          cabinets.put(connID,pn);
        }
        nd.addEdge(pn);
      } 
    }
  }

}
