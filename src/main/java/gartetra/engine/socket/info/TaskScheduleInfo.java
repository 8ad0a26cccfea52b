/*
 * Describes one scheduled task: a string task ID, the integer ID of the node that runs it, the
 * start and end times, and the Timer that drives it, all set and read through plain accessors.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.Date;
import java.util.Timer;

/**
 * タスクのスケジューリングに用いられる情報を含めるためのクラス。
 *
 */
public class TaskScheduleInfo implements Serializable{

	   /**
	    * シリアライズ時のバージョン識別子。
	    */
	  	private static final long serialVersionUID = 6989370816450962717L;

	  	/**
	     * タスクに固有のID
	     */
	  	private String taskID;

	  	/**
	     * タスクを実行するノードに与えられたID
	     */
      private int id;

      /**
       * 既定のタスクの実行を開始する日時
       */
	 	private Date taskStartDate;

		 /**
		  * 既定のタスクの実行を終了する日時
		  */
	 	private Date taskEndDate;

	 	/**
		  * タスクの実行を管理するためのタイマー。
		  */
		private transient Timer taskTimer;


	   public int getId(){
	   			return id;
       	}
       public Date getTaskEndDate() {
	 			return taskEndDate;
       }

       public Date getTaskStartDate() {
  	 			return taskStartDate;
        }

	     public Timer getTaskTimer() {
    			return taskTimer;
       }

	 		public void setId(int id) {
	 				this.id = id;
	     }

       public void setTaskEndDate(Date taskEndDate) {
    			this.taskEndDate = taskEndDate;
       }

       public void setTaskStartDate(Date taskStartDate) {
 	   			this.taskStartDate = taskStartDate;
       }

       /**
        * The timer field is transient, so it is left out on serialization and reads back as null
        * after deserialization; a Timer must be set again there before getTaskTimer returns one.
        */
       public void setTaskTimer(Timer taskTimer) {
     			this.taskTimer = taskTimer;
       }

		   public String getTaskID() {
		   		return taskID;
       }

       public void setTaskID(String taskID) {
	   		this.taskID = taskID;
       }
}
