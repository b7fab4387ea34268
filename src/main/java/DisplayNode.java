/*
 * Wraps a PowerNode with its tree level, its layout geometry and a fill color that is chosen first
 * from the node's type and then overridden by its flag. Layout code must call setNodeLocation and
 * setNodeSize before setIconLocation and setIconSize, because the icon is derived from the node
 * box. contains reads the icon fields, so they must be set before any hit test. While selected,
 * getColor returns one fixed highlight color; otherwise it returns the computed color.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

class DisplayNode implements PowerConstants {
	private PowerNode info;
	private int level;
	private Point node_loc;
  private Dimension node_dim;
	private Point icon_loc;
	private Dimension icon_dim;
  private boolean selected;
  private Color selectedColor;
  private Color unSelectedColor;


	public DisplayNode(){}


	public DisplayNode(PowerNode i, int l){
		info = i;
		level = l;
    int type=info.getType();
    // A type with no case here, such as ROOT_CONNECTIVITY, leaves the color null unless the flag
    // switch below sets one.
    switch(type){
      case CABINET: unSelectedColor= Color.lightGray;
        break;
      case UPS: unSelectedColor= new Color(0x20a0ff);
        break;
      case BATTERY: unSelectedColor= new Color(0x20a020);
        break;
      case POWER_SUPPLY: unSelectedColor= Color.yellow;
        break;
      case DATABASE: unSelectedColor= new Color(0xffa020);
        break;
      case BATTERY_CONNECTIVITY: unSelectedColor=Color.gray;
        break;
      case UPS_CONNECTIVITY: unSelectedColor=Color.gray;
        break;
      case POWER_SUPPLY_CONNECTIVITY: unSelectedColor=Color.gray.darker();
        break;
      case TIMER: unSelectedColor= new Color(0xffa0c0);
        break;
      case DISK_CABINETS: unSelectedColor= new Color(0xc0c000);
        break;
      case PROCESSOR: unSelectedColor= new Color(0xc000ff);
        break;

    }
    // A flag of 3 is treated as AC_FAIL, so it gets the same red as an AC failure.
    int tmpFlag = (info.getFlag()==3) ? AC_FAIL:info.getFlag();
    // This switch runs after the type switch, so any flag other than CLEAR replaces the type
    // color; an unlisted flag such as 5, or the unset value -1, gives dark pink.
    switch(tmpFlag){
      case CLEAR: break;
      case SINGLE_POINT_OF_FAILURE: unSelectedColor=new Color(0xff2000);
        break;
      case AC_FAIL: unSelectedColor=new Color(0xff2000);
        break;
      case 3: unSelectedColor=new Color(0xff2000);
        break;
      case CABINET_OFF: unSelectedColor=new Color(0x40ff00);
        break;
      default: unSelectedColor= Color.pink.darker();
        break;

    }
    selectedColor=new Color(0xff00ff);
    selected=false;

	}



	public boolean contains(Point p){
		// The bounds are inclusive on every side, so a click exactly on the icon's right or bottom
		// edge still counts as a hit.
		if((p.x >= icon_loc.x && p.x <= icon_loc.x + icon_dim.width) &&
		(p.y >= icon_loc.y && p.y <= icon_loc.y + icon_dim.height))
			return true;
		else
			return false;
	}

  public Color getColor(){
    if(selected) return selectedColor;
    else return unSelectedColor;
  }

	public Point getIconLocation(){return icon_loc;}
	public Dimension getIconSize(){return icon_dim;}
	public PowerNode getInfo(){return info;}
	public int getLevel(){return level;}
	public Point getNodeLoc(){return node_loc;}
	public Dimension getNodeSize(){return node_dim;}
  public boolean getSelected(){return selected;}

	public void setIconLocation(){icon_loc = new Point(node_loc.x, node_loc.y);}
	/**
	 * The icon is a square whose side is the node box's height, placed at the box's top-left
	 * corner; for example, a 120x20 box gives a 20x20 icon.
	 */
	public void setIconSize(){icon_dim = new Dimension(node_dim.height, node_dim.height);}
	public void setInfo(PowerNode i){info = i;}
	public void setLevel(int l){level = l;}
	public void setNodeLocation(Point l){node_loc = l;}
	public void setNodeSize(Dimension l){node_dim = l;}
  public void setSelected(boolean b){ selected=b;}


}
