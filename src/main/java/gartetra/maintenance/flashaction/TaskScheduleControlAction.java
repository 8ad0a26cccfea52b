/*
 * Servlet that lists, creates and cancels scheduled task windows on an engine, choosing the action
 * from the mode parameter and answering in plain text. doPost is synchronized and stores the
 * engine address in an instance field that the helpers read, so the lock keeps a concurrent
 * request from replacing the address mid-call. Each helper creates its own
 * TaskScheduleControlModel and delegates to it. EngineConnectException is rethrown as IOException,
 * and an unrecognised mode writes nothing.
 */
package gartetra.maintenance.flashaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.TaskScheduleInfo;
import gartetra.maintenance.model.TaskScheduleControlModel;

public class TaskScheduleControlAction extends HttpServlet{
	
	private static Logger logger = null;
	/**
	 * Written only in doPost while holding the instance lock, and read by the three helpers during
	 * the same call.
	 */
	private String engineAddress = null;
	
	public synchronized void doPost(HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException{
		
		logger = Logger.getLogger(this.getClass().getName());
		
		engineAddress = request.getParameter("engineAddress");
		if(engineAddress == null){
			logger.warning("Not found engine address");
		}
		
		String mode = request.getParameter("mode");
		try{
			// mode must be present, since equals is called on it directly. Values other than load,
			// set and cancel fall through with an empty response.
			if(mode.equals("load")){
				loadTaskSchedule(request,response);
			}
			else if(mode.equals("set")){
				setTaskSchedule(request,response);
			}
			else if(mode.equals("cancel")){
				cancelTaskSchedule(request,response);
			}
		}
		catch(EngineConnectException e){
			logger.warning(e.getMessage());
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		catch(IOException e){
			logger.warning(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Builds start and end Dates from ten numeric fields and replies "OK" once the model accepts
	 * them. Any missing or non-numeric field throws NumberFormatException before the model is
	 * called.
	 */
	private void setTaskSchedule(HttpServletRequest request,HttpServletResponse response) throws EngineConnectException, IOException{
		String start_yy = request.getParameter("start_yy");
		String start_mm = request.getParameter("start_mm");
		String start_dd = request.getParameter("start_dd");
		String start_hh = request.getParameter("start_hh");
		String start_min = request.getParameter("start_min");
		
		String end_yy = request.getParameter("end_yy");
		String end_mm = request.getParameter("end_mm");
		String end_dd = request.getParameter("end_dd");
		String end_hh = request.getParameter("end_hh");
		String end_min = request.getParameter("end_min");

		int startYear = Integer.parseInt(start_yy);
		int startMonth = Integer.parseInt(start_mm);
		int startDay = Integer.parseInt(start_dd);
		int startHour = Integer.parseInt(start_hh);
		int startMinute = Integer.parseInt(start_min);
		
		int endYear = Integer.parseInt(end_yy);
		int endMonth = Integer.parseInt(end_mm);
		int endDay = Integer.parseInt(end_dd);
		int endHour = Integer.parseInt(end_hh);
		int endMinute = Integer.parseInt(end_min);
		
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so start_mm "3" becomes index 2, which is March. Seconds
		// are set to 0, but milliseconds keep the value from getInstance. The calendar is lenient
		// by default, so a day of 32 rolls into the next month.
		calendar.set(startYear,startMonth-1,startDay,startHour,startMinute,0);
		
		Date taskStartDate = calendar.getTime();
		
		// Reusing the calendar is safe because getTime already returned a separate Date for the
		// start.
		calendar.set(endYear,endMonth-1,endDay,endHour,endMinute,0);
		Date taskEndDate = calendar.getTime();
		 
		TaskScheduleControlModel taskScheduleControlModel = new TaskScheduleControlModel();
		taskScheduleControlModel.setTaskSchedule(engineAddress, taskStartDate, taskEndDate);
		
		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();
		out.print("OK");
	}
	
	private void loadTaskSchedule(HttpServletRequest request,HttpServletResponse response) throws EngineConnectException, IOException{
		
		ArrayList taskScheduleInfoList = null;
		
		Locale locale = Locale.US;
		// Locale.US fixes the EEE field to English day abbreviations such as Mon, whatever the
		// server locale is.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd (EEE) HH:mm:ss",locale);

		TaskScheduleControlModel taskScheduleControlModel = new TaskScheduleControlModel();
		taskScheduleInfoList = taskScheduleControlModel.getTaskSchedule(engineAddress);
		
		String[] taskId = new String[taskScheduleInfoList.size()];  
		String[] taskStartDateSet = new String[taskScheduleInfoList.size()];
		String[] taskEndDateSet = new String[taskScheduleInfoList.size()];
		
		for(int i=0 ; i<taskScheduleInfoList.size() ; i++){
			TaskScheduleInfo taskScheduleInfo = (TaskScheduleInfo)taskScheduleInfoList.get(i);
			
			taskId[i] = Integer.toString(taskScheduleInfo.getId());
			taskStartDateSet[i] = dateFormat.format(taskScheduleInfo.getTaskStartDate());
			taskEndDateSet[i] = dateFormat.format(taskScheduleInfo.getTaskEndDate());
		}
		
		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();
		
		// taskCount comes first, followed by one numbered triple per task, for example taskId0,
		// taskStart0 and taskEnd0.
		out.print("taskCount="+taskScheduleInfoList.size());
		for(int i=0 ;  i<taskScheduleInfoList.size() ; i++){
			out.print("&taskId"+i+"="+taskId[i]);
			out.print("&taskStart"+i+"="+taskStartDateSet[i]);
			out.print("&taskEnd"+i+"="+taskEndDateSet[i]);
		}
	}
	
	private void cancelTaskSchedule(HttpServletRequest request,HttpServletResponse response) throws EngineConnectException, IOException{
		String cancelTaskId = request.getParameter("cancelTaskId");
		 
		TaskScheduleControlModel taskScheduleControlModel = new TaskScheduleControlModel();
		// The id is passed to the model as the raw string, without parsing. "OK" is written only
		// if the model returns without throwing.
		taskScheduleControlModel.cancelTaskSchedule(engineAddress,cancelTaskId);

		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();
		out.print("OK");
	}
}
