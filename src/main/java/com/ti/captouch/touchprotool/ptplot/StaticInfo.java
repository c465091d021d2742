package com.ti.captouch.touchprotool.ptplot;

import java.applet.Applet;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

/**
 * Static Info is a set of method that provdies globale information,
 * managment and resources
 *
 */
public class StaticInfo {

	//	////////////////////////////////////////////////////////////////////////
	//	Private data
	//	////////////////////////////////////////////////////////////////////////
	/** Property file managment */
	private static Properties printerProps = new Properties();
	/** Date format used for debug output */
	private static SimpleDateFormat simpleDate =
		new SimpleDateFormat("MM.dd HH:mm:ss");
	/** Applet refrence */
	private static Applet applet = null;
	/** Provide the data integration server node abbreviation */
	private static String histServer = "timsdb";
	/** Provide the configuration server abbreviation */
	private static String configServer = "DBCfgServer";
	/** Provide the statistical database configuration server abbreviation */
	private static String statDbcf = "timsdbcf";
	/** Provide the OSAgent address for CORBA */
	private static String osagentAdr = null;
	/** Provide the OSAgent port for CORBA */
	private static String osagentPort = null;
	/** Provide the ORBservices value for CORBA */
	private static String ORBservices = null;
	/** Provide the Router address  plotter*/
	private static String routerHost = null;
	/** Provide the database SID */
	private static String dbSID = "epsdedb";
	/** Provide the database Port */
	private static String dbPort = "1521";
	private static Object startUpClass = null;
	/** Application icons */
	public static java.awt.Image icons;

	/**
	 * static initializer block to define system properties
	 */
	static
	{
		java.util.Properties props = System.getProperties();
		// This is set on the JVM-wide system properties as soon as the class loads, before init
		// runs.
		props.put("reconnectTimeout","60");
	}

	/** Contains the number of datasets to store in a task */
	private static int numDataSets = 50;

	//	//////////////////////////////////////////////////////////////////////
	//	Log type constants
	//	/////////////////////////////////////////////////////////////////////
	public final static int RT_LOGS = 0;
	public final static int HIST_LOGS = 1;
	public final static int DEF_LOGS = 2;

	/* This var tells how many ms to go back */
	public static int persist = 2000;

		/**
		 * init never sets this value; it stays 5000 unless setQueryPersist is called.
		 */
		public static int queryPersist = 5000;

	/* Keeps track of how many wafers to show in a single lot */
	public static int maxNumWafPerLot = 60;

	/* Defines time to live of a postEvent call */
	public static int TTL = 30;

	/* Tracks if we are running from the event manager */
	public static boolean emFlag = false;

	/** Tracks debug level */
	private static int debug = 0;

	//	/////////////////////////////////////////////////////////////////////
	//	Variables for statistical (disable) controls access
	//	false means disabled in the tool, true means enabled
	//
	public static boolean print_mode  = true;
	public static boolean import_mode = true;
	public static boolean export_mode = true;
	public static boolean customize_mode = true;

	// Variable used for the statistical switch
	// if toolStatistical is true use hardcode values
	// otherwise use database wafer ids
	public static boolean toolStatistical = false;

	//	/////////////////////////////////////////////////////////////////////
	//	We store an array of arguments (keyed by config name)
	//	/////////////////////////////////////////////////////////////////////
	public static java.util.Hashtable procArgs = new java.util.Hashtable();

	// Variable for plotter to know whether the event manager is running
	public static String eventManager = null;
	
	// Variable for setting whether the config server is available.
	// True = available
	// False = not available
	public static boolean cfgSrvAvailable = true;

	//	////////////////////////////////////////////////////////////////////////
	/**
	 * Create a StaticInfo holding the applet reference
	 * @param applet Applet, if null then we a application
	 */
	public StaticInfo(Applet applet)
	{
		// The field is static, so every new StaticInfo replaces the applet reference used by all
		// static methods. Passing null switches the whole class to application mode.
		this.applet = applet;
	} // StaticInfo

	/**
	 * setApplet: Sets applet refrence
	 * @param applet Applet
	 */
	public static void setApplet(Applet applet)
	{
		StaticInfo.applet = applet;
	} // setApplet

	/**
	 * getApplet: get the applet
	 * @return applet
	 */
	public static Applet getApplet()
	{
		return applet;
	} // getApplet

	/**
	 * isApplet:
	 * @return boolean, true or false
	 */
	public static boolean isApplet()
	{
		return (applet != null);
	} // isApplet

	/**
	 * setOsagentAdr: Set the OSAgent host name
	 * @param osagentAdr
	 */
	public static void setOsagentAdr(String osagentAdr)
	{
		// This updates both the field and the system properties read by the ORB and the naming
		// lookup.
		StaticInfo.osagentAdr = osagentAdr;

		// Tell the ORB services about the translation
		System.getProperties().put("ORBagentAddr", osagentAdr);
		debug("Set osagent to \"" + osagentAdr + "\"", DEBUG_INFO);

		// An empty address points the naming provider URL at "localhost" instead of at an empty
		// host.
		if (osagentAdr == null || osagentAdr.equals(""))
			System.getProperties().put("java.naming.provider.url", "localhost");
		else
			System.getProperties().put("java.naming.provider.url", osagentAdr);
	} // setOsagentAdr

	/**
	 * getOsagentAdr: Get the OSagent host name
	 * @return String contain the OSAgent host name
	 */
	public static String getOsagentAdr()
	{
		return osagentAdr;
	} // getOsagentAdr
	
	/**
	 * setEventManager: Sets the name of the event manager
	 * @param Event Manager Name
	 */
	public static void setEventManager(String eventManager)
	{
		StaticInfo.eventManager = eventManager;
	} // setEventManager
	
	
	public static String getEventManager()
	{
		return(StaticInfo.eventManager);
	} // getEventManager

	/**
	 * setOA_Port: Set the appropriate OA Port resource
	 * @param port
	 */
	public static void setOA_Port(String osagentPort)
	{
		StaticInfo.osagentPort = osagentPort;

		// Tell the ORB services about the new port
		System.getProperties().put("ORBagentPort", osagentPort);
	} // setOA_Port

	/**
	 * getOA_Port: Return the current OSAngent port used
	 * @return String the port number
	 */
	public static String getOA_Port()
	{
		return osagentPort;
	} // getOA_Port

    /**
     * Checks for the ORBservices system property. If it is not set, it is
     * set to the given value.
     * If it is set then that gets used in place of the given value
     * @param String val Value to set ORBservices property to if property doesn't exist
     */
	public static void setORBservices(String val)
	{
		// An existing ORBservices system property wins over the argument. Either way the field
		// ends up holding the value actually in effect.
		if (System.getProperties().get("ORBservices") == null) {
			ORBservices = val;
			System.getProperties().put("ORBservices", val);
		} else
			ORBservices = (String)System.getProperties().get("ORBservices");
	} // setORBservices

    /**
     * getORBservices: Return the value being used by the CORBA ORBservices
     * @return String
     */
    public static String getORBservices()
    {
		return ORBservices;
    } // getORBservices

	/**
	 * setArgs: Set the args for a particular process, keyed by name
	 * @param name key to store args under
	 * @param args the args for the process
	 */
	public static void setArgs(String name, String[] args)
	{
		// A second call with the same name replaces the earlier array. Hashtable rejects null keys
		// and values with a NullPointerException.
		procArgs.put(name, args);
	} // setArgs

	/**
	 * setArgs: Set the args.  This needs to be called if plotter is to be
	 * run as a separate application from the event manager
	 * @param args the args for the process
	 */
	public static void setArgs(String[] args)
	{
		// The no-name overloads all use the key "default".
		setArgs("default", args);
	} // setArgs

	/**
	 * getArgs: Get the args for a particular process, keyed by name
	 * @param name key to look up args
	 * @return args for the process
	 */
	public static String[] getArgs(String name)
	{
		// This returns the stored array itself, or null if nothing was stored under the name.
		return (String[]) procArgs.get(name);
	} // getArgs

	/**
	 * getArgs: Get the args.  This needs to be called if plotter is to be
	 * run as a separate application from the event manager
	 * @return args for the process
	 */
	public static String[] getArgs()
	{
		return getArgs("default");
	} // getArgs

	/**
	 * setDebug: Sets the debug level
	 * @param val Integer
	 */
	public static void setDebug(int val)
	{
		debug = val;
	} // setDebug

	/**
	 * getDebug: Gets the debug level
	 * @return integer
	 */
	public static int getDebug()
	{
		return debug;
	} // getDebug

	/**
	 * debug: Prints out a message by using the default debug level of 3
	 * @param str String to print
	 */
	public static void debug(String str)
	{
		debug(str, DEBUG_VERBOSE);
	} // debug

	/**
	 * Define debug constants
	 * set debug value
	 */
	private final static int DEBUG_VERBOSE = 3;
	/**
	 * This resolves to 2, one step less verbose than DEBUG_VERBOSE.
	 */
	private final static int DEBUG_INFO = DEBUG_VERBOSE - 1;

	/**
	 * debug: Prints out a message given the debug level passed
	 * @param str String to print
	 * @param level integer
	 */
	public static void debug(String str, int level)
	{
		// A message is printed only when its level is at or below the current debug level. For
		// example, with debug set to 2, DEBUG_INFO messages appear but default-level (3) messages
		// do not. With the default of 0, only level-0 messages appear.
		if (level <= debug)
			System.out.println(simpleDate.format(new Date()) + " " + str);
	} // debug

	/**
	 * debug: Print a stack trace for a throwable
	 * param t Throwable that was got from the caller
	 */

	public static void debug(Throwable t)
	{
		// Stack traces are printed whatever the debug level is.
		t.printStackTrace(System.out);
	} // debug

	/**
	 * getCorbaProperties: Get the properties that are CORBA specific
	 * @return Properties
	 */
	public static Properties getCorbaProperties()
	{
		// This overwrites any ORB class settings already present. It returns the live system
		// Properties object, so changes made by the caller affect the whole JVM.
		System.getProperties().put("org.omg.CORBA.ORBClass",
							"com.visigenic.vbroker.orb.ORB");
		System.getProperties().put("org.omg.CORBA.ORBSingletonClass",
							"com.visigenic.vbroker.orb.ORB");

		return System.getProperties();
	} // getCorbaProperties
 

	/**
	 * getPrinterProperties: Get the printer properties
	 * @return Properties
	 */
	public static Properties getPrinterProperties()
	{
		return printerProps;
	} // getPrinterProperties

	/**
	 * getProperties: Returns the printer properties
	 */
	public static Properties getProperties()
	{
		return (getPrinterProperties());
	}

	/**
	 * getShortHostName: Returns the short hostname for the running host
	 * @return String of short hostname
	 * @exception UnknownHostException on error
	 */
	public static String getShortHostName()
		throws UnknownHostException
	{
		// In applet mode the code base host is returned as given, without shortening.
		if (applet != null)
			return applet.getCodeBase().getHost();

		String host = InetAddress.getLocalHost().getHostName();
		// This branch runs only when the name contains a dot. Everything from the first dot on is
		// dropped, so a three-part name keeps only its first part.
		if (!(host.indexOf('.') == -1))
		{
			host = host.substring(0, host.indexOf('.'));
		}

		return host;
	} // getShortHostName


	/**
	 *check the var EventManager to determine if we are currently running in the
	 *event manager.
	 *Return true is we are not in the event manager (we are in client mode)
	 *else return false
	 */
	public static boolean isClient()
	{
		// If we are not in the event manager then we are in a client location
		String evtmgr = getEventManager();
		// A null or empty event manager name means this process is a client. This check is
		// separate from the emFlag set by setEvtMgr.
		if ((evtmgr == null) || evtmgr.equalsIgnoreCase(""))
			return(true);
		else return(false);
	} // isClient


	/**
	 * initialized:
	 * Tracks if init has completed
	 */
	private static boolean initialized = false;

	/**
	 * init: Initializes the env for the TIMS apps
	 */
	public static void init()
	{
		// We only are to call this once
		if (initialized)
			return;

		String osagent = null;
		String oaport = null;

		// These locals hide the static fields of the same names, so each value is read here first
		// and reaches the field only through its setter below.
		String cfgServer = null;
		String histServer = null;
		String statDbcf = null;
		String persistence = null;
		String numdatasets = null;
		String maxNumWafersPerLot = null;
		String disable = null;
		String statistical = null;
		String router = null;
		String dbSID = null;
		String dbPort = null;
		String ttl = null;
		 String failover = null;
		// Get items from command line or applet...
		if (!isApplet())
		{
			// The debug level is read before anything else, so the debug() calls later in init
			// already use the configured threshold.
			setDebug(NumberConverter.safeParseInt(ArgParser.getTaggedValue("-debug", getArgs())));

			osagent = ArgParser.getTaggedValue("-osagent", getArgs());
			oaport = ArgParser.getTaggedValue("-oa_port", getArgs());
			ArgParser.getTaggedValue("-locservice", getArgs());
			cfgServer = ArgParser.getTaggedValue("-configserver", getArgs());
			histServer = ArgParser.getTaggedValue("-histServer", getArgs());
			statDbcf = ArgParser.getTaggedValue("-statDbcf", getArgs());
			persistence = ArgParser.getTaggedValue("-persistence", getArgs());
			numdatasets = ArgParser.getTaggedValue("-numdatasets", getArgs());
			maxNumWafersPerLot = ArgParser.getTaggedValue("-maxnumwafersperlot", getArgs());
			disable = ArgParser.getTaggedValue("-disable", getArgs());
			statistical = ArgParser.getTaggedValue("-statistical", getArgs());
			router = ArgParser.getTaggedValue("-router", getArgs());
			dbSID = ArgParser.getTaggedValue("-dbsid", getArgs());
			dbPort = ArgParser.getTaggedValue("-dbport", getArgs());
			// The event manager name is written straight into the static field and is null when
			// the argument is absent, which makes isClient return true.
			eventManager = ArgParser.getTaggedValue("-evtmgr", getArgs());
			ttl = ArgParser.getTaggedValue("-ttl", getArgs());
			failover =  ArgParser.getTaggedValue("-failover", getArgs());
                        
		}
		else
		{
			setDebug(NumberConverter.safeParseInt(getApplet().getParameter("debug")));

			osagent = getApplet().getParameter("osagent");
			oaport = getApplet().getParameter("oa_port");
			getApplet().getParameter("locservice");
			cfgServer = getApplet().getParameter("configServer");
			histServer = getApplet().getParameter("histServer");
			statDbcf = getApplet().getParameter("statDbcf");
			persistence = getApplet().getParameter("persistence");
			numdatasets = getApplet().getParameter("numdatasets");
			maxNumWafersPerLot = getApplet().getParameter("maxnumwafersperlot");
			disable = getApplet().getParameter("disable");
			statistical = getApplet().getParameter("statistical");
			eventManager = getApplet().getParameter("evtmgr");
			ttl = getApplet().getParameter("ttl");
			failover  = getApplet().getParameter("failover");
		}
		// This runs on every init, so a missing or unrecognised failover value always leaves the
		// flag false.
		setFailOver(failover);
		
		
		// Set up the time allowed for postEvents.
		setTTL(ttl);

		// Only a non-empty OSAgent value touches the ORB and naming system properties. Otherwise
		// the values already in the JVM stay in place.
		if (osagent != null && !osagent.equals(""))
			setOsagentAdr(osagent);
		debug("osagent=" + osagent);

		if (oaport != null && !oaport.equals(""))
			setOA_Port(oaport);
		debug("oa_port=" + oaport);

		// The router host is taken from -router first, then from the OSAgent address set just
		// above, then "localhost". The OSAgent step must run before this one for the fallback to
		// see it. The applet branch never reads a router value, so applets always get the OSAgent
		// address or "localhost".
		if (router != null && !router.equals("")) {
			setRouterHost(router);
		}
		else if (getOsagentAdr() != null && !getOsagentAdr().equals(""))
			setRouterHost(getOsagentAdr());
		else
			setRouterHost("localhost");

		// An empty or absent SID keeps the field's initial value. The same applies to the port,
		// the config server, the history server and statDbcf below.
		if (dbSID != null && !dbSID.equals("")) {
			setDbSID(dbSID);
		}
		debug("dbSID=" + dbSID);
		
		if (dbPort != null && !dbPort.equals("")) {
			setDbPort(dbPort);
		}
		debug("dbPort=" + dbPort);
		
		if ((cfgServer != null)&&(!cfgServer.equals(""))) {
			setConfigServer(cfgServer);
		}
		debug("configServer=" + cfgServer);		
		
		if ((histServer != null)&&(!histServer.equals("")))
			setHistServer(histServer);
		// This prints the static field, not the local, so it shows the value in force: the default
		// when the argument was absent. The configServer line above prints the raw argument
		// instead.
		debug("histServer=" + StaticInfo.histServer);
		
		if ((statDbcf != null)&&(!statDbcf.equals("")))
			setStatDbcf(statDbcf);
		debug("statDbcf=" + StaticInfo.statDbcf);		
		
			
		// An absent or empty value resets persistence to 2000, the field's initial value.
		if ((persistence != null)&&(!persistence.equals("")))
			setPersistence(persistence);
		else
			setPersistence("2000");

		if ((numdatasets != null)&&(!numdatasets.equals("")))
			setNumDataSets(numdatasets);
		else
			setNumDataSets("50");

		if ((maxNumWafersPerLot != null)&&(!maxNumWafersPerLot.equals("")))
			setMaxNumWafersPerLot(maxNumWafersPerLot);
		else
			setMaxNumWafersPerLot("60");

			// Disable options only ever clear the mode flags. Without this argument all four stay
			// enabled.
			if ((disable != null)&&(!disable.equals("")))
			setDisableVal(disable);

		if ((statistical != null)&&(!statistical.equals("")))
			setStatToolVal(statistical);
			
		// The flag is set only after every step has succeeded, so an exception part way through
		// lets a later init run all the steps again.
		initialized = true;
	} // init

	/**
	 * getStartUpClass: Get the user defined start up class
	 * @return Object is the start up class or null
	 */
	public static Object getStartupClass()
	{
		return startUpClass;
	} // getStartupClass

	/**
	 * setStartupClass:
	 * @param startupClass Object is the start up class
	 */
	public static void setStartupClass(Object startupClass)
	{
		StaticInfo.startUpClass = startupClass;
	} // setStartupClass

	/**
	 * setHistServer: Set the info for component table, history and
	 * authentication
	 * @param cmpServer is the name of the server hosting these services
	 */
	public static void setHistServer(String cmpServer)
	{
		histServer = cmpServer;
	} // setHistServer

	/**
	 * getHistServer:
	 * @return String is the server hosting the history info
	 */
	public static String getHistServer()
	{

		// Every call logs at the default debug level.
		debug("Returning " + histServer + " for histServer");
		return histServer;
	} // getHistServer

	/**
	 * setStatDbcf:
	 * @param statDbcfServer is the name of the statistical database config.
	 */
	public static void setStatDbcf(String statDbcfServer)
	{
		statDbcf = statDbcfServer;
	} // setStatDbcf

	/**
	 * getStatDbcf:
	 * @return String is the statistical server hosting the config server
	 */
	public static String getStatDbcf()
	{

		debug("Returning " + statDbcf + " for statDbcf");
		return statDbcf;
	} // getStatDbcf


	/** setPersistence persistence */
    public static void setPersistence(String pers)
    {
		debug("StaticInfo.setPersistence val= "+pers);
		// Unlike the data set and wafer counts, there is no fallback here, so a parsed 0 is stored
		// as is.
		persist = NumberConverter.safeParseInt(pers);
    } // setPersistence

	/** getPersistence persistence */
	public static int getPersistence()
	{		 
		return (persist);
	} // getPersistence



	public static void setQueryPersist(String pers)
    {
		debug("StaticInfo.setQueryPersist val= "+pers);
		queryPersist = NumberConverter.safeParseInt(pers);
    } // setQueryPersist

	/** getQueryPersist query persistence */
	public static int getQueryPersist()
	{
		return (queryPersist);
	} // getQueryPersist


	public static void setNumDataSets(String val)
	{
		numDataSets = NumberConverter.safeParseInt(val);
		// A parsed result of 0 falls back to 50, matching the field default.
		if (numDataSets == 0)
			numDataSets = 50;
	} // setNumDataSets

	public static int getNumDataSets()
	{
		return (StaticInfo.numDataSets);
	} // getNumDataSets

	public static void setMaxNumWafersPerLot(String val)
	{
		maxNumWafPerLot = NumberConverter.safeParseInt(val);
		// A parsed result of 0 falls back to 60, matching the field default.
		if (maxNumWafPerLot == 0)
			maxNumWafPerLot = 60;
	} // setMaxNumWafersPerLot

	public static int getMaxNumWafersPerLot()
	{
		return (StaticInfo.maxNumWafPerLot);
	} // getMaxNumWafersPerLot


	/**
	 * setConfigServer:
	 * @param cmpServer is the dns name of the configuration server host
	 */
	public static void setConfigServer(String cmpServer)
	{
		configServer = cmpServer;
	} // setConfigServer

	/**
	 * getConfigServer:
	 * @return String is the server hosting the auth and cfg services
	 */
	public static String getConfigServer()
	{
		return configServer;
	} // getConfigServer

	/**
	 * setDbSID:
	 * @param sid string is the SID of the database to be used
	 */
	public static void setDbSID(String sid)
	{
		dbSID = sid;
	} // setDbSID

	/**
	 * getDbSID:
	 * @return String is the SID of the database
	 */
	public static String getDbSID()
	{
		return dbSID;
	} // getDbSID

	/**
	 * setRouterHost:
	 * @param rtrHost string is the dns name of the router host
	 */
	public static void setRouterHost(String rtrHost)
	{
		routerHost = rtrHost;
	} // setRouterHost

	/**
	 * getRouterHost:
	 * @return String is the server hosting the router service
	 */
	public static String getRouterHost()
	{
		return routerHost;
	} // getRouterHost


	/**
	 *set failOver to true or false
	 * @param val failover string
	 */
	
	public static void setFailOver(String val){
		// Only "true", in any letter case, enables failover. Null and every other string disable
		// it.
		if((val != null)&&(val.toLowerCase().equals("true"))){
			setFailOver(true);
		}
		else{
				setFailOver(false);
		}
	}
	
	/**
	 * setFailOver: Set the failOver flag
	 * @param val boolean
	 */
	public static void setFailOver(boolean val){
		failOver = val;
	}

	/**
	 * getFailOver:
	 * @return boolen is the failOver value
	 */
	public static boolean getFailOver(){
		return failOver;
	}
	
	
	

	/** setEvtMgr is a flag that is public and is used to determine */
	/* if we are currently in the event manager or not */
	public static void setEvtMgr(boolean inEventManager)
	{
		emFlag = inEventManager;
	}

	/** isEvtMgr is a flag that is public and is used to determine */
	/* if we are currently in the event manager or not */
	public static boolean isEvtMgr()
	{
		return (emFlag);
	}
	
   /** failOver flag, set from the failover argument */
    public static boolean failOver = false;
    


	 /** TTL time to live
	  *  @param val Time to live value
	  */
	public static void setTTL(String val) {
		if (val != null) {
			try {
				// Parsing is plain decimal, so null, non-numeric text, or a value with surrounding
				// spaces falls back to 30.
				setTTL(Integer.parseInt(val));
			}
			catch (NumberFormatException e) {
				setTTL(30);
			}
		} else {
			setTTL(30);
		}

	}
	/**
	 * setTTL: Set TTL
	 *@param val Time to live value
	 */
	public static void setTTL(int val) {
		TTL = val;
	}


	/**
	 * getTTL: Get TTL
	 *@return time to live value
	 */

	public static int getTTL() {
		return TTL;
	}


		/**
		 * setDbPort: Set database port
		 * @param port port string
		 */

		public static void setDbPort(String port) {
			dbPort = port;
	}


	/**
	 * getDbPort: Get database port
	 * @return String
	 */
		public static String getDbPort() {
				return dbPort;
		}
	/**
	 * setDisableVal: sets the enabled/disabled option for controlling
	 * Print, Import_data, Export_data and Customize functions
	 * @param val string for Enabled/disabled option
	 */

	public static void setDisableVal(String val) {
		SuperTokenizer st = new SuperTokenizer(val, ",");

		// Each comma-separated option is trimmed and matched ignoring case, so "print, Export"
		// disables print and export. Repeated options are harmless. Unknown options are reported
		// on standard out and then skipped.
		while (st.hasMoreTokens()) {
			String option = st.nextToken().trim();
			if (option.equalsIgnoreCase("print")) {
				print_mode = false;
			} else if(option.equalsIgnoreCase("import")) {
				import_mode = false;
			} else if(option.equalsIgnoreCase("export")) {
				export_mode = false;
			} else if(option.equalsIgnoreCase("customize")) {
				customize_mode = false;
			} else {
				System.out.println("Invalid disable option: "+option);
			}
			debug("StaticInfo.setDisableVal disable value= "+option, DEBUG_VERBOSE);
		}
	}

	/**
	 * setStatToolVal: sets ToolStatistical  variable for controlling whether
	 * Tool will talk to a database or use hardcoded values
	 * @param val string for Grabs all the wafer IDS form the database
	 */
	 public static void setStatToolVal(String val) {
	 	// The value must not be null; init only calls this with a non-empty string. Anything other
	 	// than "true", in any case, turns the statistical mode off.
	 	if (val.equalsIgnoreCase("true")) {
	 		toolStatistical = true;
	 	} else {
	 		toolStatistical = false;
	 	}
	}
	/**
	 * isStatisticalTool: checks to see if we are using the other options for
	 * geting wafer IDS
	 */
	public static boolean isStatisticalTool() {
		return toolStatistical;
	}

	//	/////////////////////////////////////////////////////////////////////
	//	Helper methods for command line arguments
	//	/////////////////////////////////////////////////////////////////////
	/**
	 * getAppletArgs:
	 * @param tag String
	 * @return String associated with the tag passed
	 */
	public static String getAppletArgs(String tag)
	{
		// This requires an applet to be set. getParameter returns null for a tag the applet was
		// not given.
		return getApplet().getParameter(tag);
	} // getAppletArgs

	/**
	 * getTaggedValue: get a taged value form the environment
	 * @param Name of the property
	 * @return String value
	 */
	public static String getTaggedValue(String tag)
	{
		return getTaggedValue(getArgs(), tag);
	} // getTaggedValue

	/**
	 * getTaggedValue: get a taged value form the environment
	 * @param args is the array of values in the command line
	 * @param tag String
	 * @return String associated with the tag passed
	 */
	public static String getTaggedValue(String[] args, String tag)
	{
		return ArgParser.getTaggedValue(tag, args);
	} // getTaggedValue


	//	////////////////////////////////////////////////////////////////////////////
	//	Properties utilities (uses standard Java save)
	//	////////////////////////////////////////////////////////////////////////////
	/**
	 * loadProperties: Load properties from a file
	 * @param fileName load filname
	 * @return Properties
	 */
	public static Properties loadProperties(String fileName)
	{
			Properties loadProps = new Properties();
			// In applet mode no file is read and an empty Properties object is returned.
			if (!isApplet())
			{
				File f = new File(fileName);
				try (FileInputStream fis = new FileInputStream(f)) {
					loadProps.load(fis);
				}
				catch (Exception e)
				{
					// On any load failure, the result holds no entries of its own but falls back
					// to the system properties on lookup.
					loadProps = new Properties(System.getProperties());
					debug("Unable to load props using defaults! " + fileName);
}
			}
			return loadProps;
	} // loadProperties

	/**
	 * Save properties to a file
	 * @param fileName to save to
	 * @param prop that need to be save
	 */
	public static void saveProperties(String fileName, Properties prop)
	{
			// In applet mode nothing is written. A failed save is only logged at the default debug
			// level, so callers get no sign of it.
			if (!isApplet())
			{
				File f = new File(fileName);
				try (FileOutputStream fos = new FileOutputStream(f)) {
					// The file name is written into the header comment of the saved file.
					prop.store(fos, fileName + " Plotter Data");
				}
				catch (Exception e)
				{
					debug("Unable to save props! " + fileName);
				}
			}
	} // saveProperties

	//	//////////////////////////////////////////////////////////////////////
	//	Methods to handle messages to user
	//	/////////////////////////////////////////////////////////////////////

	/**
	 * info: Display a information dialog
	 * @param str :String to display
	 */
	public static void info(String str)
	{
		message(null, JOptionPane.INFORMATION_MESSAGE, str, null);
	} // info

	/**
	 * Display a information dialog
	 * @param parent
	 * @param str String to display
	 */
	public static void info(java.awt.Component parent, String str)
	{
		message(parent, JOptionPane.INFORMATION_MESSAGE, str, null);
	} // info

	/**
	 * Display a information dialog
	 * @param parent
	 * @param str String to display
	 * @param title title of the dialog
	 */
	public static void info(java.awt.Component parent, String str, String title)
	{
		message(parent, JOptionPane.INFORMATION_MESSAGE, str, title);
	} // info

	/**
	 * Display a warning dialog
	 * @param str string to display
	 */
	public static void warning(String str)
	{
		message(null, JOptionPane.WARNING_MESSAGE, str, null);
	} // warning

	/**
	 * Display a warning dialog
	 * @param parent
	 * @param str string to display
	 */
	public static void warning(java.awt.Component parent, String str)
	{
		message(parent, JOptionPane.WARNING_MESSAGE, str, null);
	}

	/**
	 * Display a warning dialog
	 * @param parent component to be parent
	 * @param str string to display
	 * @param title title of the dialog
	 */
	public static void warning(java.awt.Component parent, String str, String title)
	{
		message(parent, JOptionPane.WARNING_MESSAGE, str, title);
	} // warning

	/**
	 * Display an error dialog
	 * @param str string to display
	 */
	public static void error(String str)
	{
		message(null, JOptionPane.ERROR_MESSAGE, str, null);
	} // error

	/**
	 * Display an error dialog
	 * @param parent component to be parent
	 * @param str string to display
	 */
	public static void error(java.awt.Component parent, String str)
	{
		message(parent, JOptionPane.ERROR_MESSAGE, str, null);
	} // error

	/**
	 * Display an error dialog
	 * @param parent component to be parent
	 * @param str string to display
	 * @param title title of dialog
	 */
	public static void error(java.awt.Component parent, String str, String title)
	{
		message(parent, JOptionPane.ERROR_MESSAGE, str, title);
	} // error

	/**
	 * error: Display an error dialog
	 * @param parent component to be parent
	 * @param str String to display
	 * @param title String of dialog (not used)
	 * @param e Exception
	 */
	public static void error(java.awt.Component parent,
							String str, String title, Exception e)
	{
		// The exception text is added to the message after a colon and a newline. The title
		// argument is never used, so the dialog always gets the default error title.
		if (e != null)
			str += ":\n" + e;

		// The combined text is logged at level 3, so it appears only when debug is 3 or higher.
		// The stack trace that follows is printed whenever there is an exception.
		debug(str); // if it is not showing up in the dialog
		if (e != null)
			debug(e);

		message(parent, JOptionPane.ERROR_MESSAGE, str, null);
	} // error

	/**
	 * message: Display the dialog
	 * @param parent java.awt.Component
	 * @param severity message type of dialog
	 * @param str String to display
	 * @param title title of the dialog, or null for a default one
	 */
	public static void message(java.awt.Component parent, int severity,
							   String str, String title)
	{
		JOptionPane mes = new JOptionPane();
		mes.setOptionType(JOptionPane.DEFAULT_OPTION);
		mes.setMessageType(severity);
		mes.setMessage(str);
		if (title == null) {
			// With no title given, the title is chosen by severity. Any type other than error or
			// warning, including plain or question messages, gets the Info title.
			if (severity == JOptionPane.ERROR_MESSAGE)
				title = "TIMS Error";
			else if (severity == JOptionPane.WARNING_MESSAGE)
				title = "TIMS Warning";
			else
				title = "TIMS Info";
		}
		// A dialog from createDialog is modal, so this call blocks the caller until the user
		// dismisses it.
		mes.createDialog(parent, title).setVisible(true);
	} // message

	//	///////////////////////////////////////////////////////////////////////////////
	//	Misc swing methods
	//	///////////////////////////////////////////////////////////////////////////////
	/**
	 * setDoubleBuffering: set the global double buffer setting
	 * @param state boolean to set the value to
	 */
	public static void setDoubleBuffering(boolean state)
	{
		// This changes double buffering for every component painted through the current
		// RepaintManager, not for one window.
		RepaintManager.currentManager(null).setDoubleBufferingEnabled(state);
	} // setDoubleBuffering

	/**
	 * dumpThreads: print all the threads and thir numbers to standard out
	 */
	public static void dumpThreads()
	{
		// The thread count is logged at level 0, so it shows at the default debug level. The
		// thread names below use level 3.
		debug("Threads=" + Thread.activeCount(), 0);
		Thread[] list = new Thread[Thread.activeCount()];
		// Only as many threads as the array holds are listed. Threads started after the count was
		// taken are left out.
		int count = Thread.enumerate(list);
		for (int i = 0; i < count; i++)
			debug(list[i].getName());
	} // dumpThreads
	
	/**
	 * isCfgSrvAvailable. Is the config server available?
	 * @return True if available, false if not.
	 */
	public static synchronized boolean isCfgSrvAvailable()
	{
		// Both accessors lock on the StaticInfo class. The field is also public, so writes made
		// directly to it do not take that lock.
		return(StaticInfo.cfgSrvAvailable);
	} // isCfgSrvAvailable
	
	/**
	 * setCfgSrvAvailable. Sets flag that tells whether the config
	 * server is available.
	 * @param availNow True if available now, false if not
	 */	
	public static synchronized void setCfgSrvAvailable(boolean availNow)
	{
		StaticInfo.cfgSrvAvailable = availNow;
	} // setCfgSrvAvailable
	
} // StaticInfo
