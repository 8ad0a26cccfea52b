/*
 * Carries the settings and display data for radio statistics between the model and the view as one
 * serializable bean. Every field is set and read only through its accessor pair, with no
 * validation, copying or derived values, so the object holds exactly what the caller put in. The
 * collections are raw HashMap and ArrayList, so their element types are fixed only by the code
 * that fills and reads them.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * GarteTra 無線統計情報の設定登録の際に用いられるクラス。
 *
 *
 */
public class StatisticsMibProperty implements Serializable{

	   /**
	    * シリアライズ時のバージョン識別子。
	    */
	   private static final long serialVersionUID = -7121204573341239027L;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private HashMap statisticsMibInstanceMap;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private ArrayList statisticsMibSetList;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private ArrayList mibInfoList;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private ArrayList mibIfDescriptorList;

	   /**
	    * 無線統計情報の単位。
	    */
	   private String mibInstanceUnit;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private Date startDate;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private Date endDate;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private String maxData;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private String minData;

	   /**
	    * 無線統計情報の表示用に用いられる。
	    * 本クラス単体では意味を持たず、View側で用いられる。
	    */
	   private int totalDataCount;

	  /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public String getMaxData() {
		      return maxData;
		   }
	  /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public String getMinData() {
		      return minData;
		   }
	  /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public int getTotalDataCount() {
		      return totalDataCount;
		   }

	  /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public void setMaxData(String maxData) {
		      // Maximum and minimum are kept as strings, so any numeric comparison or formatting
		      // happens outside this class.
		      this.maxData = maxData;
		   }
	  /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public void setMinData(String minData) {
		      this.minData = minData;
		   }
	  /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public void setTotalDataCount(int totalDataCount) {
		      // Defaults to 0 until set; nothing here ties the count to the size of any of the
		      // lists.
		      this.totalDataCount = totalDataCount;
		   }
	   /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public ArrayList getMibInfoList() {
		      return mibInfoList;
		   }

	   /**
	    * Stores the list itself rather than a copy, so later additions by the caller show through
	    * getMibInfoList; the same holds for the other collection setters.
	    */
	   public void setMibInfoList(ArrayList mibInfoList) {
		      this.mibInfoList = mibInfoList;
		   }
	   /**
	    * 無線統計情報の表示用に用いられる。
	    */
	   public String getMibInstanceUnit() {
		      return mibInstanceUnit;
		}

	   /**
	    * The unit is free text with no default; it stays null until set.
	    */
	   public void setMibInstanceUnit(String mibInstanceUnit) {
		      this.mibInstanceUnit = mibInstanceUnit;
		   }
	   public ArrayList getMibIfDescriptorList() {
		      return mibIfDescriptorList;
		   }

	   public void setMibIfDescriptorList(ArrayList mibIfDescriptorList) {
		      this.mibIfDescriptorList = mibIfDescriptorList;
		   }

	   public ArrayList getStatisticsMibSetList() {
		      return statisticsMibSetList;
		   }

	   public void setStatisticsMibSetList(ArrayList statisticsMibSetList) {
		      this.statisticsMibSetList = statisticsMibSetList;
		   }
	   public Date getEndDate() {
		    return endDate;
		}


	   public Date getStartDate() {
		        return startDate;
		    }
	   /**
	    * Start and end dates are independent fields; nothing here checks that the start precedes
	    * the end, and the Date objects are shared with the caller.
	    */
	   public void setEndDate(Date endDate) {
		        this.endDate = endDate;
		    }


        public void setStartDate(Date startDate) {
		        this.startDate = startDate;
		    }
           public HashMap getStatisticsMibInstanceMap() {
		       return statisticsMibInstanceMap;
		  }


	   public void setStatisticsMibInstanceMap(HashMap statisticsMibInstanceMap) {
		       this.statisticsMibInstanceMap = statisticsMibInstanceMap;
		  }
}
