/*
 * Returns the nodes registered on an engine as plain text for a Flash client. doPost hands the
 * request to loadNodeList, which asks NodeRegisterModel for the list and copies each entry's IP
 * address and node name into two parallel arrays. It then writes a count followed by one indexed
 * pair per node.
 */
package gartetra.maintenance.flashaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.noderegister.model.NodeRegisterModel;

/**
 * NodeList用のフラッシュ用のクラスです。 フラッシュは、このクラスを通してモデルからノード一覧を読込ます。
 * 
 * 
 */
public class FlashNodeListAction extends HttpServlet {

    /**
     * POSTの動作を行います。
     *
     * @param request リクエスト
     * @param response レスポンス
     * @exception IOException IO例外
     * @exception ServletException Servlet例外
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        loadNodeList(request, response);
    }

    /**
     * ノードリストを読込ます。
     * 
     * @param request リクエスト
     * @param response レスポンス
     * @throws IOException IO例外
     */
    private void loadNodeList(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        String engineAddress = request.getParameter("engineAddress");
        if (engineAddress == null) {
            // Without an address, the engine on "localhost" is queried.
            engineAddress = "localhost";
        }

        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        ArrayList nodeList = null;
        NodeRegisterModel nodeRegisterModel = new NodeRegisterModel();
        try {
            nodeList = nodeRegisterModel.getList(engineAddress);
        } catch (EngineConnectException e) {
            e.printStackTrace();
            // A connection failure is rethrown as IOException, keeping only the message.
            throw new IOException(e.getMessage());
        }
        // Both arrays are filled in list order, so index i in each one refers to the same node.
        String[] nodeIPList = new String[nodeList.size()];
        String[] nodeNameList = new String[nodeList.size()];
        for (int i = 0; i < nodeList.size(); i++) {
            NodeInformation nodeInformation = (NodeInformation) nodeList
                    .get(i);
            nodeIPList[i] = nodeInformation.getIpaddress();
            nodeNameList[i] = nodeInformation.getNodename();
        }
        // Two nodes produce
        // "NodeCount=2&NodeIPAddress0=..&NodeName0=..&NodeIPAddress1=..&NodeName1=..", with values
        // written as they are, not URL-encoded.
        out.print("NodeCount=" + nodeList.size());
        for (int i = 0; i < nodeList.size(); i++) {
            out.print("&NodeIPAddress" + i + "=" + nodeIPList[i]);
            out.print("&NodeName" + i + "=" + nodeNameList[i]);
        }
    }
}
