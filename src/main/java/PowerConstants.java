/**
 * Shared integer codes used by the graph, node and display classes: node type codes, power-supply
 * subtype codes whose values overlap the type codes but are stored only as a subtype, and flag
 * codes, in which 3 has no name. DIFF_CAB is a single sentinel node that stands for a connection
 * to an ID not found in the graph; code tests for it by reference.
 */
public interface PowerConstants{
    public static final int        CABINET           =2;
    public static final int        UPS               =3;
    public static final int        BATTERY           =4;
    public static final int        POWER_SUPPLY      =5;
    public static final int        DATABASE          =6;
    public static final int        TIMER             =7;
    public static final int        DISK_CABINETS     =8;
    public static final int        PROCESSOR         =9;
    public static final int        BATTERY_CONNECTIVITY =1001;
    public static final int        UPS_CONNECTIVITY  =1002;
    public static final int        POWER_SUPPLY_CONNECTIVITY=1003;
    public static final int        ROOT_CONNECTIVITY =1004;

    public static final int           MDA_PS         =5;
    public static final int           NODE_PS        =6;
    public static final int           JUNIPER_PS     =7;
    //FLAG FIELD ENUMERATION
    public static final int        CLEAR                =     0;
    public static final int        SINGLE_POINT_OF_FAILURE=   1;
    public static final int        AC_FAIL              =     2;
    public static final int        CABINET_OFF          =     4;


    public static final PowerNode  DIFF_CAB = new PowerNode();
    public static final String     VERSION ="1.01";
}
