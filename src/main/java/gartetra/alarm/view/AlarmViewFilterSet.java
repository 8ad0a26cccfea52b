/*
 * Servlet that reads or updates the alarm view filter of an engine and returns it as "key=value"
 * pairs joined by '&'. It parses start and end date-time fields and the confirm, level and code
 * parameters. It loads the filter list through AlarmViewFilterModel and keeps the last entry. With
 * mode "set" it writes the dates as epoch milliseconds, or ANY when unset, plus the other fields,
 * and sends the filter back through setAlarmFilter. Any other mode only reports the current
 * filter.
 */
package gartetra.alarm.view;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.alarm.view.model.AlarmViewFilterModel;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.AlarmViewFilter;

public class AlarmViewFilterSet extends HttpServlet {

	private static Logger logger;
	
	/**
	 * The wildcard for an open date bound.
	 */
	public static final String ANY = "*";
	
	public void doPost( HttpServletRequest request, HttpServletResponse response )
				throws IOException, ServletException {
		
		// The static logger is replaced on every request.
		logger = Logger.getLogger(this.getClass().getName());
		
		String mode 			= request.getParameter("mode");
		
		int startYear 	= 0;
		int startMonth 	= 0;
		int startDay 		= 0;
		int startHour 	= 0;
		int startMinute = 0;
		int endYear 		= 0;
		int endMonth 		= 0;
		int endDay 			= 0;
		int endHour 		= 0;
		int endMinute 	= 0;
		
		String engineAddress = request.getParameter("engineAddress");
		if (engineAddress == null) {
    		logger.warning("Not Engine Address");
    		engineAddress = "all";
    	}
    	
		// ANY 처리
		try {
			startYear  	= Integer.parseInt(request.getParameter("start_yy"));
			// Calendar months are zero-based, so a form value of 1 becomes 0.
			startMonth 	= Integer.parseInt(request.getParameter("start_mm")) - 1;
			startDay 		= Integer.parseInt(request.getParameter("start_dd"));
			startHour 	= Integer.parseInt(request.getParameter("start_hh"));
			startMinute = Integer.parseInt(request.getParameter("start_min"));
		} catch (NumberFormatException e) {
			startYear		= 0;
			startMonth	= 0;
			startDay		= 0;
			startHour		= 0;
			startMinute	= 0; 	
		}
		try {
			endYear  		= Integer.parseInt(request.getParameter("end_yy"));
			endMonth 		= Integer.parseInt(request.getParameter("end_mm")) - 1;
			endDay 			= Integer.parseInt(request.getParameter("end_dd"));
			endHour 		= Integer.parseInt(request.getParameter("end_hh"));
			endMinute 	= Integer.parseInt(request.getParameter("end_min"));
		} catch (NumberFormatException e) {
			endYear			= 0;
			endMonth		= 0;
			endDay			= 0;
			endHour			= 0;
			endMinute		= 0; 	
		}

		String confirm			= request.getParameter("confirm");
		String level				= request.getParameter("level");
		String code					= request.getParameter("code");

		AlarmViewFilterModel filterModel = new AlarmViewFilterModel();
		AlarmViewFilter filter = null;

		try {
			// The loop leaves filter as the last element; an empty list keeps it null, and the
			// filter calls below then throw NullPointerException.
			ArrayList list = filterModel.getList( engineAddress );
			
			for ( int i = 0; i < list.size(); i++ ) {
				filter = (AlarmViewFilter)list.get(i);
			}
			
		} catch (EngineConnectException ioe) {
			logger.warning( ioe.getMessage() );
			// EngineConnectException is wrapped as IOException to fit the servlet's throws clause.
			throw new IOException( ioe.getMessage() );
		} catch (IOException ioe) {
			logger.warning( ioe.getMessage() );
			ioe.printStackTrace();
			throw ioe;
		}
		// A missing mode throws NullPointerException; any value other than "set" skips the update.
		if ( mode.equals("set") ) {
		
			Calendar cal = Calendar.getInstance();
			// A year of 0, whether parsed or defaulted, stores ANY instead of a date.
			if ( startYear != 0 ) {
				// set() leaves MILLISECOND from getInstance(), so the stored value keeps the
				// current millisecond.
				cal.set( startYear, startMonth, startDay, startHour, startMinute, 0 );
				Date startDate = cal.getTime();		
				filter.setAlarmStartDate( Long.toString(startDate.getTime()) );
			} else {
				filter.setAlarmStartDate( ANY );
			}
			
			if ( endYear != 0 ) {
				// The same Calendar is reused; set() overwrites the date and time fields taken
				// from the start date.
				cal.set( endYear, endMonth, endDay, endHour, endMinute, 0 );
				Date endDate = cal.getTime();		
				filter.setAlarmEndDate( Long.toString(endDate.getTime()) );
			} else {
				filter.setAlarmEndDate( ANY );
			}
			
			// code
			filter.setAlarmCode( code );
			
			// confirm
			filter.setAlarmConfirm( confirm );
			
			// level
			filter.setAlarmLevel( level );
			
			try {
				// The model receives the whole filter object with only the date, code, confirm and
				// level fields changed.
				filterModel.setAlarmFilter( engineAddress, filter );
			} catch (EngineConnectException ioe) {
				logger.warning( ioe.getMessage() );
				ioe.printStackTrace();
				throw new IOException( ioe.getMessage() );
			} catch (IOException ioe) {
				logger.warning( ioe.getMessage() );
				ioe.printStackTrace();
				throw ioe;
			}
		}
		
		response.setContentType("text/plain");

		PrintWriter out = response.getWriter();
		// Values are written without URL encoding, so a value containing '&' or '=' breaks the
		// pairs.
		out.print("mode="+mode);
		out.print("&nodename="+filter.getNodename());
		out.print("&ipaddress="+filter.getIpaddress());
		out.print("&confirm="+filter.getAlarmConfirm());
		out.print("&code="+filter.getAlarmCode());
		out.print("&level="+filter.getAlarmLevel());
		out.print("&startdate="+filter.getAlarmStartDate());
		out.print("&enddate="+filter.getAlarmEndDate());
		
	}
}
