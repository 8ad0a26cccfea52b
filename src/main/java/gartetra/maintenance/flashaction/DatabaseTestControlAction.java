/*
 * Handles the database settings screen of an engine named by "engineAddress". The "mode" parameter
 * picks one of three actions: load the stored settings with the list of database kinds, run a
 * connection test with settings sent in the form, or store new settings. Each action builds a new
 * model object, so the only state kept between requests is the static logger. doPost sets that
 * logger before any helper uses it. Load and test write plain-text key=value pairs joined by &,
 * and model failures are logged and rethrown as IOException.
 */
package gartetra.maintenance.flashaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.DatabasePropertyInfo;
import gartetra.engine.socket.info.ResourceInfo;
import gartetra.maintenance.model.DatabaseTestModel;
import gartetra.maintenance.model.ResourceManagementModel;

/**
 * Databaseの設定タブの振る舞いに関するクラスです。 Databaseに関するデータ読込,更新,設定を行います。
 * 
 * 
 */
public class DatabaseTestControlAction extends HttpServlet {

    /**
     * ロガー
     */
    private static Logger logger = null;

    /**
     * POSTメソッドの振る舞いです。
     *
     * @param request リクエスト
     * @param response レスポンス
     * @exception IOException 入出力例外
     * @exception ServletException ServletExcepiton 例外
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // The logger is reassigned on every request, and the helper methods depend on it being set
        // here before they call logger.warning.
        logger = Logger.getLogger(this.getClass().getName());
        String engineAddress = request.getParameter("engineAddress");
        // A missing address is only logged; processing continues and null is passed on to the
        // models.
        if (engineAddress == null) {
            logger.warning("Not Engine Address");
        }

        String mode = request.getParameter("mode");
        // A mode other than load, test or update falls through every branch, so the response body
        // stays empty.
        if (mode.equals("load")) {
            logger.info("Database prop load");
            try {
                loadResource(request, response);
            } catch (Exception e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }
        } else if (mode.equals("test")) {
            logger.info("Database test exec");
            try {
                testDatabase(request, response);
            } catch (EngineConnectException e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw new IOException(e.getMessage());
            } catch (IOException e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw e;
            }
        } else if (mode.equals("update")) {
            logger.info("Database prop update exec");
            // No try block is needed here because updateResource already turns model failures into
            // IOException.
            updateResource(request, response);
        }
    }

    /**
     * リソース情報を読み込みます。
     * 
     * @param request リクエスト
     * @param response レスポンス
     * @throws Exception
     */
    private void loadResource(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String engineAddress = request.getParameter("engineAddress");
        if (engineAddress == null) {
            logger.warning("Not Engine Address");
        }
        // The content type is set before getWriter is called, as the servlet API requires for it
        // to affect the writer.
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();

        ResourceManagementModel resModel = new ResourceManagementModel();
        ResourceInfo resInfo = resModel.getResource(engineAddress);
        //Database
        String databaseName = resInfo.getDatabaseName();
        String databaseDriver = resInfo.getDatabaseDriver();
        String databaseURL = resInfo.getDatabaseUrl();
        String databaseUser = resInfo.getDatabaseUser();
        String databasePassword = resInfo.getDatabasePassword();

        // The first five keys describe the stored settings. Only the URL and the password pass
        // through URLEncoder, so characters such as & or = in them cannot break the key=value
        // format; name, driver and user are written raw. String.valueOf turns a null value into
        // the text "null" before it is encoded.
        out.print("database_Name=" + databaseName);
        out.print("&database_Driver=" + databaseDriver);
        out.print("&database_URL=" + URLEncoder.encode(String.valueOf(databaseURL), StandardCharsets.UTF_8));
        out.print("&database_User=" + databaseUser);
        out.print("&database_Password=" + URLEncoder.encode(String.valueOf(databasePassword), StandardCharsets.UTF_8));

        DatabaseTestModel dtManager = new DatabaseTestModel();
        DatabasePropertyInfo[] dpinfos = dtManager.getDatabaseProp(engineAddress);
        // The count comes before the groups so the client knows how many indexed groups follow;
        // two kinds give keys with suffixes 0 and 1, for example databaseName0 and databaseName1.
        out.print("&databaseKindCount=" + dpinfos.length);
        for(int i = 0; i < dpinfos.length; i++) {
            out.print("&databaseName" + i + "=" + dpinfos[i].getDatabaseName());
            out.print("&databaseDriver" + i + "=" + dpinfos[i].getDatabaseDriver());
            out.print("&databaseUrl" + i + "=" + URLEncoder.encode(String.valueOf(dpinfos[i].getDatabaseUrl()), StandardCharsets.UTF_8));
            out.print("&databaseUser" + i + "=" + dpinfos[i].getDatabaseUser());
            out.print("&databasePassword" + i + "=" + URLEncoder.encode(String.valueOf(dpinfos[i].getDatabasePassword()), StandardCharsets.UTF_8));
        }
    }

    /**
     * Databaseの接続試験を行います。
     * 
     * @param request リクエスト
     * @param response レスポンス
     * @throws EngineConnectException
     * @throws IOException
     *
     */
    private void testDatabase(HttpServletRequest request,
            HttpServletResponse response) throws EngineConnectException,
    IOException {
        // The test uses the settings sent in the request rather than the stored ones, so values
        // can be tried before they are saved.
        String engineAddress = request.getParameter("engineAddress");
        if (engineAddress == null) {
            logger.warning("Not server Address");
        }
        String databaseName = request.getParameter("DatabaseName");
        String driver = request.getParameter("Database_Driver");
        String databaseURL = request.getParameter("Database_URL");
        String databaseUser = request.getParameter("Database_User");
        String databasePassword = request.getParameter("Database_Password");

        DatabaseTestModel dtModel = new DatabaseTestModel();
        String[] result = dtModel.checkDatabase(engineAddress,
                databaseName, driver, databaseURL, databaseUser, databasePassword);

        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        out.print("testResultCount=" + result.length);
        logger.info("testResultCount=" + result.length);
        for (int i = 0; i < result.length; i++) {
            // A result of length 2 produces "testResultCount=2&testResult0=...&testResult1=...",
            // and each message is URL-encoded; the first key has no leading &.
            out.print("&testResult" + i + "=" + URLEncoder.encode(String.valueOf(result[i]), StandardCharsets.UTF_8));
            logger.info("&testResult" + i + "=" + result[i]);
        }

    }

    /**
     * Databaseプロパティ情報を更新します。
     * 
     * @param request リクエスト
     * @param response レスポンス
     * @throws IOException
     *
     */
    private void updateResource(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
            // Reads the same request parameters as testDatabase, but passes them to the resource
            // model to be stored.
            String engineAddress = request.getParameter("engineAddress");
            if (engineAddress == null) {
                logger.warning("Not server Address");
            }
            String databaseName = request.getParameter("DatabaseName");
            String driver = request.getParameter("Database_Driver");
            String databaseURL = request.getParameter("Database_URL");
            String databaseUser = request.getParameter("Database_User");
            String databasePassword = request.getParameter("Database_Password");

            ResourceManagementModel resModel = new ResourceManagementModel();
            try {
                // Nothing is written to the response on success, so the client receives an empty
                // body.
                resModel.updateDatabasePropResource(engineAddress, databaseName, driver, databaseURL,
                    databaseUser, databasePassword);
            } catch (Exception e) {
               logger.warning(e.getMessage());
               e.printStackTrace();
               throw new IOException(e.getMessage());
            }
            
         }

}
