/*
 * Holds one row of the radio statistics monitoring setup: the SNMP OID to read, how often to read
 * it, the threshold and its comparison type, and a current-time stamp. All five values are strings
 * with plain accessors, so parsing of the period, threshold and date is left to the code that uses
 * them.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

/**
 * GarteTra 無線統計情報の設定登録の際に用いられるクラス。
 *
 */
public class StatisticsMibSetStatus implements Serializable{

	   /**
	    * シリアライズ時のバージョン識別子。
	    */
	   private static final long serialVersionUID = -2722825943906588087L;

	   /**

	    * 無線統計情報のを取得対象とするSNMPのOID。
	    */
	   private String readOid;

	   /**
	    * 無線統計情報を取得する周期。
	    */
	   private String readPeriod;

	   /**
	    * 無線統計情報を取得では正常と見なす閾値。
	    */
	   private String readThreshold;

	   /**
	    * 閾値判定のタイプ。
	    */
	   private String readThresholdType;

	   /**
	    * 現在の時刻。
	    */
	   private String readCurDate;


	   public String getReadCurDate() {
              return readCurDate;
           }


           public String getReadOid() {
		      return readOid;
		    }


           public String getReadPeriod() {
		      return readPeriod;
	        }


           public String getReadThreshold() {
		      return readThreshold;
		  }


           public String getReadThresholdType() {
		      return readThresholdType;
		  }


          public void setReadCurDate(String readCurDate) {
		      this.readCurDate = readCurDate;
		  }


          public void setReadOid(String readOid) {
		      this.readOid = readOid;
		  }


          public void setReadPeriod(String readPeriod) {
		      this.readPeriod = readPeriod;
		  }


          /**
           * Threshold and threshold type are set separately; nothing here requires both to be
           * present, so a reader may see one without the other.
           */
          public void setReadThreshold(String readThreshold) {
		      this.readThreshold = readThreshold;
		  }


          public void setReadThresholdType(String readThresholdType) {
		      this.readThresholdType = readThresholdType;
		  }
}
