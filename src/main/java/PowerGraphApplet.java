/*
 * Applet entry point. init sizes the applet, builds and resolves a PowerGraph from the applet's
 * parameters, hands the graph to a PowerDisplay, and draws once; paint redraws through the same
 * display. The graph must be built before prepDisplay, which passes it on.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.TextArea;

public class PowerGraphApplet extends Applet	{ 
	public static void Main(String[] args)	{ 
	}

	// DISPLAY GRAPH ===============	
	TextArea ta;
	PowerGraph graph;
	PowerDisplay display;
	
	private	void	displayPowerGraph(Graphics g)	{ 
		display.drawGraph(g);
	}

	// PRINT GRAPH TO TEXT AREA
	private void displayPowerText(PowerGraph pg, TextArea text)	{ 
		display.printGraph(pg, text);
	}

	// APPLET ROUTINES ===============	

	public void	init()	{
		resize(750, 525);
		prepGraph(this);
		prepDisplay(this);
		
		displayPowerGraph(	getGraphics()	);
	}
	
	public	void	paint(Graphics g)	{ 
		displayPowerGraph(g);
	}
	
	// APPLET HELPER METHODS ===========
	
	private void prepDisplay(Applet a)	{ 
		display = new PowerDisplay(a);
		display.prepDisplay(graph);
	}

	private void prepGraph(Applet a)	{ 
		graph = new PowerGraph();
		graph.initNodes(a);
		graph.resolveGraph();
	}
}
