/*
 * Supplies the resource data shown on several Flash screens, with "mode" choosing the sound and
 * icon lists, the XMLSocket connection list, or the mail settings. doPost stores the engine
 * address in an instance field, defaulting to "all", and loadMail and loadXMLConnectState read it
 * from there. Since one servlet instance serves all requests, doPost is synchronized so another
 * request cannot replace the address during a call. Each loader writes a count, then indexed
 * key=value pairs joined by &, with values not encoded.
 */
package gartetra.maintenance.flashaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.MailProperty;
import gartetra.engine.socket.info.ResourceInfo;
import gartetra.engine.socket.info.XMLSocketConnectState;
import gartetra.maintenance.model.FlashResourceInformationModel;
import gartetra.maintenance.model.ResourceManagementModel;
import gartetra.maintenance.model.XMLSocketStateModel;

/**
 * 各種リソースの情報表示に関するクラスです。 XMLSocketの接続情報や、音家ファイル、メール、Icon情報など読込ます( フラッシュの場合、複数画面分なので分けています)
 * 
 */
public class FlashResourceInformationAction extends HttpServlet {

    /**
     * サウンド選択
     */
    public static final String SOUND_SELECT = "Sound";
    /**
     * XMLSocket接続状態を読み込む
     */
    public static final String XML_SOCKET_CONNECT_STATE = "XML_Socket";
    /**
     * メール読み込み
     */
    public static final String MAIL_SELECT = "Mail";
    /**
     * アイコン選択
     */
    public static final String ICON_SELECT = "Icon";

    /**
     * ロガー
     */
    private static Logger logger = null;

    /**
     * 特に指定がなければこのエンジンを、指
     * 定があればそのエンジンのメール情報を読込ます。
     */
    private String engineAddress = null;

    /**
     * POSTメソッドの振る舞いを実行します。
     *
     * @param request リクエスト
     * @param response レスポンス
     * @exception java.io.IOException IO例外
     * @exception javax.servlet.ServletException Servlet例外
     */
    @Override
    public synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // The logger is reassigned on every request before any branch can use it.
        logger = Logger.getLogger(this.getClass().getName());

        // The address is kept in this shared field and not passed as an argument; the synchronized
        // doPost keeps it stable for the whole request.
        this.engineAddress = request.getParameter("engineAddress");
        if (this.engineAddress == null) {
            this.engineAddress = "all";
        }
        String mode = request.getParameter("mode");

        // Icon and Sound return the same response, which holds both lists. A mode matching no
        // branch writes nothing.
        if (mode.equals(ICON_SELECT) || mode.equals(SOUND_SELECT)) {
            // 音家とアイコンの場合
            loadFlashInfo(response);
        } else if (mode.equals(XML_SOCKET_CONNECT_STATE)) {
            // XMLSocketの接続状況取得の場合
            loadXMLConnectState(response);
        } else if (mode.equals(MAIL_SELECT)) {
            // MAIL取得の場合
            try {
                loadMail(request, response);
            } catch (EngineConnectException e) {
                logger.warning("EngineConnectException " + e.getMessage()
                        + " Engine = " + this.engineAddress);
                e.printStackTrace();
                // An engine connection failure is logged together with the address and rethrown as
                // IOException, keeping only the message.
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * メール情報を読込ます。
     * 
     * @param request リクエスト
     * @param response レスポンス
     * @throws EngineConnectException エンジン接続例外
     * @throws IOException 入出力例外
     */
    private void loadMail(HttpServletRequest request,
            HttpServletResponse response) throws EngineConnectException,
    IOException {
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        ResourceInfo resource = new ResourceManagementModel()
        .getResource(this.engineAddress);

        // Each MailProperty becomes one indexed group. Its recipients are held in a jagged array,
        // so each entry can have a different number of them.
        MailProperty[] mailInfoArray = resource.getMailPropertyList();

        String[] smtpHostList = new String[mailInfoArray.length];
        String[] validFlagList = new String[mailInfoArray.length];
        String[] mailFromList = new String[mailInfoArray.length];
        String[][] mailToList = new String[mailInfoArray.length][];
        for (int i = 0; i < mailInfoArray.length; i++) {
            smtpHostList[i] = mailInfoArray[i].getSmtpHost();
            validFlagList[i] = mailInfoArray[i].getMailSendFlag();
            mailFromList[i] = mailInfoArray[i].getFrom();
            mailToList[i] = mailInfoArray[i].getTo();
        }

        out.print("MailCount=" + mailInfoArray.length);
        for (int i = 0; i < mailInfoArray.length; i++) {
            out.print("&MailSMTPHost" + i + "=" + smtpHostList[i]);
            out.print("&MailValid" + i + "=" + validFlagList[i]);
            out.print("&MailFrom" + i + "=" + mailFromList[i]);
            // A recipient count is written for each entry, so the client can tell how many MailTo
            // keys belong to it.
            out.print("&MailToCount" + i + "=" + mailToList[i].length);

            for (int j = 0; j < mailToList[i].length; j++) {
                // The key joins both indices with no separator, so entry 1, recipient 2 gives
                // "MailTo12".
                out.print("&MailTo" + i + j + "=" + mailToList[i][j]);
            }
        }
    }

    /**
     * XMLSoketの接続情報を読み込みます。
     *
     * @param response レスポンス
     * @throws IOException 入出力例外
     * @throws ServletException サーブレット例外
     */
    private void loadXMLConnectState(HttpServletResponse response)
    throws IOException, ServletException {
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();

        XMLSocketStateModel xmlSocketStateManager = new XMLSocketStateModel();
        // Returns one XMLSocketConnectState per connection; each is cast from the raw list.
        ArrayList connectInfoList = xmlSocketStateManager.getList(this.engineAddress);
        String[] remoteIPArray = new String[connectInfoList.size()];
        String[] startTimeArray = new String[connectInfoList.size()];

        for (int i = 0; i < connectInfoList.size(); i++) {
            XMLSocketConnectState connInfo =
                (XMLSocketConnectState) connectInfoList.get(i);
            remoteIPArray[i] = connInfo.getRemoteIP();
            // The start time is written in its toString form, not in a fixed date pattern.
            startTimeArray[i] =  connInfo.getStartTime().toString();
        }
        out.print("ConnectCount=" + connectInfoList.size());
        for (int i = 0; i < connectInfoList.size(); i++) {
            out.print("&RemoteIPAddress" + i + "=" + remoteIPArray[i]);
            out.print("&ConnectStartTime" + i + "=" + startTimeArray[i]);
        }
    }

    /**
     * サウンドファイルとアイコン情報を読込ます。
     *
     * @param response レスポンス
     * @throws IOException 入出力例外
     * @throws ServletException サーブラット例外
     */
    private void loadFlashInfo(HttpServletResponse response)
    throws IOException, ServletException {

        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        FlashResourceInformationModel manager = new FlashResourceInformationModel();

        // The icon loop runs over the label list and reads the data list at the same index. The
        // data list must therefore be at least as long as the label list, or get throws
        // IndexOutOfBoundsException.
        ArrayList soundFileList = manager.getSoundFileList();
        ArrayList iconLabelList = manager.getIconLabelList();
        ArrayList iconDataList = manager.getIconDataList();

        // SoundCount has no leading & because it is the first key; IconLabelCount, which comes
        // later, does.
        out.print("SoundCount=" + Integer.toString(soundFileList.size()));
        for (int i = 0; i < soundFileList.size(); i++) {
            out.print("&SoundFile" + i + "=" + soundFileList.get(i));
        }
        out.print("&IconLabelCount="
                + Integer.toString(iconLabelList.size()));
        for (int i = 0; i < iconLabelList.size(); i++) {
            out.print("&IconLabel" + i + "=" + iconLabelList.get(i));
            out.print("&IconData" + i + "=" + iconDataList.get(i));
        }
    }

}
