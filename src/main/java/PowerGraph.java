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
    PowerEdge e=null;
    int i=0;
    int j=-1;
    Vector Check_nodes = new Vector();
    String n_s = Integer.toString(i+1);
    while(true)
    {
      n_s = Integer.toString(i+1);
      String CHECK_NODE_BEGIN = new String("BEGIN_NODE_");
      CHECK_NODE_BEGIN = CHECK_NODE_BEGIN.concat(n_s);
      String node_flag = a.getParameter(CHECK_NODE_BEGIN);
      if(node_flag == null) break;
      n = new PowerNode();
      String BEGIN_NODE_TYPE = new String("TYPE_");
      BEGIN_NODE_TYPE = BEGIN_NODE_TYPE.concat(n_s);
      String node_type = a.getParameter(BEGIN_NODE_TYPE);
      if(node_type == null){
        System.err.println(new StringBuffer("Expected PARAM ").append(BEGIN_NODE_TYPE).append(" not found.").toString());
        Check_nodes = null;
        break;
      }
      n.setType(new Integer(node_type));
      if(n.getType()==POWER_SUPPLY){
        String BEGIN_NODE_SUBTYPE = new String("SUBTYPE_");
        BEGIN_NODE_SUBTYPE = BEGIN_NODE_SUBTYPE.concat(n_s);
        String node_subtype = a.getParameter(BEGIN_NODE_SUBTYPE);
        if(node_subtype == null){
          System.err.println(new StringBuffer("Expected PARAM ").append(BEGIN_NODE_SUBTYPE).append(" not found.").toString());
          Check_nodes = null;
          break;
        }
        n.setSubtype( new Integer(node_subtype) );
      }
      String BEGIN_NODE_ID = new String("ID_");
      BEGIN_NODE_ID = BEGIN_NODE_ID.concat(n_s);
      String node_ID = a.getParameter(BEGIN_NODE_ID);
      if(node_ID == null){
        System.err.println(new StringBuffer("Expected PARAM ").append(BEGIN_NODE_ID).append(" not found.").toString());
        Check_nodes = null;
        break;
      }
      n.setID(node_ID);
      String BEGIN_NODE_FLAG = new String("FLAG_");
      BEGIN_NODE_FLAG = BEGIN_NODE_FLAG.concat(n_s);
      String node_Flag = a.getParameter(BEGIN_NODE_FLAG);
      if(node_Flag == null){
        System.err.println(new StringBuffer("Expected PARAM ").append(BEGIN_NODE_FLAG).append(" not found.").toString());
        Check_nodes = null;
        break;
      }
      n.setFlag( new Integer(node_Flag) );
      while(true){
        j++;
        String CHECK_CONNECTION = new String("CONNECTION_");
        String s_i = Integer.toString(j);
        CHECK_CONNECTION = CHECK_CONNECTION.concat(n_s);
        CHECK_CONNECTION = CHECK_CONNECTION.concat("_");
        CHECK_CONNECTION = CHECK_CONNECTION.concat(s_i);
        String connection_flag = a.getParameter(CHECK_CONNECTION);
        if(connection_flag == null){
          if(j==0) System.err.println(new StringBuffer("Node_").append(i).append(" has no connections.").toString());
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
    Hashtable cabinets = new Hashtable(nodes.size());

    for(int	i=0	;	i<nodes.size()	;	++i)	{ 
      PowerNode nd = (PowerNode) nodes.elementAt(i); 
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
