/*
 * Servlet that writes the alarms of one node as comma-separated text. doGet calls the node list
 * model for the engine given by the engineAddress parameter, writes the header row, then fetches
 * the alarms for the node given by the ipaddress parameter from that engine and prints one row per
 * alarm as plain UTF-8 text.
 */
package gartetra.export;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.alarm.view.model.AlarmViewModel;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.AlarmInformation;
import gartetra.nodemanager.list.model.NodeListViewModel;

/**
 * 特定のノードのアラーム情報リストをエクスポート用CSVデータとして画面表示するクラス。
 */
public class AlarmInfoCSVExportAction extends HttpServlet{

	private static final String[] HEADER_ORDER = {
			"Alarm ID", "Node Name", "IP Address", "Code", "Level", "Message", "Confirm", "Date"};

	private static Logger logger = null;


	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException , ServletException {

		// Looked up on each request and stored in the shared static field; getLogger returns the
		// same named logger each time.
		logger = Logger.getLogger(this.getClass().getName());
		String engineAddress = request.getParameter("engineAddress");
		// A missing address is only logged; the request goes on with a null engine address.
		if(engineAddress == null){
			logger.warning("Not Engine Address");
		}
		NodeListViewModel nodeListViewModel = new NodeListViewModel();

		// Failures of this call are logged and swallowed, so the header and the alarm fetch still
		// run.
		try{
			nodeListViewModel.getList(engineAddress, null, null);
		} catch(EngineConnectException e){
			logger.warning("EngineConnectException " + e.getMessage() + " Engine = " + engineAddress);
			e.printStackTrace();
		} catch(IOException e){
			logger.warning("IOException " + e.getMessage() + " Engine = " + engineAddress);
			e.printStackTrace();
		}

		response.setContentType("text/plain; charset=UTF-8");
        PrintWriter out = response.getWriter();

        for(int i = 0; i < HEADER_ORDER.length; i++)
        	out.print(HEADER_ORDER[i] + ",");
        out.println();

		ArrayList alarmList = null;
		// Errors here end the response after the header row, with the exception message as the
		// only further text.
		try{
			alarmList = new AlarmViewModel(request.getParameter("ipaddress"), null, null).getAlarmList(engineAddress, 0, 0, 0);
		} catch(EngineConnectException e){
			logger.warning("EngineConnectException " + e.getMessage() + " Engine = " + engineAddress);
			out.print(e.getMessage());
			return;
		} catch(IOException e){
			logger.warning("IOException " + e.getMessage() + " Engine = " + engineAddress);
			out.print(e.getMessage());
			return;
		}

		// Each row prints the eight fields in header order, each followed by a comma, so every row
		// ends in an empty column; a null field shows as the text null.
		for(int i = 0; i < alarmList.size(); i++){
			AlarmInformation alarm = (AlarmInformation)alarmList.get(i);
			out.print(alarm.getAlarmID() + ",");
			out.print(alarm.getNodename() + ",");
			out.print(alarm.getIpaddress() + ",");
			out.print(alarm.getAlarmCode() + ",");
			out.print(alarm.getAlarmLevel() + ",");
			out.print(alarm.getAlarmMessage() + ",");
			out.print(alarm.getAlarmConfirm() + ",");
			out.print(alarm.getAlarmDate() + ",");
			out.println();
		}
	}
}
