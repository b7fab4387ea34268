/*
 * Canvas panel that hands painting to a PowerDisplay and turns mouse clicks into node selection. A
 * click is mapped to a horizontal level band of height levelHeight, then tested against each
 * DisplayNode in that level's vector. The hit node becomes selected, any previous selection is
 * cleared, and the shared InfoPanel is updated and refreshed. setDisplay must be called before any
 * paint or click, because both use the display.
 */
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.util.Vector;

class DisplayPanel extends Panel{
	
	private PowerDisplay display;
	
	public DisplayPanel(){}
	
	public DisplayPanel(LayoutManager l){super(l);}

	public boolean mouseDown(Event e, int x, int y){
		if (e.id == Event.MOUSE_DOWN){
			Vector all = display.getDisplayNodes();
			Point check = new Point(x, y);
			int level = 0;
			int levelHeight = display.levelHeight;
			int Y_start = insets().top + level*levelHeight;
			int Y_end = Y_start + levelHeight;
			int vec_idx = -1;
			// find the level band containing the click
			while(true){
				if(check.y > Y_start)
					vec_idx++;
				if(check.y > Y_end){
					Y_start += levelHeight;
					Y_end += levelHeight;
				}
				else
					break;
			}
			Vector atLevel = (Vector) all.elementAt(vec_idx);
			DisplayNode selected = null;
			for(int i = 0; i < atLevel.size(); i++){
				DisplayNode check_dn = (DisplayNode) atLevel.elementAt(i);
				if(check_dn.contains(check)){
					selected=check_dn;
					break;
				}
				else selected = null;
			}
			// A click that misses every icon on the level clears the current selection instead of
			// keeping it.
			if(selected == null){
				if(display.getInfoPanel().getSelected()!=null){				
					display.getInfoPanel().getSelected().setSelected(false);
					display.getInfoPanel().setSelectedNode(null);
				}		
			}						
			else{
				if(display.getInfoPanel().getSelected()!=null){				
					display.getInfoPanel().getSelected().setSelected(false);
					display.getInfoPanel().setSelectedNode(null);
					display.getInfoPanel().refreshInfo();
				}				
				selected.setSelected(true);
				display.getInfoPanel().setSelectedNode(selected);
			}				
			display.getInfoPanel().refreshInfo();
			repaint(getGraphics());
			return true;
		} 
		else
			return false;
	}

	public void paint(Graphics g){
		display.drawGraph(g);
	}
	
	public Dimension preferredSize(){
		return new Dimension(750, 375);
	}
	
	public void repaint(Graphics g){
		display.drawGraph(g);
	}
	
	public void setDisplay(PowerDisplay d){
		display = d;
	}
	
}
