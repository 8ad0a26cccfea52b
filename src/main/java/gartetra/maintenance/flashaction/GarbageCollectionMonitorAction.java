/*
 * Starts and stops a memory-monitoring thread on an engine and returns the free and total memory
 * samples it has collected. doPost stores the engine address in an instance field, defaulting to
 * "localhost", and is synchronized because the helpers read that shared field. The "mode"
 * parameter selects the action: start and stop ask GarbageCollectionMonitorModel to change the
 * thread and report its state, and load fetches samples in a date range and thins them before
 * writing. Failures are logged and rethrown as IOException.
 */
package gartetra.maintenance.flashaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.info.GarbageCollectionControl;
import gartetra.engine.socket.info.GarbageCollectionInfo;
import gartetra.maintenance.model.GarbageCollectionMonitorModel;

/**
 * Garbage コレクション監視に関するクラスです。 監視スレッドの開始、停止とメモリ情報の読込を行います。
 * 
 */
public class GarbageCollectionMonitorAction extends HttpServlet {
    /**
     * ロガー
     */
    private static Logger logger = null;
    /**
     * 特に指定がなければlocalhostのエンジンを、指定があればそのエンジンを対象とします。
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
        // The logger is reassigned on every request, before any helper can log.
        logger = Logger.getLogger(this.getClass().getName());

        // The field is read by all three helpers, so it must be set before they run.
        this.engineAddress = request.getParameter("engineAddress");
        if (this.engineAddress == null) {
            logger.warning("Not server Address");
            this.engineAddress = "localhost";
        }

        String mode = request.getParameter("mode");       
        if (mode.equals("load")) {            
            try {
                loadGarbageCollectionInfo(request, response);    
            } catch(IOException e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw e;
            } catch(Exception e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }
        } else if (mode.equals("start")) {
                try {
                    startGarbageCollection(request, response);    
                } catch(IOException e) {
                    logger.warning(e.getMessage());
                    e.printStackTrace();
                    throw e;
                } catch(Exception e) {
                    logger.warning(e.getMessage());
                    e.printStackTrace();
                    throw new IOException(e.getMessage());
                }

        } else if (mode.equals("stop")) {
            try {
                stopGarbageCollection(request, response);    
            } catch(IOException e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw e;
            } catch(Exception e) {
                logger.warning(e.getMessage());
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }

        } else {
            // An unknown mode is only logged, and the response body stays empty.
            logger.warning("Unknown mode : " + mode);
        }
    }
    
    /**
     * Garbage コレクションを開始します。
     * 
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws IOException 入出力例外
     * @throws Exception 例外
     */
    private void startGarbageCollection(HttpServletRequest request,
            HttpServletResponse response) throws IOException, Exception {
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();

        GarbageCollectionMonitorModel gcMonitorManager = new GarbageCollectionMonitorModel();
        // The interval is passed on as the raw parameter string, without being parsed or checked
        // here.
        String interval = request.getParameter("interval");         
        GarbageCollectionControl result = gcMonitorManager.sartGarbageCollectionThread(this.engineAddress, interval);
        // The body begins with "&", unlike the other responses, for example "&threadState=true".
        out.print("&threadState=" + result.isThreadState());

    }

    /**
     * Garbage コレクションを終了します。
     * 
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws IOException 入出力例外
     * @throws Exception 例外
     */
    private void stopGarbageCollection(HttpServletRequest request,
            HttpServletResponse response) throws IOException, Exception {
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();

        GarbageCollectionMonitorModel gcMonitorManager = new GarbageCollectionMonitorModel();
        GarbageCollectionControl result = gcMonitorManager.stopGarbageCollectionThread(this.engineAddress);
        out.print("&threadState=" + result.isThreadState());

    }

    /**
     * Garbage コレクション情報を取得します。
     * 
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws IOException 入出力例外
     * @throws Exception 例外
     */
    private void loadGarbageCollectionInfo(HttpServletRequest request,
            HttpServletResponse response) throws IOException, Exception {
        // Both range bounds are built as "yy-mm-dd hh:min:00.0" from separate parameters, with no
        // padding or checks; a missing part becomes the text "null".
        String startDateStr = request.getParameter("start_yy") + "-" + request.getParameter("start_mm") + "-" +
            request.getParameter("start_dd") + " " + request.getParameter("start_hh") + ":" + 
            request.getParameter("start_min") + ":" + "00.0";
        
        String endDateStr = request.getParameter("end_yy") + "-" + request.getParameter("end_mm") + "-" +
            request.getParameter("end_dd") + " " + request.getParameter("end_hh") + ":" + 
            request.getParameter("end_min") + ":" + "00.0";
        
        // itemnum must be an integer; otherwise NumberFormatException is thrown, and doPost wraps
        // it as IOException.
        int itemNum = Integer.parseInt(request.getParameter("itemnum"));
        String notch = request.getParameter("notch");
        
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();

        GarbageCollectionMonitorModel gcMonitorManager = new GarbageCollectionMonitorModel();
        GarbageCollectionControl gcControl = null;        
        gcControl = gcMonitorManager.getGarbageCollectionInfo(this.engineAddress, startDateStr, endDateStr);
        // When the model returns null, the response ends with an empty body even though the
        // content type was already set.
        if (gcControl == null) {
            logger.warning("Abort get GarbagCollection Memory Information");
            return;
        }
        long dataCNT = gcControl.getGarbagCollectionMemoryList().size();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        out.print("totalDataCount=" + gcControl.getTotalDataCount());
        if (gcControl.getStartDate() != null) {
            out.print("&startDate=" + df.format(gcControl.getStartDate()));
        }
        if (gcControl.getEndDate() != null) {
            out.print("&endDate=" + df.format(gcControl.getEndDate()));
        }
        out.print("&minData=" + gcControl.getFreeMemoryMinData());
        out.print("&maxData=" + gcControl.getFreeMemoryMaxData());
        out.print("&totalMemoryMinData=" + gcControl.getTotalMemoryMinData());
        out.print("&totalMemoryMaxData=" + gcControl.getTotalMemoryMaxData());
        out.print("&dataCount=" + dataCNT);
        out.print("&threadState=" + gcControl.isThreadState());
        out.print("&maxMemory=" + gcControl.getMaxMemory());
       
        
        // The arrays are sized for all samples, because every notch except "No" copies every
        // sample.
        long [] dataAry = new long[(int) dataCNT];
        long [] dataTotalAry = new long[(int) dataCNT];
        String [] dateAry = new String[(int) dataCNT];            
        long modeCNT = 0;
        long outDataCNT = 0;
        
        long steps = 0;
        // steps is the smaller of itemNum and the sample count; for example, itemNum 100 with 30
        // samples gives 30.
        if((itemNum) > dataCNT) {
          steps = dataCNT;
        }else {
          steps = itemNum;
        }

        modeCNT = 1;
            for(int cnt=0; cnt<dataCNT; cnt++) {
                
                // With "No", copying stops once cnt passes itemNum, so indices 0 to itemNum are
                // filled; this still covers every index the output loop reads, since that loop
                // stays below steps.
                if(cnt > itemNum && notch.equals("No")) {
                    break;
                }
                
                GarbageCollectionInfo gcInfo = (GarbageCollectionInfo) gcControl.getGarbagCollectionMemoryList().get(cnt);
                dataAry[cnt] = gcInfo.getFreeMemory();
                dataTotalAry[cnt] = gcInfo.getTotalMemory();
                DateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                dateAry[cnt] = df2.format(gcInfo.getCheckDate());
            }
        
        if (notch.equals("No")) {
            modeCNT = 1;
            outDataCNT = steps / modeCNT;
          
        } else if (notch.equals("Auto")) {
            modeCNT = 1;
            // 出力件数が40件以下になるまで間引き幅を広げる
            while((steps / modeCNT) > 40) {
              modeCNT += 20;
            }
            
        } else {
            // Any other notch is read as an explicit width, and a non-numeric value leaves the
            // width at 1. A width of 0 makes the division below throw ArithmeticException, which
            // doPost wraps.
            try {
            modeCNT = Integer.parseInt(notch);    
            } catch(NumberFormatException e) {
            }
        }
        
        
        // Integer division drops the remainder; 30 steps at width 4 gives 7 points.
        outDataCNT = steps / modeCNT;
        out.print("&dataCNT=" + outDataCNT);

        int dataCntSum = 0;
        // Reads indices 0, w, 2w, and so on for width w, for example 0, 21, 42, 63 at width 21.
        // The last index, (outDataCNT-1)*w, is below steps, so it always falls within the filled
        // entries.
        for(int cnt2=0; cnt2<outDataCNT; cnt2++) {
          out.print("&dataOUTFreeMemory" + cnt2 + "=" + dataAry[dataCntSum]);
          out.print("&dataOUTTotalMemory" + cnt2 + "=" + dataTotalAry[dataCntSum]);
          out.print("&dataDATE" + cnt2 + "=" + dateAry[dataCntSum]);
          // These two steps together move the index forward by exactly modeCNT.
          dataCntSum = dataCntSum + (int) (modeCNT - 1);
          dataCntSum++;
        }

    }


}
