import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextArea;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PowerDisplay implements PowerConstants {

	private Applet destination;
	private DisplayPanel graph_panel;
	private InfoPanel info_panel;
	private KeyPanel key_panel;


	/**
	 * DisplayEdges are a list of all edges that have already been reduced down
	 * to a graphical sense by the Display class, contrast to the PowerEdges of
	 * PowerGraph which are only "logical"
	 */
	private Vector displayEdges;

	/**
	 * DisplayNodes are a list of levels, each holding the Nodes that have already
	 * been reduced down to graphical dimensions by the Display class; they
	 * contain their screen location and for the most part, how to draw themselves
	 */
	private Vector displayNodes;
	
	
	public float ScaleFactor;
	public int levelHeight;


	/**
	 * Default Constructor - assigns all appropriate values and variables to null
	 */
	public PowerDisplay() {
		destination = null;
		displayEdges = null;
		displayNodes = null;
	}


	/**
	 * Constuctor
	 * @param a the destination any graphic that is created will be assigned to
	 */
	public PowerDisplay(Applet a) {
		destination = a;
		displayEdges = new Vector();
		displayNodes = new Vector();
	}


	/**
	 * drawEdges takes the edges for which the graphical info
	 * (DisplayEdges) has already been processed and progressively draws
	 * them in the correct order.
	 *
	 * @param g   the Graphics object on which the graphical edges will be
	 * (hopefully) drawn
	 */
	private void drawEdges(Graphics g) {
		for (int i=0; i<displayEdges.size(); i++) {
			DisplayEdge de = (DisplayEdge) displayEdges.elementAt(i);
			DisplayNode bNode = de.getBNode();
			DisplayNode eNode = de.getENode();
			Point p1, p2;
			// p1 is always the end on the lower-numbered level, which is higher in the hierarchy,
			// and both ends use the icon centres. For two nodes on the same level, the line joins
			// their facing sides at mid-height. For example, b at x=10 with width 20 and e at
			// x=100 give a line from 30 to 100.
			int x, y;
		/* Determine which end should be the beginning of the edge, and which
		* end should end the edge; edges should begin higher in the hierarchy
		*/
			if (bNode.getLevel() < eNode.getLevel()) {
				x = bNode.getIconLocation().x + bNode.getIconSize().width/2;
				y = bNode.getIconLocation().y + bNode.getIconSize().height/2;
				p1 = new Point(x,y);
				x = eNode.getIconLocation().x + eNode.getIconSize().width/2;
				y = eNode.getIconLocation().y + eNode.getIconSize().height/2;
				p2 = new Point(x,y);
			} else
				if (bNode.getLevel() > eNode.getLevel()) {
					x = bNode.getIconLocation().x + bNode.getIconSize().width/2;
					y = bNode.getIconLocation().y + bNode.getIconSize().height/2;
					p2 = new Point(x,y);
					x = eNode.getIconLocation().x + eNode.getIconSize().width/2;
					y = eNode.getIconLocation().y + eNode.getIconSize().height/2;
					p1 = new Point(x,y);
				} else {
					y = bNode.getIconLocation().y + bNode.getIconSize().height/2;
					if (bNode.getIconLocation().x < eNode.getIconLocation().x) {
						x = bNode.getIconLocation().x + bNode.getIconSize().width;
						p1 = new Point(x,y);
						x = eNode.getIconLocation().x;
						p2 = new Point(x,y);
					} else {
						x = bNode.getIconLocation().x;
						p1 = new Point(x,y);
						x = eNode.getIconLocation().x + eNode.getIconSize().width;
						p2 = new Point(x,y);
					}
				}
			de.setPoints(p1,p2);
		}
		
		g.setColor(Color.black);
		for (int i=0; i<displayEdges.size(); i++) {
			DisplayEdge de = (DisplayEdge) displayEdges.elementAt(i);
			Point p1 = de.getBPoint();
			Point p2 = de.getEPoint();
			// Every edge gets its points, but an edge touching an AC_FAIL node is not drawn.
			if (!(de.getBNode().getInfo().getFlag()==AC_FAIL || de.getENode().getInfo().getFlag()==AC_FAIL))
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
		}
	}


	/**
	 * draws the nodes and edges onto the graph display
	 * @param g   the Graphics object on which the graph will be drawn
	 */
	public void drawGraph(Graphics g) {
		// Edges are drawn first so the node ovals cover the line ends. The legend goes last so it
		// sits on top.
		drawEdges(g);
		drawNodes(g);
		drawLegend(g);
	}

	/**
	 * draws the legend to the graph display
	 * @param g	  the Graphics object on the legend will be drawn
	 */
	private void drawLegend(Graphics g) {
		
			// Needs key_panel and info_panel, so it only works after prepDisplay.
			int x = key_panel.location().x;
			int y = info_panel.location().y;
			y-=20;
			int yOffset = 13;
			int xOffset = 13;

			
			g.setColor(Color.black);
			// Each label is drawn twice, 1 pixel apart, to make it look bold.
			g.drawString("PowerGraph Legend", x+65,y);
			g.drawString("PowerGraph Legend", x+66,y);
			
			
			g.setColor(Color.lightGray);
			g.fillOval(x+20,y+20,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Cabinet", x+45,y+30);
			
			g.setColor(new Color(0x20a0ff));
			g.fillOval(x+20,y+37,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("UPS", x+45,y+47);
			
			g.setColor(new Color(0x20a020));
			g.fillOval(x+20,y+54,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Battery", x+45,y+64);
			
			g.setColor(Color.yellow);
			g.fillOval(x+20,y+71,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Power Supply", x+45,y+81);
			
			g.setColor(new Color(0xffa020));
			g.fillOval(x+20,y+88,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Database", x+45,y+98);
			
			g.setColor(new Color(0xc000ff));
			g.fillOval(x+20,y+105,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Processor", x+45,y+115);
			
			g.setColor(new Color(0xffa0c0));
			g.fillOval(x+20,y+122,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Timer", x+45,y+132);
			
			g.setColor(new Color(0xc0c000));
			g.fillOval(x+20,y+139,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Disk Cabinets", x+45, y+149);
			
			
			g.setColor(Color.gray);
			g.fillOval(x+140,y+20,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("UPS/Battery", x+165, y+30);
			g.drawString("Connectivity", x+165, y+42);
			
			g.setColor(Color.gray.darker());
			g.fillOval(x+140,y+45,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Power Supply", x+165, y+55);
			g.drawString("Connectivity", x+165, y+67);
			
			g.setColor(new Color(0xff2000));
			g.drawOval(x+140,y+70,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Single Point", x+165, y+80);
			g.drawString("of Failure", x+165, y+92);
			
			g.setColor(new Color(0xff2000));
			g.fillOval(x+140,y+95,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("AC Fail", x+165, y+105);
	
			g.setColor(new Color(0x40FF00));
			g.fillOval(x+140,y+117,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Cabinet Off", x+165, y+127);
			
			g.setColor(new Color(0xff00ff));
			g.fillOval(x+140,y+139,xOffset,yOffset);
			g.setColor(Color.black);
			g.drawString("Selected", x+165, y+149);
			
			// Drawn twice, 1 pixel apart, for the same bold effect as the title.
			g.drawString("Version "+VERSION, x+45,y+171);
			g.drawString("Version "+VERSION, x+46,y+171);
	
			
			
	}

	/**
	 * draws the nodes onto the graph display
	 * @param g   the Graphics object on which the graph will be drawn
	 */
	private void drawNodes(Graphics g) {
		Vector vnd;

		
		for (int i = 0; i < displayNodes.size(); i++) {//for each level
			vnd = (Vector) displayNodes.elementAt(i);
			for (int j = 0; j < vnd.size(); j++) {//each node in this level
				DisplayNode dn;
			//grab the next node off the list, and grab the color to draw with
				dn = (DisplayNode) vnd.elementAt(j);
				g.setColor(dn.getColor());
				
								
				// A single point of failure replaces the node colour with a white fill and a red
				// outline.
				if (dn.getInfo().getFlag()==SINGLE_POINT_OF_FAILURE) {
					g.setColor(Color.white);
					g.fillOval(dn.getIconLocation().x ,dn.getIconLocation().y, dn.getIconSize().width, dn.getIconSize().height);
					g.setColor(Color.red);
					g.drawOval(dn.getIconLocation().x ,dn.getIconLocation().y, dn.getIconSize().width, dn.getIconSize().height);
				}
				else {
					g.fillOval(dn.getIconLocation().x ,dn.getIconLocation().y, dn.getIconSize().width, dn.getIconSize().height);
				
				}
				
				// A white dot half the icon size, centred in the icon, marks a node that has an
				// edge to a different cabinet.
				if (dn.getInfo().getDiffEdge()==true) {
					g.setColor(Color.white);
					g.fillOval(dn.getIconLocation().x + dn.getIconSize().width/4, dn.getIconLocation().y + dn.getIconSize().height/4, dn.getIconSize().width/2, dn.getIconSize().height/2);
				}
				
			}	
		}

	}

	/**Simple getter for the Vector of nodes
	 * @return vector of displayNodes
	 */
	public Vector getDisplayNodes(){
		return displayNodes;	
	}

	/**Simple getter for the InfoPanel of the display
	 * @return InfoPanel instance of the display
	 */
	public InfoPanel getInfoPanel(){
		return info_panel;
	}


	/**calculates and assigns positions to all of the display nodes
	 * and constructs all display edges
	 * @param graph    the PowerGraph that needs to be displayed
	 */
	public void prepDisplay(PowerGraph graph) {
		// The panels must be created and laid out first, because resolveDisplayNodes reads
		// graph_panel's location and size. This needs the Applet constructor; the default
		// constructor leaves destination and displayNodes null.
		prepareDestination();
		Hashtable hash = resolveDisplayNodes(graph);
		resolveDisplayEdges(hash,graph);

	}

	/**
	 * prepareDestination simply sets up the destination's parameters
	 */
	private void prepareDestination() {
		//Set up display Panel
		graph_panel = new DisplayPanel();
		graph_panel.setDisplay(this);
		graph_panel.setBackground(new Color(204,255,255));

		
		info_panel = new InfoPanel();
		info_panel.setBackground(Color.white);
		info_panel.setDisplay(this);
		
		//Set up key panel
		key_panel = new KeyPanel();
		key_panel.setBackground(new Color(204,255,255));

		
		destination.add(graph_panel);
		destination.add(info_panel);
		destination.add(key_panel);
		destination.setBackground(new Color(204,255,255));
		// Lays out the applet now so that graph_panel has a real location and size before the
		// nodes are positioned.
		destination.layout();



	}

	void printConnections(PowerNode node, TextArea ta) {
		ta.appendText("\nis connected to:\n");
		// getEdges_n and getEdges_s are read as parallel lists. Where the node list holds
		// DIFF_CAB, the label comes from the string at the same index.
		for (int i=0; i<node.getEdges_n().size(); i++) {
			ta.appendText("\t");
			if (node.getEdges_n().elementAt(i)==DIFF_CAB) {
				this.printNode((String)node.getEdges_s().elementAt(i), ta);
			}
			else this.printNode((PowerNode)node.getEdges_n().elementAt(i), ta);
			ta.appendText("\n");
		}

	}

	void printFlag(PowerNode node, TextArea ta) {
		ta.appendText(" - flags: ");
		switch (node.getFlag()) {
		case CLEAR:
			ta.appendText("CLEAR");
			break;
		case SINGLE_POINT_OF_FAILURE:
			ta.appendText("SPF");
			break;
		case AC_FAIL:
			ta.appendText("AC FAIL reported");
			break;
		case CABINET_OFF:
			ta.appendText("CAB OFF reported");
			break;
		default:
			ta.appendText("unknown");
		}

	}

	public void printGraph(PowerGraph graph, TextArea ta) {
		int i;
		for (i=0; i<graph.getNodes().size();i++) {
			PowerNode node = (PowerNode) graph.getNodes().elementAt(i);
			this.printNode(node, ta);
			printFlag(node, ta);
			this.printConnections(node, ta);
			ta.append("\n\n");

		}

	}

	void printNode(PowerNode node, TextArea ta) {
		int type=node.getType();

		switch (type) {
		case CABINET:
			ta.appendText("CABINET ");
			break;
		case UPS:
			ta.appendText("UPS ");
			break;
		case BATTERY:
			ta.appendText("BATTERY ");
			break;
		case POWER_SUPPLY:
			// A power supply with any other subtype prints no type label.
			if (node.getSubtype() == MDA_PS)
				ta.appendText("MDA PS ");
			else if (node.getSubtype() == NODE_PS)
				ta.appendText("NODE PS ");
			else if (node.getSubtype() == JUNIPER_PS)
				ta.appendText("JUNIPER PS ");
			break;
		case DATABASE:
			ta.appendText("DB ");
			break;
		case TIMER:
			ta.appendText("TIMER ");
			break;
		case DISK_CABINETS:
			ta.appendText("DISK CABS ");
			break;
		case PROCESSOR:
			ta.appendText("PROC ");
			break;
		case BATTERY_CONNECTIVITY:
			ta.appendText("BAT CON ");
			break;
		case UPS_CONNECTIVITY:
			ta.appendText("UPS CON  ");
			break;
		case POWER_SUPPLY_CONNECTIVITY:
			ta.appendText("PS CONN ");
			break;
		default:
			ta.appendText("unknown ");
		}
		ta.appendText("- ");
		ta.appendText("sys ");
		ta.appendText(Integer.toString(node.getSystem()));
		ta.appendText("/cab ");
		ta.appendText(Integer.toString(node.getCabinet()));
		// Only cabinets omit the chassis and component fields. Only the connectivity types add the
		// connection number.
		if (type!=CABINET) {
			ta.appendText("/chas ");
			ta.appendText(Integer.toString(node.getChassis()));
			ta.appendText("/comp ");
			ta.appendText(Integer.toString(node.getComponent()));
			if (type==BATTERY_CONNECTIVITY || type==ROOT_CONNECTIVITY || type==POWER_SUPPLY_CONNECTIVITY || type==UPS_CONNECTIVITY ){
				ta.appendText("/conn ");
				ta.appendText(Integer.toString(node.getConnection()));
			}
		}
	}

	//Created for other PowerNodes (Strings)
	void printNode(String node, TextArea ta) {
		String config;
		// The string must end in "::" followed by an int type, and the part before the last "::"
		// is printed as the config. For example, "a::b::5" gives type 5 and config "a::b". A
		// non-numeric suffix throws NumberFormatException.
		int i = node.lastIndexOf("::");
		int type = Integer.parseInt(node.substring(i+2));
		switch (type) {
		case CABINET:
			ta.appendText("cabinet - sys/cab ");
			break;
		case UPS:
			ta.appendText("ups - sys/cab/chas ");
			break;
		case BATTERY:
			ta.appendText("battery - sys/cab/chas ");
			break;
		case POWER_SUPPLY:
			ta.appendText("power supply - sys/cab/chas/unit ");
			break;
		case DATABASE:
			ta.appendText("database - sys/cab/chas/comp ");
			break;
		case TIMER:
			ta.appendText("timer - sys/cab/id ");
			break;
		case DISK_CABINETS:
			ta.appendText("disk cabinets - sys/cab ");
			break;
		case PROCESSOR:
			ta.appendText("processor - sys/cab/chas/comp ");
			break;
		case BATTERY_CONNECTIVITY:
			ta.appendText("battery connectivity - sys/cab/chas/comp/conn ");
			break;
		case UPS_CONNECTIVITY:
			ta.appendText("ups connectivity - sys/cab/chas/comp/conn ");
			break;
		case POWER_SUPPLY_CONNECTIVITY:
			ta.appendText("power supply connectivity - sys/cab/chas/comp/conn ");
			break;
		default:
			ta.appendText("unknown ");
		}
		config = node.substring(0,i);
		ta.appendText("(" + config + ")");
	}


	/**Takes the PowerEdges of the graph and converts them to DisplayEdges containing graphical info (ala PowerNode->DisplayNode)
	 * @param hash    previous Hashtable used to resolve the Edges created from the edges of graph to the newly created graphical nodes
	 * @param graph   the PowerGraph that the PowerEdges of were extracted from
	 */
	 //uses Hashtable to resolve the displayNode to the powerNode for finding the coordinates
	private void resolveDisplayEdges(Hashtable hash, PowerGraph graph) {
		DisplayEdge de;

		DisplayNode beginning_dn, end_dn;

	 	//Checks to see if the Edge vector has been created yet; if not, it creates it.


		if (displayEdges == null)
			displayEdges = new Vector();

	 	//Connecting edges
	 	



		for (int i=0; i<graph.getEdges().size(); i++) {
			PowerEdge pe;

			pe = (PowerEdge) graph.getEdges().elementAt(i);

		    //Get back DisplayNodes from PowerNodes
			beginning_dn = (DisplayNode) hash.get(pe.getBeginPoint().getID());
			end_dn = (DisplayNode) hash.get(pe.getEndPoint().getID());
			if (end_dn.getInfo()!=DIFF_CAB && beginning_dn.getInfo()!=DIFF_CAB) {
			//Connect the PowerNodes using the fact that they have the same display coordinates as Display nodes
				de = new DisplayEdge(beginning_dn, end_dn);
			//Add it to the Vector of edges in this object
				displayEdges.addElement(de);
			}
		
		}

	}

	/**Takes the nodes as a PowerNode and converts them to Nodes containing graphical info (ala PowerEdge->DisplayEdge)
	 * @param graph    the PowerGraph that is to be rendered
	 */
	// Organizing the nodes
	private Hashtable resolveDisplayNodes(PowerGraph graph) {
	// variables are for organizing and drawing
		int i,j,k,y=0,x=0,xIncrement=0,yLevelIncrement=0,yOffset=0,xStart=0,yStart=0;
		Vector vnd;
		
		float scaleFactor = 1.0F;
		
	// End variables
		

	// Collect adjacent nodes: the first node is level 0, UPS and batteries
	// are level 2, and every other node's level just depends on where it is
	// in the hierarchy
		DisplayNode dn; // display node
		Hashtable ht = new Hashtable(); // hash table that contains displaynodes
		Hashtable htLevels = new Hashtable(); // hash table that contains Integers
		Enumeration e;

		//Info on our current position in the hierarchy
		int a = 0; // index of current node to be processed
		int level;
		int maxLevel = 0;

		PowerNode pn, pn1, pn2; //
		//Adding nodes to the hashtable and assigning level information

		pn = (PowerNode) graph.getNodes().elementAt(a); // get the first node and add it to the display node hashtable
		dn = new DisplayNode(pn,y);
		ht.put(pn.getID(), dn);
		htLevels.put(pn.getID(),new Integer(0));
		//Beginning of loop
		while (a < graph.getNodes().size()) { // goes through all of the graph's nodes
			pn1 = (PowerNode) graph.getNodes().elementAt(a); // for the current node

			if (pn1 != DIFF_CAB) {// if it isnt a line going to a different cabinet
				try {
					// A node must have been reached from an earlier node, or be the first node,
					// before its turn comes. Otherwise the lookup yields null and the whole method
					// returns null.
					level = ((Integer)htLevels.get(pn1.getID())).intValue(); //level of the current node
					if (level > maxLevel) // maxLevel represents the deepest level
						maxLevel = level;
				}
				catch (NullPointerException np) {
					System.err.println("NODE: " + pn1.getID() + " wasn't in the Hashtable before it's adjacent nodes were...");
					return null;
				}
				for (j=0; j<pn1.getEdges_n().size(); j++) { //Testing all adjacent nodes
					pn2 = (PowerNode) pn1.getEdges_n().elementAt(j); //get the adjacent node
					if (pn2 != DIFF_CAB && !ht.containsKey(pn2.getID())) {
						//if PS and PS connectivity, put pn2 one level above pn1
						boolean connectPS = (pn1.isPS() && pn2.isPSConnectivity());
						//if PS and PS, put pn2 on pn1 level
						boolean PSPS = (pn1.isPS() && pn2.isPS());
						//We put UPS and batteries two levels below the cabinet
						if (pn2.isBattery() || pn2.isUPS()) {
							//Battery and UPS
							ht.put(pn2.getID(), new DisplayNode(pn2,2));
							htLevels.put(pn2.getID(),new Integer(2));
						}
						else if (connectPS) {
							ht.put(pn2.getID(), new DisplayNode(pn2,level-1));
							htLevels.put(pn2.getID(),new Integer(level-1));
						}
						else if (PSPS) {
							ht.put(pn2.getID(), new DisplayNode(pn2,level));
							htLevels.put(pn2.getID(),new Integer(level));
						}
						else {// everything else is on the current level plus one
							ht.put(pn2.getID(), new DisplayNode(pn2,level+1));
							htLevels.put(pn2.getID(),new Integer(level+1));
						}
					}
				}
			}
			a++; // goes to the next node in the graph
		} // end of while loop
		e = ht.elements();
		x = -1;
		// Levels are assigned in one pass over the graph's node order. A node keeps the first
		// level it is given, because nodes already in ht are skipped. UPS and battery nodes always
		// go on level 2. A PS connectivity node reached from a PS goes one level above it. A PS
		// reached from a PS shares its level. Everything else goes one level below the node that
		// reached it.
		for (i=0; i <= maxLevel; i++){
			displayNodes.addElement(new Vector());
		}

		while (e.hasMoreElements()) {
			dn = (DisplayNode) e.nextElement();
			x = dn.getLevel();
			if (displayNodes.elementAt(x) == null) {
				displayNodes.setElementAt(new Vector(),x);
			}
			((Vector)displayNodes.elementAt(x)).addElement(dn);
		}

		// k holds the level count from before any splitting. j tracks the real index as split-off
		// levels are inserted. For example, with 3 levels where level 1 splits, j goes 0, 1, 3, so
		// the inserted level 2 is not sorted or split again.
		j=0;
		k = displayNodes.size();
		for (i=0; i<k; i++) {
			vnd = sortLevel((Vector) displayNodes.elementAt(j));

			Vector vCabOff=null;

			DisplayNode dsn = (DisplayNode) vnd.elementAt(0);
				int chas = dsn.getInfo().getChassis();

			// A level that starts with a PS is cut at the first node whose chassis differs from
			// the first node's. The tail becomes a new level placed directly below. If that first
			// differing node is a NODE_PS or JUNIPER_PS, the level is kept whole.
			if (dsn.getInfo().isPS()) {
				y = vnd.size();
				for (int m=0; m<y; m++) {
					dsn = (DisplayNode) vnd.elementAt(m);	// note that the sorted displayNode
																				 //now has the right chassis 
					if (dsn.getInfo().getChassis() != chas) {
						if (dsn.getInfo().isPS() && (dsn.getInfo().getSubtype()==NODE_PS || dsn.getInfo().getSubtype()==JUNIPER_PS)) {	
							break;
						}
						else {
							// move the rest of the level onto a new level of its own
							vCabOff = new Vector();
							while (vnd.size() > m) {
								vCabOff.addElement(vnd.elementAt(m));
								vnd.removeElementAt(m);
							}
							break;
						}
					}
				}
			}
			displayNodes.removeElementAt(j);
			displayNodes.insertElementAt(vnd,j);

			if (vCabOff != null && vCabOff.size() > 0) {
				displayNodes.insertElementAt(vCabOff,j+1);
				j++;
			}
			j++;
		}
		//End of sorting

		//Assigning node size and location from level information
		xStart = graph_panel.location().x;
		yStart  = graph_panel.location().y;
		int width = graph_panel.size().width;
		int height = graph_panel.size().height;
		x = (xStart + width) / 2;
		j = 0;
		for (i=0; i<displayNodes.size(); i++) {
			y = ((Vector) displayNodes.elementAt(i)).size();
			if (y>j)
				j = y;
		}

		// shrink until the widest level fits into the panel
		while (scaleFactor != -1.0) {
			yLevelIncrement = (int) (scaleFactor * height / (displayNodes.size()*3));
			xIncrement = (int) (scaleFactor*width/(j*3));
			if ((int) ((j*3+1.5)*xIncrement - yLevelIncrement/2) + xIncrement/2 > xStart + width)
				scaleFactor *= .85F;
			else
				scaleFactor = -1.0F;

		}
		// These are public so other code can read the final scale and the full level height once
		// prepDisplay has run.
		ScaleFactor = scaleFactor;
		// Each level owns three row heights: one gap above, one for the icon and one below. yPos
		// for level i is therefore yStart + yLevelIncrement*(3i+1). Level 0 sits at 1 increment
		// and level 1 at 4.
		levelHeight = yLevelIncrement * 3;
		for (i=0; i<displayNodes.size(); i++) {
			vnd = (Vector) displayNodes.elementAt(i);
			y = vnd.size();
			j = (vnd.size()%2 != 1 ? 0 : 1);

			yOffset = 3;
			// Horizontal spacing is worked out per level, not from the scale loop. Each node gets
			// a slot 3*x wide, and its box starts at 1.5 slots' worth of x, shifted left by half
			// the row height.
			x = width/(y*3);
			int yPos = yStart + yLevelIncrement * (yOffset * i + 1); //its yPos * y offset + 1

			for (k=0;k<y;k++) {
				dn = (DisplayNode) vnd.elementAt(k);
				int xPos = (int) ((k*3+1.5)*x - yLevelIncrement/2);
				this.setNode(dn,new Point(xPos,yPos),new Dimension(x,yLevelIncrement));

			}

		}
		return ht;

	}

	void setNode(DisplayNode dn, Point np, Dimension nd) {
		dn.setNodeLocation(np);
		dn.setNodeSize(nd);
		dn.setIconSize();
		dn.setIconLocation();
	} //First sort the battery into the ups
	Vector sortBatteryUPS(Vector v, String config) {
		DisplayNode ups = null;
		DisplayNode bat = null;
		boolean flags[] = new boolean[4];
		Vector vclone = (Vector) v.clone();
		// For the "DISK" config, nodes are written into fixed slots 0 to 3 of the copy, so v must
		// hold at least 4 elements. Slots 0 and 3 take UPS nodes and slots 1 and 2 take the
		// others.
		if (config.compareTo("DISK")==0) {
			for (int i=0; i<v.size(); i++) {
				DisplayNode n = (DisplayNode) v.elementAt(i);

				if (n.getInfo().isUPS()) {
					if (!flags[0]) {
						if (!flags[1]) {
							vclone.setElementAt(n,0);
							flags[0] = true;
						}
						else {
							DisplayNode n0 = (DisplayNode) vclone.elementAt(1);
							int x = n0.getInfo().getConfig().compareTo(n.getInfo().getConfig());
							if (x==0) {
								vclone.setElementAt(n,0);
								flags[0] = true;
							}
							else {
								vclone.setElementAt(n,0);
								flags[0] = true;
							}

						}
					}
					else {
						if (!flags[2]) {
							vclone.setElementAt(n,3);
							flags[3] = true;
						}
						else {
							DisplayNode n0 = (DisplayNode) vclone.elementAt(2);
							int x = n0.getInfo().getConfig().compareTo(n.getInfo().getConfig());
							if (x==0) {
								vclone.setElementAt(n,3);
								flags[3] = true;
							}
						}
					}
				}
				else {
					if (!flags[1]) {
						if (!flags[0]) {
							vclone.setElementAt(n,1);
							flags[1] = true;
						}
						else {
							DisplayNode n0 = (DisplayNode) vclone.elementAt(0);
							int x = n0.getInfo().getConfig().compareTo(n.getInfo().getConfig());
							if (x==0) {
								vclone.setElementAt(n,1);
								flags[1] = true;
							}

						}
					}
					else {
						if (!flags[3]) {
							vclone.setElementAt(n,2);
							flags[2] = true;
						}
						else {
							DisplayNode n0 = (DisplayNode) vclone.elementAt(3);
							int x = n0.getInfo().getConfig().compareTo(n.getInfo().getConfig());
							if (x==0) {
								vclone.setElementAt(n,2);
								flags[2] = true;
							}

						}
					}
				}
			}

		return vclone;
		}

		// Pairs each battery with the next UPS that has the same config, or each UPS with the next
		// battery that does. The matched partner is set to null in v, which changes the caller's
		// Vector, so it is not paired again.
		for (int i=0; i<v.size(); i++) {
			DisplayNode n = (DisplayNode) v.elementAt(i);
			if (n != null) {
				if (n.getInfo().isBattery()) {
					bat = n;

					for (int j=i+1; j<v.size(); j++) {
						DisplayNode n0 = (DisplayNode) v.elementAt(j);
						if (n0 != null) {
							int x = bat.getInfo().getConfig().compareTo(n0.getInfo().getConfig());
							if (x==0) {
								ups = n0;
								v.setElementAt(null,j);
								break;
							}
						}
					}
				}
				else {
					if (n.getInfo().isUPS()) {
						ups = n;
						for (int j=i+1; j<v.size(); j++) {
							DisplayNode n0 = (DisplayNode) v.elementAt(j);
							if (n0 != null) {
								int x = ups.getInfo().getConfig().compareTo(n0.getInfo().getConfig());
								if (x==0) {//they can match
									bat = n0;
									v.setElementAt(null,j);
									break;
								}
							}
						}
					}
				}
				if (ups != null) {
					if (bat != null) {
						vclone.addElement(ups);
						vclone.addElement(bat);
					}
					else {
						vclone.addElement(ups);
					}
				}
				else {
					if (bat != null) {
						vclone.addElement(bat);
					}
				}
			}
		}
		return vclone;
	}

	/**
	 * Builds a new Vector and leaves v unchanged. A node goes before the first node it compares
	 * strictly less than, so equal nodes keep their input order.
	 */
	Vector sortLevel(Vector v) {//do insertion sort
		Vector clone = new Vector(v.size());
		for (int i=0; i<v.size(); i++) {
			DisplayNode n = (DisplayNode) v.elementAt(i);
			if (!clone.isEmpty()) {
				for (int j=0; j<clone.size(); j++) {
					DisplayNode cloneNode = (DisplayNode) clone.elementAt(j);
					if (n.getInfo().compareTo(cloneNode.getInfo()) < 0) {
						clone.insertElementAt(n,j);
						break;
					}
					else if ( j == clone.size() -1 ) {
						clone.addElement(n);
						break;
					}
				}
			}
			else clone.addElement(n);
		}
		return clone;
	}
	/**
	 * Sorts in the same way as sortLevel.
	 */
	Vector sortPS(Vector v) {
		Vector clone = new Vector(v.size());
		for (int i=0; i<v.size(); i++) {
			DisplayNode n = (DisplayNode) v.elementAt(i);
			if (!clone.isEmpty()) {
				for (int j=0; j<clone.size(); j++) {
					DisplayNode cloneNode = (DisplayNode) clone.elementAt(j);
					if (n.getInfo().compareTo(cloneNode.getInfo()) < 0) {
						clone.insertElementAt(n,j);
						break;
					}
					else if (j == clone.size() -1) {
						clone.addElement(n);
						break;
					}
				}
			}
			else clone.addElement(n);
		}
		return clone;
	}
	Vector sortPSConnPS(Vector v, Vector conn) {
		Vector clone = new Vector(v.size());
		Vector allPS = new Vector(v.size());
		for (int i=0; i<conn.size(); i++) {
			DisplayNode n = (DisplayNode) conn.elementAt(i);
			if (allPS.size() != 0) {
				for (int j=0; j<allPS.size(); j++) {
					DisplayNode cloneNode = (DisplayNode) conn.elementAt(j);
					if (n.getInfo().getID().compareTo(cloneNode.getInfo().getID()) >= 0) {
						allPS.addElement(n);
						break;
					}
					
				}
			}
			else allPS.addElement(n);
		}
		
		// collect the nodes of v that each connection node points to
		for (int j=0; j<conn.size(); j++) {
			DisplayNode n = (DisplayNode) conn.elementAt(j);
			for (int k=0; k<n.getInfo().getEdges_s().size(); k++) {
				for (int a=0; a<v.size(); a++) {
					DisplayNode n0 = (DisplayNode) v.elementAt(a);
					if (n0.getInfo().getID().compareTo((String) n.getInfo().getEdges_s().elementAt(k))==0) {
						clone.addElement(n0);
						break;
					}
				}
			}
		}
		return clone;
		
	}


}
