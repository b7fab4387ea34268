/*
 * Shows the details of the currently selected DisplayNode in a read-only text area, filling it
 * through the PowerDisplay print methods when refreshInfo runs. setDisplay must come before any
 * refresh made while a node is selected, and a null selection empties the text.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;

class InfoPanel extends Panel implements PowerConstants{
	
	private PowerDisplay display;
	private DisplayNode node;	
	private TextArea nodeInfo;

	
	public InfoPanel(){
		node=null;
		nodeInfo = new TextArea(9,70);
	  nodeInfo.setEditable(false);
	  nodeInfo.setFont(new Font("Helvetica", Font.PLAIN, 11));			
		resize(preferredSize());
		add(nodeInfo);
		layout();						
	}

  public DisplayNode getSelected(){
    return node;
  }

	public Dimension preferredSize(){
		return new Dimension(450, 180);
	}	
	public void refreshInfo(){
		if(node!=null){
			PowerNode info = node.getInfo();
			display.printNode(info, nodeInfo);	
			display.printFlag(info, nodeInfo);				
			display.printConnections(info, nodeInfo);
			layout();			
		}
		else
		  nodeInfo.setText("");
	}

	public void setDisplay(PowerDisplay d){
		display = d;
	}
	
	public void setSelectedNode(DisplayNode n){
		node = n;
	}
	
}
