/*
 * Holds one reading taken from a radio device over SNMP: the raw value as a string and the time of
 * the read. It has plain accessors and no checks, so either field may be null, and setDate keeps
 * the caller's Date object itself.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.Date;

/**
 * gartetra 無線統計情報を格納するオブジェクト。
 * 本クラスでは通信無線統計監視設定テーブルを元にしてSNMPによる
 * 統計情報取得が行われた場合、その情報は本クラスの生成に用いられる。
 *
 */
public class StatisticsMibInfo implements Serializable{

	   /**
	    * シリアライズ時のバージョン識別子。
	    */
	   private static final long serialVersionUID = 5115952129363507603L;

	   /**
	    * 無線装置から読み取ったデータ。
	    */
	   private String statisMibValue;

	   /**
	    * 無線装置への通信/読み取りの時間。
	    */
	   private Date date;


	   public Date getDate() {
              return date;
           }
		public String getStatisMibValue() {
		          return statisMibValue;
		       }


	   public void setDate(Date date) {
	          this.date = date;
	       }
		public void setStatisMibValue(String statisMibValue) {
		         this.statisMibValue = statisMibValue;
		     }

}
