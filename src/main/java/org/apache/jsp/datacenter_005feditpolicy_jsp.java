/*
 * Serves the policy editor page for one managed system's power and thermal policies, rendering
 * HTML plus client-side script. The request passes a login check and a permission check. It then
 * loads the managed system by its guid and, optionally, an existing policy. Next it probes the
 * agent and reads the node manager capabilities to narrow the allowed value ranges and build the
 * sensor list. Those ranges and the policy's current or default values are written into the form,
 * which posts to the datacenter endpoint with an add or edit action.
 */
package org.apache.jsp;

import com.syam.agent.ResourceClassDefault;
import com.syam.agent.ResourceCollection;
import com.syam.agent.Sensor;
import com.syam.agent.SystemInfo;
import com.syam.datacenter.Capability;
import com.syam.datacenter.IpmiNodeManagerCapabilities;
import com.syam.datacenter.IpmiNodeManagerPolicy;
import com.syam.datacenter.IpmiNodeManagerPolicy.EnforceConfig;
import com.syam.datacenter.IpmiNodeManagerPolicy.LimitDomain;
import com.syam.datacenter.IpmiNodeManagerPolicy.PolicyType;
import com.syam.datacenter.IpmiNodeManagerPolicy.SensorOperator;
import com.syam.datacenter.IpmiNodeManagerPolicyDAO;
import com.syam.db.managedsystems.ManagedSystemsManager;
import com.syam.health.HealthStatus;
import com.syam.i18n.BundleFormatter;
import com.syam.i18n.LocaleKeys;
import com.syam.i18n.ModeResourceBundle;
import com.syam.smc.ManagedSystem;
import com.syam.usercontrol.FeaturePermission;
import com.syam.usercontrol.UserControlDAO;

import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet page class whose single request entry point renders the whole editor; the static maps
 * and sets below describe its dependencies and imports to the container.
 */
public final class datacenter_005feditpolicy_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included page path to a recorded modification value; getDependants exposes it so the
   * container can tell when the login-check include has changed.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class import sets handed to the runtime through getPackageImports and
   * getClassImports, so names used in expression-language evaluation resolve against the same
   * imports.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // Sized for its one entry, the login-check include.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(1);
    _jspx_dependants.put("/includes/loginCheck.jsp", Long.valueOf(1424096101000L));
    _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
    _jspx_imports_packages.add("com.syam.db.managedsystems");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.syam.datacenter");
    _jspx_imports_packages.add("com.syam.dash");
    _jspx_imports_packages.add("com.syam.i18n");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.syam.agent");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("java.net");
    _jspx_imports_packages.add("com.syam.dash.ui");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.syam.usercontrol");
    _jspx_imports_packages.add("com.syam.smc");
    _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
    _jspx_imports_classes.add("java.rmi.Naming");
    _jspx_imports_classes.add("org.apache.log4j.Logger");
    _jspx_imports_classes.add("com.syam.smc.InvalidHostnameException");
    _jspx_imports_classes.add("java.rmi.registry.LocateRegistry");
    _jspx_imports_classes.add("java.text.DecimalFormat");
    _jspx_imports_classes.add("com.syam.smc.SmcServiceInterface");
    _jspx_imports_classes.add("java.rmi.registry.Registry");
    _jspx_imports_classes.add("com.syam.utils.Debug");
    _jspx_imports_classes.add("com.syam.health.HealthStatus");
    _jspx_imports_classes.add("java.text.DateFormat");
    _jspx_imports_classes.add("com.syam.utils.StringUtil");
  }

  private javax.el.ExpressionFactory _el_expressionfactory;
  private org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Runs once per servlet instance before any request; the expression factory and instance manager
   * it stores are shared by all later requests.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
  }

  /**
   * Nothing is acquired in _jspInit that needs releasing here.
   */
  public void _jspDestroy() {
  }

  // Escapes text for use inside HTML element content and attribute values.
  private static String escapeHtml(String text) {
    // A null input gives null back, and printing null through the page writer emits the text
    // "null", so callers pass values that are expected to be present.
    if (text == null) {
      return null;
    }
    // Ampersand must be replaced first; doing it later would turn the "&lt;" produced for "<" into
    // "&amp;lt;". Example: "a<b&c" becomes "a&lt;b&amp;c".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * Handles every request: it validates the method, checks login and permission, and computes the
   * policy values and capability ranges. Only then does it stream the page, so all Java-side
   * decisions are made before any form HTML is written.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final java.lang.String _jspx_method = request.getMethod();
    // Only GET, POST and HEAD are served, except when the container dispatches here to render an
    // error, which must get through whatever the original method was.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // Creates the page context with a session, an 8192-character output buffer and auto-flush,
      // so output stays uncommitted until the buffer fills; that lets the forwards below still
      // work.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

			
	/*****************************************************************************************************************
			DO LOGIN CHECK
	*****************************************************************************************************************/
				
	boolean redirect = true;
	
	// redirect is fixed to true, so the login check always runs.
	if (redirect) {	
		// A missing username or one that is blank after trimming counts as not logged in; the
		// forward to the login page replaces this response, and the return stops any further
		// rendering.
		if (session.getAttribute("username")==null || "".equals(((String)session.getAttribute("username")).trim())) {
			RequestDispatcher dispatcher = application.getRequestDispatcher("/login.jsp");
			dispatcher.forward(request, response);
			return;
		}
	}
   // DO LOGIN CHECK


      out.write("\n\n\n\n");

	// Setting the request encoding here comes before any getParameter call, which it must do to
	// affect how the guid and editPolicy parameters are decoded.
	response.setCharacterEncoding("UTF-8");
	request.setCharacterEncoding("UTF-8");

      out.write('\n');

    Logger logger = Logger.getLogger("datacenter_editpolicy.jsp");
	// contextPath prefixes the stylesheet, script and form URLs written later, so the page works
	// under any deployment path.
	String contextPath = request.getContextPath();
	String servletPath = request.getRequestURI();
	String username = (String)session.getAttribute("username");
	// Permission for the datacenter management menu is looked up for the session user; no access
	// forwards to the no-permission page and returns, while view permission sets viewonly to 1.
	String permissionPower = UserControlDAO.getInstance().getPermission("menu_datacenter_mgmt", username);	
	if (permissionPower.equals(FeaturePermission.TYPE_NOACCESS)) {
		pageContext.forward("no_permission.jsp"); 
		return;
	}
	int viewonly = 0;
	if (permissionPower.equals(FeaturePermission.TYPE_VIEW)) {
		viewonly = 1;
	}	

	// The locale comes from a servlet-context attribute, and the resource bundle built from it
	// supplies every user-visible string on the page.
	Locale appLocale = (Locale)application.getAttribute("appLocale");
	
	/*	Load the resource bundle based on the locale.
	 */
	ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources", appLocale);
		   
	/*****************************************************************************************************************
        CODE FOR POLICY EDITOR 
    *****************************************************************************************************************/
    
    ManagedSystem managedSystem = null;
	
	// "-1" is what the hidden policyId field carries when a new policy is being created rather
	// than an existing one edited.
	String editPolicyId = "-1";
    IpmiNodeManagerPolicy editPolicy = null;
	// Each pair is {min, max} for one domain and type; these defaults stay in force unless a
	// matching capability later overwrites both slots in place.
	int[] limitRange = {1, 1000}, thermalRange = {1, 500}, cpuLimitRange = {1, 1000}, cpuThermalRange = {1, 500}, memLimitRange = {1, 1000}, memThermalRange = {1, 500};
	
	// get the managed system to which the policy being edited applies
	if(null != request.getParameter("guid"))
	{
		// Without a guid parameter managedSystem stays null, the capability work below is skipped,
		// and the page ends in the general error heading.
		managedSystem = ManagedSystemsManager.getInstance().getManagedSystem(request.getParameter("guid"));
	}
	
	// get the policy being edited (if in fact one is being edited)
	if(null != request.getParameter("editPolicy"))
	{
		// A non-numeric editPolicy parameter makes parseInt throw, which reaches the outer catch
		// and is handled as a page exception.
		int policyId = Integer.parseInt(request.getParameter("editPolicy"));
		editPolicy = IpmiNodeManagerPolicyDAO.getPolicy(managedSystem, policyId);
	}
    
    /*
     * All values are defined with defaults in case we are not editing an existing policy but creating a 
     * new one.
     */
	String action = "add";
	// The defaults that follow describe a new policy: a system power limit of 250 with no trigger
	// or sensor condition, enforced always.
	String policyName = bundle.getString("datacenter_editpolicy_new_policy_name"); 
	LimitDomain limitDomain = LimitDomain.System;
	int limitValue = 250;
	Integer triggerValue = null;
	PolicyType policyType = PolicyType.Power;
	SensorOperator sensorOperator = SensorOperator.GreaterThanOrEqual;
	Integer hardwareSensorId = null;
	Float hardwareSensorValue = null;
	int enableHardwareSensor = 0;
	EnforceConfig enforceConfig = EnforceConfig.Always;
	// The default schedule runs from 08:00 to 17:00, and all seven bits set in enforceDays matches
	// the "everyday" option rendered later.
	int startHour = 8, startMin = 0, endHour = 17, endMin = 0, enforceDays = 0b1111111;
	
	// if we are editing a policy then populate the values with the current values of the selected policy,
	// and set that "add" field to "edit"
    if(null != editPolicy)
    {
    	editPolicyId = Integer.toString(editPolicy.getId());
        action = "edit";
        policyName = editPolicy.getName();
    	limitDomain = editPolicy.getLimitDomain();
        limitValue = editPolicy.getLimitValue();
        triggerValue = editPolicy.getTriggerValue();
        policyType = editPolicy.getPolicyType();
        sensorOperator = editPolicy.getSensorOperator();
        hardwareSensorId = editPolicy.getHardwareSensorId();
        hardwareSensorValue = editPolicy.getHardwareSensorValue();
        // The sensor condition checkbox starts checked only when the policy has a real operator
        // and both a sensor id and a sensor value; any one missing leaves it unchecked.
        if(sensorOperator != SensorOperator.None && null != hardwareSensorId && null != hardwareSensorValue)
        {
        	enableHardwareSensor = 1;
        }
        enforceConfig = editPolicy.getEnforceConfig();
        startHour = editPolicy.getStartHour();
        startMin = editPolicy.getStartMinute();
        endHour = editPolicy.getEndHour();
        endMin = editPolicy.getEndMinute();
        enforceDays = editPolicy.getEnforceDays();
    }
           
	// Accumulates the option elements for the hardware sensor select; it stays empty when the
	// system is absent or unreachable.
	String sensorDropDown = "";
    IpmiNodeManagerCapabilities nodemgrCaps = null;
    boolean agentUnreachable = false;
    if(null != managedSystem)
    {
    try{
    	// Building SystemInfo serves as a reachability probe. Port-unreachable and timeout
    	// failures mark the agent unreachable, while any other failure is only printed, and the
    	// page carries on as reachable.
    	SystemInfo myHostInfo = new SystemInfo(managedSystem.getIpAddress());
    }
    catch (PortUnreachableException portX){
    	agentUnreachable = true;
    }
    catch(SocketTimeoutException timeoutX){
    	agentUnreachable = true;
    }
    catch(Exception ex){
    	System.out.println("[ERROR]: " + ex.getMessage());
    	ex.printStackTrace();
    }
	// A failure reading capabilities also marks the agent unreachable, which keeps the block below
	// from dereferencing a null nodemgrCaps.
	try{
		// get capabilities for given managed system
		nodemgrCaps = managedSystem.getIpmiNodeManagerCapabilities();	
	}catch(Exception ex){
		agentUnreachable = true;
		System.out.println("[ERROR GETTING NODEMGR CAPABILITIES]: " + ex.getMessage());
    	ex.printStackTrace();
	}

	//Determine if Agent/managedSystem is unreachable or not
	if (!agentUnreachable){
	
		// Each capability is looked up by domain and policy type; a range is replaced only when
		// the capability exists and reports itself available for this system's guid.
		Capability systemLevelPowerCap = nodemgrCaps.FindCapability(LimitDomain.System, PolicyType.Power);
		Capability systemLevelThermalCap = nodemgrCaps.FindCapability(LimitDomain.System, PolicyType.Thermal);
		
		// System power also requires getNumAllowed() to differ from 255; otherwise the default 1
		// to 1000 range is kept. Example: a capability with min 50 and max 400 turns limitRange
		// into {50, 400}.
		if((null != systemLevelPowerCap) && systemLevelPowerCap.availableForSystem(managedSystem.getGuid()) && systemLevelPowerCap.getNumAllowed() != 255)
		{
			limitRange[0] = systemLevelPowerCap.getMinValue();
			limitRange[1] = systemLevelPowerCap.getMaxValue();
		}
		
		if((null != systemLevelThermalCap) && systemLevelThermalCap.availableForSystem(managedSystem.getGuid()))
		{
			thermalRange[0] = systemLevelThermalCap.getMinValue();
			thermalRange[1] = systemLevelThermalCap.getMaxValue();
		}
		
		Capability cpuPowerCap = nodemgrCaps.FindCapability(LimitDomain.Cpu, PolicyType.Power);
		Capability cpuThermalCap = nodemgrCaps.FindCapability(LimitDomain.Cpu, PolicyType.Thermal);
		
		if((null != cpuPowerCap) && cpuPowerCap.availableForSystem(managedSystem.getGuid()))
		{
			cpuLimitRange[0] = cpuPowerCap.getMinValue();
			cpuLimitRange[1] = cpuPowerCap.getMaxValue();
		}
		
		if((null != cpuThermalCap) && cpuThermalCap.availableForSystem(managedSystem.getGuid()))
		{
			cpuThermalRange[0] = cpuThermalCap.getMinValue();
			cpuThermalRange[1] = cpuThermalCap.getMaxValue();
		}
		
		Capability memPowerCap = nodemgrCaps.FindCapability(LimitDomain.Memory, PolicyType.Power);
		Capability memThermalCap = nodemgrCaps.FindCapability(LimitDomain.Memory, PolicyType.Thermal);
		
		if((null != memPowerCap) && memPowerCap.availableForSystem(managedSystem.getGuid()))
		{
			memLimitRange[0] = memPowerCap.getMinValue();
			memLimitRange[1] = memPowerCap.getMaxValue();
		}
		
		if((null != memThermalCap) && memThermalCap.availableForSystem(managedSystem.getGuid()))
		{
			memThermalRange[0] = memThermalCap.getMinValue();
			memThermalRange[1] = memThermalCap.getMaxValue();
		}
	    
	    // List all the ipmi sensor reading in the managed system.
		ResourceCollection rc = new ResourceCollection(managedSystem.getIpAddress(), IpmiNodeManagerPolicy.RESOURCE_SENSOR_TYPES);
		ArrayList<ResourceClassDefault> resourceClasses = rc.getResourceClassDefaults();
	    
	    for(int i = 0; i < resourceClasses.size(); ++i)
	    {
	    	ArrayList instances = resourceClasses.get(i).getResourceInstances();
	    	for(int j = 0; j < instances.size(); ++j)
	    	{
	    		Sensor currSensor = (Sensor)instances.get(j);
	    		
	    		// Sensors the policy class classifies as node manager sensors are left out of the
	    		// list.
	    		if(IpmiNodeManagerPolicy.isNodeManagerSensor(currSensor)) continue;
	    		
	    		sensorDropDown += "<option value='" + currSensor.getInstanceId() + "'";
	    		
	    		// When editing, the option whose instance id matches the policy's stored sensor id
	    		// is marked selected, so the form reopens on the saved sensor.
	    		if(hardwareSensorId != null)
	    		{
	    			if(currSensor.getInstanceId() == hardwareSensorId)
	    			{
	    				sensorDropDown += " selected";
	    			}
	    		}
	    		
	    		// Sensor descriptions are escaped before going into the option text.
	    		sensorDropDown += ">" + escapeHtml(currSensor.getDescription()) + "</option>";
	    	}
	    }
	}
    }

      // Writes the head section; both stylesheet file names come from bundle keys, so the styling
      // can differ by locale.
      out.write("\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_css_file"));
      out.write("\">\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.print(contextPath);
      out.write('/');
      out.print(bundle.getString("admin_custom_css_file"));
      out.write("\">\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/common.js'></script>\n    <script src='");
      out.print(contextPath);
      out.write("/scripts/session.js'></script>\n    <script src='");
      out.print(contextPath);
      // Emits the client validation functions. isValidInteger rejects "12.5" because parseInt and
      // parseFloat disagree, and the range checks read the hidden min and max inputs that
      // updateLimitMinMax fills.
      out.write("/scripts/jquery-1.4.4.js'></script>\n\n<script type=\"text/javascript\">\n\t\n\tfunction trim(inputStr)\n\t{\n\t\treturn inputStr.replace(/^\\s\\s*/, '').replace(/\\s\\s*$/, '');\n\t}\n\t\n\tfunction isValidInteger(integerToTest)\n\t{\n\t\ttry\n\t\t{\n\t\t\treturn integerToTest != \"\" && !isNaN(parseInt(integerToTest)) && isFinite(integerToTest) && (parseInt(integerToTest) == parseFloat(integerToTest));\n\t\t}\n\t\tcatch (err)\n\t\t{\n\t\t\treturn false;\n\t\t}\n\t}\n\t\n\tfunction isValidFloat(floatToTest)\n\t{\n\t\ttry\n\t\t{\n\t\t\treturn floatToTest != \"\" && !isNaN(parseFloat(floatToTest)) && isFinite(floatToTest);\n\t\t}\n\t\tcatch (err)\n\t\t{\n\t\t\treturn false;\n\t\t}\n\t}\n\t\n\tfunction validateForm()\n\t{\n\t\tvar formValid = true;\n\t\tvar invalidAlerts = \"");
      out.print(bundle.getString("datacenter_editpolicy_error_heading"));
      out.write("\\r\\n\";\n\t\t\n\t\tvar policyName = document.getElementById(\"policyName\");\n\t\tvar limitValue = document.getElementById(\"limitValue\");\n\t\tvar triggerValue = document.getElementById(\"triggerValue\");\n\t\tvar enableHardwareSensor = document.getElementById(\"enableSensor\");\n\t\tvar sensorValue = document.getElementById(\"sensorValue\");\n\t\tvar rdoActiveTypeSchedule = document.getElementById(\"enforceTime_time\");\n\t\tvar schedStartTime = document.getElementById(\"startTime\");\n\t\tvar schedEndTime = document.getElementById(\"endTime\");\n\n\t\tvar limitValueMin = document.getElementById(\"limitValueMin\");\n\t\tvar limitValueMax = document.getElementById(\"limitValueMax\");\n\t\tvar triggerValueMin = document.getElementById(\"triggerValueMin\");\n\t\tvar triggerValueMax = document.getElementById(\"triggerValueMax\");\n\t\t\n\t\tvar useThermalTrigger = document.getElementById(\"useThermalTrigger\");\n\n\t\tpolicyName.value = trim(policyName.value);\n\t\tlimitValue.value = trim(limitValue.value);\n\t\tsensorValue.value = trim(sensorValue.value);\n\n\t\tif(0 == policyName.value.length)\n");
      out.write("\t\t{\n\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_policy_name_invalid"));
      out.write("\\r\\n\";\n\t\t\tformValid = false;\n\t\t}\n\t\t\n\t\tif(!isValidInteger(limitValue.value) || parseInt(limitValue.value) < parseInt(limitValueMin.value) || parseInt(limitValue.value) > parseInt(limitValueMax.value))\n\t\t{\n\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_limit_val_invalid"));
      // A valid limit is rewritten as its parsed integer, so "0250" is submitted as "250".
      out.write("\\r\\n\";\n\t\t\tformValid = false;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tlimitValue.value = parseInt(limitValue.value);\n\t\t}\n\t\t\n\t\tif(useThermalTrigger.checked)\n\t\t{\n\t\t\tif(!isValidInteger(triggerValue.value) || parseInt(triggerValue.value) < parseInt(triggerValueMin.value) || parseInt(triggerValue.value) > parseInt(triggerValueMax.value))\n\t\t\t{\n\t\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_trigger_val_invalid"));
      // When the thermal trigger is unchecked, its value is cleared so the server receives no
      // trigger; the sensor value is treated the same way when the sensor condition is off.
      out.write("\\r\\n\";\n\t\t\t\tformValid = false;\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\ttriggerValue.value = parseInt(triggerValue.value);\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n\t\t\ttriggerValue.value = \"\";\n\t\t}\n\t\t\n\t\tif(enableHardwareSensor.checked)\n\t\t{\n\t\t\tif(!isValidFloat(sensorValue.value))\n\t\t\t{\n\t\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_sensor_value_invalid"));
      // The start time must be strictly earlier than the end. Example: start 17:00 with end 08:00
      // raises an error only when the schedule option is chosen; under "always" both are quietly
      // reset to 08:00 and 17:00 before submitting.
      out.write("\\r\\n\";\n\t\t\t\tformValid = false;\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tsensorValue.value = parseFloat(sensorValue.value);\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n\t\t\tsensorValue.value = \"\";\n\t\t}\n\t\t\n\t\tvar startHour, startMin, endHour, endMin;\n\t\tvar schedStartTimeParts = schedStartTime.value.split(\":\");\n\t\tvar schedEndTimeParts = schedEndTime.value.split(\":\");\n\t\t\n\t\tstartHour = parseFloat(schedStartTimeParts[0]);\n\t\tstartMin = parseFloat(schedStartTimeParts[1]);\n\t\tendHour = parseFloat(schedEndTimeParts[0]);\n\t\tendMin = parseFloat(schedEndTimeParts[1]);\n\t\t\n\t\tif(startHour > endHour || (startHour == endHour && startMin >= endMin))\n\t\t{\n\t\t\tif(rdoActiveTypeSchedule.checked)\n\t\t\t{\n\t\t\t\tinvalidAlerts += \"");
      out.print(bundle.getString("datacenter_editpolicy_error_start_time_invalid"));
      // limitDomainChanged shows or hides the thermal trigger for the chosen domain, then
      // refreshes the ranges. The show or hide statement in each case is chosen on the server from
      // the capabilities while the page is written.
      out.write("\\r\\n\";\n\t\t\t\tformValid = false;\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tschedStartTime.value = \"08:00\";\n\t\t\t\tschedEndTime.value = \"17:00\";\n\t\t\t}\n\t\t}\n\t\t\n\t\tif(!formValid)\n\t\t{\n\t\t\talert(invalidAlerts);\n\t\t}\n\t\t\n\t\treturn formValid;\n\t}\n\t\n\tfunction limitDomainChanged()\n\t{\n\t\tvar limitDomain = $(\"#limitDomain\");\n\t\tvar thermalTrigger = $(\"#thermalTrigger\");\n\t\t\n\t\tswitch(limitDomain.val())\n\t\t{\n\t\tcase \"");
      out.print("SYSTEM");
      out.write("\":\n\t\t\t");
// With no capabilities at all, every domain's thermal trigger is hidden.
if(null == nodemgrCaps || null == nodemgrCaps.FindCapability(LimitDomain.System, PolicyType.Thermal)){out.println("thermalTrigger.hide();");} else {out.println("thermalTrigger.show();");}
      out.write("\n\t\t\tbreak;\n\t\tcase \"");
      out.print("CPU");
      out.write("\":\n\t\t\t");
if(null == nodemgrCaps || null == nodemgrCaps.FindCapability(LimitDomain.Cpu, PolicyType.Thermal)){out.println("thermalTrigger.hide();");} else {out.println("thermalTrigger.show();");}
      out.write("\n\t\t\tbreak;\n\t\tcase \"");
      out.print("MEMORY");
      out.write("\":\n\t\t\t");
if(null == nodemgrCaps || null == nodemgrCaps.FindCapability(LimitDomain.Memory, PolicyType.Thermal)){out.println("thermalTrigger.hide();");} else {out.println("thermalTrigger.show();");}
      // updateLimitMinMax switches on the selected domain. Each case carries literal range numbers
      // taken from the server arrays, so changing the domain in the browser never calls the
      // server.
      out.write("\n\t\t\tbreak;\n\t\t}\n\t\t\n\t\tupdateLimitMinMax();\n\t}\n\t\n\tfunction updateLimitMinMax()\n\t{\n\t\tvar limitDomain = $(\"#limitDomain\");\n\t\t\n\t\tvar limitValueRangeDisplay = $(\"#limitValueRangeDisplay\");\n\t\tvar limitValueMin = $(\"#limitValueMin\");\n\t\tvar limitValueMax = $(\"#limitValueMax\");\n\t\t\n\t\tvar triggerValueRangeDisplay = $(\"#triggerValueRangeDisplay\");\n\t\tvar triggerValueMin = $(\"#triggerValueMin\");\n\t\tvar triggerValueMax = $(\"#triggerValueMax\");\n\t\t\n\t\tswitch(limitDomain.val())\n\t\t{\n\t\tcase \"");
      out.print("SYSTEM");
      out.write("\":\n\t\t\tlimitValueRangeDisplay.html(\"");
      // The bundle pattern is filled with min then max to produce the range text shown beside the
      // limit field; the same numbers go into the hidden inputs used by validateForm.
      out.print(BundleFormatter.getString(bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[]{String.valueOf(limitRange[0]), String.valueOf(limitRange[1])}));
      out.write("\");\n\t\t\tlimitValueMin.val(");
      out.print(limitRange[0]);
      out.write(");\n\t\t\tlimitValueMax.val(");
      out.print(limitRange[1]);
      out.write(");\n\t\t\t\n\t\t\ttriggerValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString(bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[]{String.valueOf(thermalRange[0]), String.valueOf(thermalRange[1])}));
      out.write("\");\n\t\t\ttriggerValueMin.val(");
      out.print(thermalRange[0]);
      out.write(");\n\t\t\ttriggerValueMax.val(");
      out.print(thermalRange[1]);
      out.write(");\n\t\t\tbreak;\n\t\t\t\n\t\tcase \"");
      out.print("CPU");
      out.write("\":\n\t\t\tlimitValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString(bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[]{String.valueOf(cpuLimitRange[0]), String.valueOf(cpuLimitRange[1])}));
      out.write("\");\n\t\t\tlimitValueMin.val(");
      out.print(cpuLimitRange[0]);
      out.write(");\n\t\t\tlimitValueMax.val(");
      out.print(cpuLimitRange[1]);
      out.write(");\n\t\t\t\n\t\t\ttriggerValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString(bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[]{String.valueOf(cpuThermalRange[0]), String.valueOf(cpuThermalRange[1])}));
      out.write("\");\n\t\t\ttriggerValueMin.val(");
      out.print(cpuThermalRange[0]);
      out.write(");\n\t\t\ttriggerValueMax.val(");
      out.print(cpuThermalRange[1]);
      out.write(");\n\t\t\tbreak;\n\t\t\t\n\t\tcase \"");
      out.print("MEMORY");
      out.write("\":\n\t\t\tlimitValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString(bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[]{String.valueOf(memLimitRange[0]), String.valueOf(memLimitRange[1])}));
      out.write("\");\n\t\t\tlimitValueMin.val(");
      out.print(memLimitRange[0]);
      out.write(");\n\t\t\tlimitValueMax.val(");
      out.print(memLimitRange[1]);
      out.write(");\n\t\t\t\n\t\t\ttriggerValueRangeDisplay.html(\"");
      out.print(BundleFormatter.getString(bundle.getString("datacenter_editpolicy_limitVal_limit_pattern"), new String[]{String.valueOf(memThermalRange[0]), String.valueOf(memThermalRange[1])}));
      out.write("\");\n\t\t\ttriggerValueMin.val(");
      out.print(memThermalRange[0]);
      out.write(");\n\t\t\ttriggerValueMax.val(");
      out.print(memThermalRange[1]);
      out.write(");\n\t\t\tbreak;\n\t\t}\n\t}\n\t\n</script>\n\n<style type=\"text/css\">\n\t.smallIndent\n\t{\n\t\tmargin-left: 8px;\t\n\t}\n\t\n\t.indent\n\t{\n\t\tmargin-left: 30px;\n\t}\n\t\n\tform, input, select\n\t{\n\t\tfont-size: 11px;\n\t}\n</style>\n\n</head>\n<body>\n");

    int errorCode = -1;
    String errorMessage = "";
    /*Checking to see if the Agent is reachable or not */
   
    	if (agentUnreachable && managedSystem != null){
    		// The numeric status picks a CSS class such as "health2", and HealthStatus converts it
    		// to display text that is inserted into the unreachable-agent pattern.
    		int healthStatus = managedSystem.getSystemStatus();
   			String cssClass = "health"+healthStatus;		
   			String healthDisplay = "<span style='font-weight: bold;' class='"+cssClass+"'>"+HealthStatus.toDisplay(healthStatus)+"</span>";
   			out.print(BundleFormatter.getString(bundle.getDefaultModeString("exception_unreachable_agent_pattern"), new String[]{healthDisplay}));
		}
 else{ 
      out.write("\n\t<div class='header' style='text-align: center'>");
      out.print(bundle.getString("datacenter_heading"));
      out.write("</div>\n\t\n\t<br />\n\t<br />\n\t\n\t");

		// The form is rendered only when a managed system was found; otherwise only the general
		// error heading appears.
		if(null != managedSystem)
		{      		
      out.write("\n\t\t\t\n\t\t\t<b><a href=\"datacenter_management.jsp\" class=\"dataCenterMgmtLink\">");
      out.print(bundle.getString("datacenter_all_devices"));
      out.write("</a></b>\n\t\t\t&gt;\n\t\t\t<b><a href=\"datacenter_management.jsp?guid=");
      out.print(managedSystem.getGuid());
      out.write("\" class=\"dataCenterMgmtLink\">");
      // The system name is escaped before it is placed into the breadcrumb pattern.
      out.print(BundleFormatter.getString(bundle.getString("datacenter_return_to_device_policies"), new String[]{escapeHtml(managedSystem.getSystemName())}));
      out.write("</a></b>\n\t\t\t&gt;\n\t\t\t\n\t\t\t<b>\n\t\t\t");

            	if(null == editPolicy)
				{
					out.print(bundle.getString("datacenter_create_policy_btn_label"));
				}
				else
				{
					out.print(bundle.getString("datacenter_edit_policy") + ": " + escapeHtml(editPolicy.getName()));
				}
			
      out.write("\n\t\t\t</b>\n\t\t\t\n\t\t\t<br />\n\t\t\t\n\t\t\t");
      out.print(bundle.getString("datacenter_ipmi_node_mgr_vers"));
      out.write(":\n\t\t\t");

			// Prints the node manager version label; any version other than the three listed
			// prints a blank space.
			switch(managedSystem.getIpmiNodeMgrVersion())
			{
				case Version1_0:
					out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1"));
					break;
					
				case Version1_1:
					out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_1_1"));
					break;
				case Version2_0:
					out.println(bundle.getString("datacenter_ipmi_node_mgr_vers_2"));
					break;
				default:
					out.println("&nbsp;");
			}
			
				// A capability set with zero entries means no policies can be set. The page closes
				// its own body and returns; the finally block still releases the page context.
				if(nodemgrCaps != null)
				{
					if(nodemgrCaps.NumCapabilities() == 0)
					{
						out.print("<br><br><b>"+ bundle.getString("datacenter_error_set_policies_not_supported")+"</b></body>");	
					  return;
					}
				}
			
      out.write("\n\t\t\t <hr />\n\t\t\t\n\t\t\t<br />\n\t\t\t\n\t\t\t<form action=\"");
      out.print(contextPath);
      // The three hidden fields tell the POST handler which system, which policy ("-1" when new)
      // and whether to add or edit.
      out.write("/datacenter\" method=\"POST\">\n\t\t\t\t<fieldset>\n\t\t\t\t\t<input name=\"managedSystemId\" type=\"hidden\" value=\"");
      out.print(managedSystem.getGuid());
      out.write("\" />\n\t\t\t\t\t<input name=\"policyId\" type=\"hidden\" value=\"");
      out.print(editPolicyId);
      out.write("\" />\n\t\t\t\t\t<input name=\"action\" type=\"hidden\" value=\"");
      out.print(action);
      out.write("\" />\n\t\t\t\t\n\t\t\t\t\t<legend>\n\t\t\t\t\t\t");

							if(null != editPolicy)
							{
								out.print(bundle.getString("datacenter_edit_policy"));
							}
							else
							{
								out.print(bundle.getString("datacenter_create_policy_btn_label"));
							}
							
						
      out.write("\n\t\t\t\t\t</legend>\n\t\t\t\t\n\t\t\t\t\t<label for=\"policyName\">");
      out.print(bundle.getString("datacenter_editpolicy_policy_name"));
      out.write("</label>\n\t\t\t\t\t<br />\n\t\t\t\t\t<input type=\"text\" id=\"policyName\" name=\"policyName\" value=\"");
      out.print(escapeHtml(policyName));
      out.write("\" />\n\t\t\t\t\t\n\t\t\t\t\t<br />\n\t\t\t\t\t<br />\n\t\t\t\t\t\n\t\t\t\t\t<label for=\"limitDomain\">");
      out.print(bundle.getString("datacenter_editpolicy_limit_label"));
      out.write("</label>\n\t\t\t\t\t<select id=\"limitDomain\" name=\"limitDomain\" ");
      // The domain cannot be changed on an existing policy, so its select is disabled when
      // editPolicy is set.
      out.print(null == editPolicy ? "" :  "disabled='disabled'");
      out.write(" onchange=\"limitDomainChanged();\">\n\t\t\t\t\t\t");
 // A domain is offered only when the system has a power capability for it; the option matching the
 // current limitDomain is preselected.
 if(null != nodemgrCaps.FindCapability(LimitDomain.System, PolicyType.Power)){ 
      out.write("\n\t\t\t\t\t\t\t<option value=\"");
      out.print("SYSTEM");
      out.write("\" ");
      out.print(limitDomain == LimitDomain.System ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_limit_type_entire_system"));
      out.write("</option>\n\t\t\t\t\t\t");
 } 
      out.write("\n\t\t\t\t\t\t\n\t\t\t\t\t\t");
 if(null != nodemgrCaps.FindCapability(LimitDomain.Cpu, PolicyType.Power)){ 
      out.write("\n\t\t\t\t\t\t\t<option value=\"");
      out.print("CPU");
      out.write("\" ");
      out.print(limitDomain == LimitDomain.Cpu ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_limit_type_cpu"));
      out.write("</option>\n\t\t\t\t\t\t");
 } 
      out.write("\n\t\t\t\t\t\t\n\t\t\t\t\t\t");
 if(null != nodemgrCaps.FindCapability(LimitDomain.Memory, PolicyType.Power)){ 
      out.write("\n\t\t\t\t\t\t\t<option value=\"");
      out.print("MEMORY");
      out.write("\" ");
      out.print(limitDomain == LimitDomain.Memory ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_limit_type_memory"));
      out.write("</option>\n\t\t\t\t\t\t");
 } 
      out.write("\n\t\t\t\t\t</select>\n\t\t\t\t\t<!-- a hidden limit domain is used when editing a policy because the domain select input is disabled and thus doesn't POST to the server -->\n\t\t\t\t\t<input type=\"hidden\" name=\"hdnLimitDomain\" id=\"hdnLimitDomain\" value=\"");
      // The hidden field holds the domain in the policy class's own string form, independent of
      // the option values above.
      out.print(IpmiNodeManagerPolicy.getLimitDomainDbString(limitDomain));
      out.write("\" />\n\n\t\t\t\t\t<label for=\"limitValue\">");
      out.print(bundle.getString("datacenter_editpolicy_to_label"));
      out.write("</label>\n\t\t\t\t\t<input type=\"text\" id=\"limitValue\" name=\"limitValue\" value=\"");
      out.print(limitValue);
      out.write("\" />\n\t\t\t\t\t<label for=\"limitValue\">");
      out.print(bundle.getString("datacenter_policy_limit_unit_watts"));
      out.write("</label>\n\t\t\t\t\t<label for=\"limitValue\" id=\"limitValueRangeDisplay\"></label>\n\t\t\t\t\t<input type=\"hidden\" id=\"limitValueMin\" />\n\t\t\t\t\t<input type=\"hidden\" id=\"limitValueMax\" />\n\t\t\t\t\t\n\t\t\t\t\t<br />\n\t\t\t\t\t\n\t\t\t\t\t<div id=\"thermalTrigger\" class=\"indent\">\n\t\t\t\t\t\t<input type=\"checkbox\" id=\"useThermalTrigger\" name=\"useThermalTrigger\" ");
      // A thermal policy type checks the trigger box and fills in its value; a power policy leaves
      // both blank.
      out.print(policyType == PolicyType.Thermal ? "checked" : "");
      out.write(" />\n\t\t\t\t\t\t<label for=\"useThermalTrigger\">");
      out.print(bundle.getString("datacenter_editpolicy_when_sys_exceeds_label"));
      out.write("</label>\n\t\t\t\t\t\t<input type=\"text\" id=\"triggerValue\" name=\"triggerValue\" value=\"");
      out.print(policyType == PolicyType.Thermal ? triggerValue : "");
      // The inline call has to come after the trigger div, the range labels and the hidden min and
      // max inputs, because it shows or hides those elements and fills them as soon as the page
      // loads.
      out.write("\" /> \n\t\t\t\t\t\t&deg;C\n\t\t\t\t\t\t\n\t\t\t\t\t \t<label id=\"triggerValueRangeDisplay\"></label>\n\t\t\t\t\t\t<input type=\"hidden\" id=\"triggerValueMin\" />\n\t\t\t\t\t\t<input type=\"hidden\" id=\"triggerValueMax\" />\n\t\t\t\t\t</div>\n\t\t\t\t\t\n\t\t\t\t\t<script type=\"text/javascript\">\n\t\t\t\t\t\tlimitDomainChanged();\n\t\t\t\t\t</script>\n\t\t\t\t\t\n\t\t\t\t\t<div id=\"sensorSection\" class=\"indent\">\n\t\t\t\t\t\t<input type=\"checkbox\" id=\"enableSensor\" ");
      // The checkbox state follows enableHardwareSensor, worked out earlier from the policy's
      // operator, sensor id and value.
      out.print(enableHardwareSensor == 1 ? "checked" : "");
      out.write(" />\n\t\t\t\t\t\t<label for=\"enableSensor\">");
      out.print(bundle.getString("datacenter_editpolicy_only_when_sensor_label"));
      out.write("</label>\n\t\t\t\t\t\t<select id=\"hardwareSensor\" name=\"hardwareSensor\">\n\t\t\t\t\t\t\t");
      out.print(sensorDropDown);
      out.write("\n\t\t\t\t\t\t</select>\n\t\t\t\t\t\t<select id=\"sensorOperator\" name=\"sensorOperator\">\n\t\t\t\t\t\t\t<option value=\"");
      // The operator options submit fixed names, and the policy's current operator is preselected;
      // for a new policy that is greater-than-or-equal.
      out.print("GREATER_THAN_OR_EQUAL");
      out.write("\" ");
      out.print(sensorOperator == SensorOperator.GreaterThanOrEqual ? "selected" : "");
      out.write(">&gt;=</option>\n\t\t\t\t\t\t\t<option value=\"");
      out.print("LESS_THAN_OR_EQUAL");
      out.write("\" ");
      out.print(sensorOperator == SensorOperator.LessThanOrEqual ? "selected" : "");
      out.write(">&lt;=</option>\n\t\t\t\t\t\t</select>\t\t\t\t\t\t\n\n\t\t\t\t\t\t<input type=\"text\" id=\"sensorValue\" name=\"sensorValue\" value=\"");
      // A null sensor value prints as an empty field rather than the text "null".
      out.print(null == hardwareSensorValue ? "" : hardwareSensorValue);
      out.write("\" />\n\t\t\t\t\t</div>\n\t\t\t\t\t\n\t\t\t\t\t<br />\n\t\t\t\t\t\n\t\t\t\t\t<label for=\"enforceTime_always\">\n\t\t\t\t\t\t<input type=\"radio\" id=\"enforceTime_always\" name=\"activeStatus\" value=\"");
      out.print("ALWAYS");
      out.write("\" ");
      out.print(enforceConfig == EnforceConfig.Always ? "checked" : "");
      out.write(" />\n\t\t\t\t\t\t");
      out.print(bundle.getString("datacenter_policy_schedule_always"));
      out.write("\n\t\t\t\t\t</label>\n\t\t\t\t\t\n\t\t\t\t\t<br />\n\t\t\t\t\t\n\t\t\t\t\t<label for=\"enforceTime_time\">\n\t\t\t\t\t\t<input type=\"radio\" id=\"enforceTime_time\" name=\"activeStatus\" value=\"");
      out.print("SCHEDULE");
      out.write("\" ");
      out.print(enforceConfig == EnforceConfig.Schedule ? "checked" : "");
      out.write(" />\n\t\t\t\t\t\t");
      out.print(bundle.getString("datacenter_editpolicy_only_enforce_during"));
      out.write("\n\t\t\t\t\t</label>\n\t\t\t\t\t\n\t\t\t\t\t<div id=\"enforceTimeSection\" class=\"indent\">\n\t\t\t\t\t\t<label for=\"startTime\">");
      out.print(bundle.getString("datacenter_editpolicy_from_time_label"));
      out.write("</label>\n\t\t\t\t\t\t<select id=\"startTime\" name=\"startTime\">\n\t\t\t\t\t\t\t");

								// "00" pads each hour and minute to two digits, so 9 becomes "09".
								// The loops emit 96 choices in 15-minute steps, and a stored time
								// off that grid preselects none of them.
								DecimalFormat minuteFormat = new DecimalFormat("00");
								for(int h = 0; h < 24; ++h)
								{
									for(int m = 0; m < 60; m += 15)
									{
										out.print("<option value='" + minuteFormat.format(h) + ":" + minuteFormat.format(m) + "'");
										
										if(startHour == h && startMin == m)
										{
											out.print(" selected");
										}
										
										out.println(">" + minuteFormat.format(h) + ":" + minuteFormat.format(m) + "</option>");
									}
								}
							
      // A final 23:59 choice, labelled 24:00, lets a schedule run to the end of the day.
      out.write("\n\t\t\t\t\t\t\t<option value='23:59'>24:00</option>\n\t\t\t\t\t\t</select>\n\t\t\t\t\t\t<label for=\"endTime\">");
      out.print(bundle.getString("datacenter_editpolicy_to_time_label"));
      out.write("</label>\n\t\t\t\t\t\t<select id=\"endTime\" name=\"endTime\">\n\t\t\t\t\t\t\t");

								// The end-time list reuses the same formatter and grid, selected
								// against endHour and endMin.
								for(int h = 0; h < 24; ++h)
								{
									for(int m = 0; m < 60; m += 15)
									{
										out.print("<option value='" + minuteFormat.format(h) + ":" + minuteFormat.format(m) + "'");
										
										if(endHour == h && endMin == m)
										{
											out.print(" selected");
										}
										
										out.println(">" + minuteFormat.format(h) + ":" + minuteFormat.format(m) + "</option>");
									}
								}
							
      out.write("\n\t\t\t\t\t\t\t<option value='23:59'>24:00</option>\n\t\t\t\t\t\t</select>\n\t\t\t\t\t\t<label for=\"days\">");
      out.print(bundle.getString("datacenter_editpolicy_on_days_label"));
      out.write("</label>\n\t\t\t\t\t\t<select id=\"days\" name=\"days\">\n\t\t\t\t\t\t\t<option value=\"weekends\" ");
      // Each day option is selected by an exact match of the seven-bit enforceDays mask; a mask
      // matching none of the three leaves no option marked selected.
      out.print(0b1000001 == enforceDays ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_schedule_weekends"));
      out.write("</option>\n\t\t\t\t\t\t\t<option value=\"weekdays\" ");
      out.print(0b0111110 == enforceDays ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_schedule_weekdays"));
      out.write("</option>\n\t\t\t\t\t\t\t<option value=\"everyday\" ");
      out.print(0b1111111 == enforceDays ? "selected" : "");
      out.write('>');
      out.print(bundle.getString("datacenter_policy_schedule_everyday"));
      out.write("</option>\n\t\t\t\t\t\t</select>\n\t\t\t\t\t</div>\n\t\t\t\t\t\n\t\t\t\t\t<br />\n\t\t\t\t\t<br />\n\t\t\t\t\t\n\t\t\t\t\t<input type=\"submit\" class=\"btn\" value=\"");
      // The submit button returns validateForm's result, so a false result cancels the POST.
      out.print(bundle.getString(LocaleKeys.BTN_APPLY));
      out.write("\" onclick=\"return validateForm();\" />\n\t\t\t\t\t\n\t\t\t\t</fieldset>\n\t\t\t</form>\n\t\t\t\n\t\t\t");

	}
	else
	{
      out.write("\n\t\t\t<h3>");
      // Shown when no managed system could be loaded for the request.
      out.print(bundle.getString("datacenter_editpolicy_error_general"));
      out.write("</h3>\n\t\t\t");

	}

      out.write('\n');

  }

      out.write("\n</body>\n\n\n\n\n");
    } catch (java.lang.Throwable t) {
      // SkipPageException is passed over silently. Any other error clears the buffer if nothing
      // has been sent, or flushes it if the response is already committed, before the page context
      // handles it.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after forwarding, so the page context is
      // always released back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
