/*
 * Drives PowerGraphApplet under JUnit by feeding it parameters, either from the param elements of
 * powergraph.jnlp or from a whitespace-separated name=value string, then checks the parsed graph,
 * the layout levels, drawn pixels, the info panel after clicks and the printed listing. The start
 * helper wraps the applet in a stub that answers getParameter from a Hashtable, adds it to a
 * Frame, calls addNotify and only then init and start. The frame is kept in a field so dispose can
 * release it after each test. The displayNode and centre helpers turn a node ID into icon
 * coordinates for the drawing and click checks.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Runs PowerGraphApplet the way its host does: parameters from powergraph.jnlp, then init() and start(). */
public class PowerGraphAppletTest implements PowerConstants {
	/**
	 * Holds the frame from the latest start call; it stays null in tests that only build an applet
	 * with applet(), such as aMissingParameterLeavesNoNodes.
	 */
	private Frame frame;

	@After
	public void dispose() {
		if (frame != null) frame.dispose();
	}

	/**
	 * Paths resolve against the working directory; if a param name repeats, the last value wins
	 * because put replaces the earlier entry.
	 */
	static Hashtable jnlpParams() throws Exception {
		Hashtable p = new Hashtable();
		NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new File("powergraph.jnlp")).getElementsByTagName("param");
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			p.put(e.getAttribute("name"), e.getAttribute("value"));
		}
		return p;
	}

	static PowerGraphApplet applet(final Hashtable params) {
		PowerGraphApplet a = new PowerGraphApplet();
		a.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// A name missing from params gives null, because Hashtable.get returns null for an
			// absent key.
			public String getParameter(String name) { return (String) params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) {}
		});
		return a;
	}

	PowerGraphApplet start(Hashtable params) {
		PowerGraphApplet a = applet(params);
		frame = new Frame();
		frame.add(a);
		// Frame.addNotify makes the frame and the applet displayable before init runs; without a
		// display, the Frame constructor throws HeadlessException.
		frame.addNotify();
		a.init();
		a.start();
		return a;
	}

	/**
	 * Searches level by level and returns the first node whose info ID matches; it returns null
	 * when none matches, so a caller's next method call throws NullPointerException.
	 */
	static DisplayNode displayNode(PowerDisplay d, String id) {
		Vector levels = d.getDisplayNodes();
		for (int i = 0; i < levels.size(); i++) {
			Vector level = (Vector) levels.elementAt(i);
			for (int j = 0; j < level.size(); j++) {
				DisplayNode dn = (DisplayNode) level.elementAt(j);
				if (dn.getInfo().getID().equals(id)) return dn;
			}
		}
		return null;
	}

	static Point centre(DisplayNode dn) {
		// Integer division: an icon at (100,40) sized 31x21 gives (115,50).
		return new Point(dn.getIconLocation().x + dn.getIconSize().width / 2, dn.getIconLocation().y + dn.getIconSize().height / 2);
	}

	@Test
	public void readsAndResolvesTheGraphFromTheParameters() throws Exception {
		PowerGraph g = start(jnlpParams()).graph;
		assertEquals(13, g.getNodes().size());
		PowerNode cab = g.findNode("1/1::2");
		assertEquals(CABINET, cab.getType());
		assertEquals("1/1", cab.getConfig());
		assertEquals(JUNIPER_PS, g.findNode("1/1/3/1::5").getSubtype());
		assertEquals(3, g.findNode("1/1/2/1/3::1003").getConnection());
		// Slot 3 of the cabinet's edge list holds node 1/1::8, and slot 4 holds the DIFF_CAB
		// marker instead of a node, for its link to cabinet 1/2.
		assertSame(g.findNode("1/1::8"), cab.getEdges_n().elementAt(3));
		assertSame(DIFF_CAB, cab.getEdges_n().elementAt(4));
		assertTrue(cab.getDiffEdge());
		assertFalse(g.findNode("1/1::8").getDiffEdge());
		// 25 connections, one to cabinet 1/2: 12 links, each once
		assertEquals(12, g.getEdges().size());
		// The link to the other cabinet must not become a PowerEdge.
		for (int i = 0; i < g.getEdges().size(); i++)
			assertNotSame(DIFF_CAB, ((PowerEdge) g.getEdges().elementAt(i)).getEndPoint());
	}

	@Test
	public void laysOutAndDrawsTheNodes() throws Exception {
		PowerGraphApplet a = start(jnlpParams());
		PowerDisplay d = a.display;
		assertEquals(0, displayNode(d, "1/1::2").getLevel());
		assertEquals(2, displayNode(d, "1/1/1::3").getLevel());
		assertEquals(2, displayNode(d, "1/1/1::4").getLevel());
		assertEquals(4, displayNode(d, "1/1/1::7").getLevel());
		// Component 0 is the drawing panel, which is cast to DisplayPanel elsewhere; the rectangle
		// starts at (0,0), so every icon must lie wholly inside the panel's size.
		Rectangle panel = new Rectangle(a.getComponent(0).getSize());
		Vector levels = d.getDisplayNodes();
		int placed = 0;
		for (int i = 0; i < levels.size(); i++) {
			Vector level = (Vector) levels.elementAt(i);
			for (int j = 0; j < level.size(); j++, placed++) {
				DisplayNode dn = (DisplayNode) level.elementAt(j);
				assertTrue(panel.contains(new Rectangle(dn.getIconLocation(), dn.getIconSize())));
			}
		}
		assertEquals(13, placed);

		BufferedImage image = new BufferedImage(750, 525, BufferedImage.TYPE_INT_RGB);
		d.drawGraph(image.getGraphics());
		Point ps = centre(displayNode(d, "1/1/3/1::5"));
		// Sampling the pixel at an icon's centre reads its fill colour; getRGB returns ARGB, which
		// is why the expected value below carries an opaque 0xff alpha byte.
		assertEquals(Color.yellow.getRGB(), image.getRGB(ps.x, ps.y));
		Point acFail = centre(displayNode(d, "1/1/1::3"));
		assertEquals(0xffff2000, image.getRGB(acFail.x, acFail.y));
	}

	@Test
	public void clickingANodeShowsItInTheInfoPanel() throws Exception {
		PowerGraphApplet a = start(jnlpParams());
		PowerDisplay d = a.display;
		DisplayPanel panel = (DisplayPanel) a.getComponent(0);
		TextArea info = (TextArea) d.getInfoPanel().getComponent(0);
		DisplayNode cab = displayNode(d, "1/1::2");
		Point c = centre(cab);
		// Here mouseDown must report the event as handled; the click at the icon's centre selects
		// it and fills the info text.
		assertTrue(panel.mouseDown(new Event(panel, Event.MOUSE_DOWN, null), c.x, c.y));
		assertTrue(cab.getSelected());
		assertSame(cab, d.getInfoPanel().getSelected());
		assertEquals("CABINET - sys 1/cab 1 - flags: CLEAR\nis connected to:\n"
			+ "\tUPS CON  - sys 1/cab 1/chas 1/comp 1/conn 2\n"
			+ "\tBAT CON - sys 1/cab 1/chas 1/comp 1/conn 1\n"
			+ "\tPS CONN - sys 1/cab 1/chas 2/comp 1/conn 3\n"
			+ "\tDISK CABS - sys 1/cab 1/chas -2/comp -2\n"
			+ "\tcabinet - sys/cab (1/2)\n", info.getText());

		// Same row but x=5, expected to miss every icon, so the selection is cleared and the text
		// emptied.
		panel.mouseDown(new Event(panel, Event.MOUSE_DOWN, null), 5, c.y);
		assertFalse(cab.getSelected());
		assertNull(d.getInfoPanel().getSelected());
		assertEquals("", info.getText());
	}

	@Test
	public void printGraphListsEveryNode() throws Exception {
		PowerGraphApplet a = start(jnlpParams());
		TextArea ta = new TextArea();
		a.display.printGraph(a.graph, ta);
		String out = ta.getText();
		// Splitting on the phrase yields one more piece than the number of matches, e.g. "a X b X
		// c" gives 3 pieces for 2 matches, because the text does not end with the phrase.
		assertEquals(13, out.split("is connected to:").length - 1);
		assertTrue(out.startsWith("CABINET - sys 1/cab 1 - flags: CLEAR\nis connected to:\n"));
		assertTrue(out.contains("UPS - sys 1/cab 1/chas 1/comp -2 - flags: AC FAIL reported\nis connected to:\n"
			+ "\tUPS CON  - sys 1/cab 1/chas 1/comp 1/conn 2\n"));
		assertTrue(out.contains("MDA PS - sys 1/cab 1/chas 2/comp 1 - flags: SPF\n"));
		assertTrue(out.contains("DISK CABS - sys 1/cab 1/chas -2/comp -2 - flags: CAB OFF reported\n"));
		assertTrue(out.contains("\tcabinet - sys/cab (1/2)\n"));
	}

	@Test
	public void aMissingParameterLeavesNoNodes() throws Exception {
		Hashtable params = jnlpParams();
		params.remove("FLAG_3");
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		PowerGraph g = new PowerGraph();
		// System.err is swapped to capture the error message; finally restores it even if
		// initNodes throws.
		System.setErr(new PrintStream(captured, true));
		try {
			g.initNodes(applet(params));
		} finally {
			System.setErr(err);
		}
		assertEquals("Expected PARAM FLAG_3 not found.", captured.toString().trim());
		// After the failure the node list is left null, not empty.
		assertNull(g.getNodes());
	}

	static Hashtable params(String list) {
		Hashtable p = new Hashtable();
		// Each token is cut at its first '='; a token without '=' makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		String[] kv = list.trim().split("\\s+");
		for (int i = 0; i < kv.length; i++)
			p.put(kv[i].substring(0, kv[i].indexOf('=')), kv[i].substring(kv[i].indexOf('=') + 1));
		return p;
	}

	@Test
	public void powerSuppliesSetTheirLevels() {
		// The string ends in a space so the appended SUBTYPE_4 setting stays a separate token; the
		// two runs differ only in that value.
		String system = "BEGIN_NODE_1=1 TYPE_1=2 ID_1=1/1 FLAG_1=0 CONNECTION_1_0=1/1/1/1::5"
			+ " BEGIN_NODE_2=2 TYPE_2=5 SUBTYPE_2=5 ID_2=1/1/1/1 FLAG_2=0 CONNECTION_2_0=1/1/1/1/1::1003"
			+ " CONNECTION_2_1=1/1/2/1::5 CONNECTION_2_2=1/1/3/1::5"
			+ " BEGIN_NODE_3=3 TYPE_3=1003 ID_3=1/1/1/1/1 FLAG_3=0 CONNECTION_3_0=1/1/1/1::5"
			+ " BEGIN_NODE_4=4 TYPE_4=5 ID_4=1/1/2/1 FLAG_4=0 CONNECTION_4_0=1/1/1/1::5"
			+ " BEGIN_NODE_5=5 TYPE_5=5 SUBTYPE_5=6 ID_5=1/1/3/1 FLAG_5=0 CONNECTION_5_0=1/1/1/1::5 ";
		// an MDA supply in another chassis moves the rest of its level onto a level of its own
		PowerDisplay d = start(params(system + "SUBTYPE_4=5")).display;
		// With SUBTYPE_4=5 the layout has three levels, and level 2 holds the two nodes moved off
		// level 1.
		assertEquals(0, displayNode(d, "1/1/1/1/1::1003").getLevel());
		assertEquals(1, displayNode(d, "1/1/2/1::5").getLevel());
		assertEquals(3, d.getDisplayNodes().size());
		assertEquals(2, ((Vector) d.getDisplayNodes().elementAt(2)).size());
		// Called by hand so the first frame is released before start replaces the field with a
		// second one.
		dispose();
		// a NODE supply there keeps the level whole
		d = start(params(system + "SUBTYPE_4=6")).display;
		assertEquals(2, d.getDisplayNodes().size());
		assertEquals(3, ((Vector) d.getDisplayNodes().elementAt(1)).size());
	}
}
