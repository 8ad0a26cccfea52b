/*
 * Serializable snapshot of one memory check: an id, total and free memory figures and the Date of
 * the check, each read and written directly through plain accessors.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.Date;

public class GarbageCollectionInfo implements Serializable {

	private static final long serialVersionUID = -7351603033224380850L;
	private long checkId; // 가비지 컬렉션 메모리 체크 아이디
	private long totalMemory; // 전체 메모리
	private long freeMemory; // 여유 메모리
	/**
	 * Stored by reference; later mutation of the passed Date changes this snapshot too.
	 */
	private Date checkDate;
	
	public long getCheckId() {
		return checkId;
	}
	public long getFreeMemory() {
		return freeMemory;
	}
	public long getTotalMemory() {
		return totalMemory;
	}
	public void setCheckId(long checkId) {
		this.checkId = checkId;
	}
	public void setFreeMemory(long freeMemory) {
		this.freeMemory = freeMemory;
	}
	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}
	public Date getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}
	
	
}
