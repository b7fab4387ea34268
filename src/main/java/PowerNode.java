/*
 * One component of the power topology, holding a type code, an optional power-supply subtype, a
 * flag and an ID string that is also parsed as a slash-separated address into system, cabinet,
 * chassis, component and connection numbers. Connections are held twice: first as ID strings read
 * from parameters, then as node references filled in while the graph is resolved. compareTo orders
 * nodes by the parsed address.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class PowerNode implements PowerConstants {
	private int	type =	-1;

	// for type == POWER_SUPPLY
	private int	subtype;	// can be MDA_PS, NODE_PS or JUNIPER_PS

	private String id =	null;
	private String config;

	private int	flag =	-1;

	private Vector edges_s = new Vector(0);
	private Vector edges_n = new Vector(0);
	private boolean diff_cab_adj=false;	//adjacent to diff cab

	private int	system;
	private int	cabinet;
	private int	chassis;
	private int	component;
	private int	connection;

	public void addEdge(PowerNode cnode)	{ 
		if (edges_n==null)	edges_n=new Vector(); 
		edges_n.addElement(cnode);
	}
	public void addEdge(String cStr){ 
		if (edges_s==null)	edges_s=new Vector(); 
		edges_s.addElement(cStr);
	}

	/**
	 * Compares the fields from most to least significant; for example, 1/2/3 against 1/2/5 returns
	 * -2, the chassis difference.
	 */
	public int compareTo(PowerNode rn){ 
		if (system==rn.system){
			if (cabinet==rn.cabinet){ 
				if (chassis==rn.chassis){ 
					if (component==rn.component){ 
						return (connection==rn.connection) ? 0 : (connection-rn.connection); 
					}
					return	(component-rn.component);
				}
				return	(chassis-rn.chassis);
			}
			return	(cabinet-rn.cabinet);
		}
		return	(system-rn.system);
	}

	public int getCabinet(){ 
		return cabinet;
	}
	public int getChassis(){ 
		return chassis;
	}
	public int getComponent(){ 
		return	component;
	}
	public String getConfig(){return config;}
	public int getConnection(){return connection;}
	public boolean getDiffEdge(){
		return diff_cab_adj;
	}
	public Vector getEdges_n(){return edges_n;}
	public Vector getEdges_s(){return edges_s;}
	public int getFlag(){return flag;}
	public String getID(){return id;}
	public int getSubtype(){return subtype;}
	public int getSystem(){return system;}
	public int getType(){return type;}

	public boolean isBattery(){return	type	==	BATTERY	;}
	public boolean isPS(){return	type	==	POWER_SUPPLY	;}
	public boolean isPSConnectivity(){ 
		return type	==	POWER_SUPPLY_CONNECTIVITY ; 
	}
	public	boolean	isUPS()	{ 
		return	type	==	UPS	; 
	}

	public void resolveConfig()	{
		StringTokenizer st = new StringTokenizer(config, "/");
		int i = 0;
		// Fields missing from the address stay -2; for example, "1/4" gives system 1, cabinet 4
		// and -2 for the rest. Tokens past the fifth are ignored, and StringTokenizer skips empty
		// segments.
		connection =	-2;
		component =	-2;
		chassis	=	-2;
		cabinet	=	-2;
		system =	-2;
		while (st.hasMoreTokens()){
			String tok = st.nextToken();
			switch (i){
				case	4: connection = Integer.parseInt(tok);
					break;
				case	3: component = Integer.parseInt(tok);
					break;
				case	2: chassis = Integer.parseInt(tok);
					break;
				case	1: cabinet = Integer.parseInt(tok);
					break;
				case	0: system = Integer.parseInt(tok);
					break;
			}
			++i;
		}
	}

	public void setDiffEdge(boolean db){
		diff_cab_adj=db;
	}
	public void setEdges_n(Vector ve){
		// This discards any existing references and only sets the initial capacity; the argument's
		// contents are not copied.
		edges_n=new Vector(ve.size());
	}
	public void setFlag(int i){flag=i;}

	public void setID(String id){ 
		// The stored ID adds "::" and the type, so setType must run first: address 1/2 with type 3
		// becomes "1/2::3". findNode compares against this suffixed form, while config keeps the
		// bare address for parsing.
		this.id=id+"::"+(this.type); 
		this.config=id; 
		this.resolveConfig();
	}
	public void setSubtype(int	i){	subtype=i;}
	public void setType(int	i){	type=i;}


}
