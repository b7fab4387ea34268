/*
 * Empty panel whose only job is to request a 250-pixel width.
 */
import java.awt.Dimension;
import java.awt.Panel;

class KeyPanel extends Panel{
	
	
	public KeyPanel(){}
	
	public Dimension preferredSize(){
		return new Dimension(250, 0);
	}
}
