package gartetra.export;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.nodemanager.list.model.NodeListViewModel;

/**
 * 特定のノードのアラーム情報リストをエクスポート用CSVデータとして画面表示するクラス。
 */
public class AlarmInfoCSVExportAction extends HttpServlet{

	private static Logger logger = null;


	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException , ServletException {

		logger = Logger.getLogger(this.getClass().getName());
		String engineAddress = request.getParameter("engineAddress");
		if(engineAddress == null){
			logger.warning("Not Engine Address");
		}
		NodeListViewModel nodeListViewModel = new NodeListViewModel();

		try{
			nodeListViewModel.getList(engineAddress, null, null);
		} catch(EngineConnectException e){
			logger.warning("EngineConnectException " + e.getMessage() + " Engine = " + engineAddress);
			e.printStackTrace();
		} catch(IOException e){
			logger.warning("IOException " + e.getMessage() + " Engine = " + engineAddress);
			e.printStackTrace();
		}

		response.setContentType("text/plain");
        response.getWriter();
	}
}
