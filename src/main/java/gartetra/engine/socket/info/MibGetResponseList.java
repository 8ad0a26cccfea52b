/*
 * Serializable container pairing a result code string with an ordered raw list of MibGetResponse
 * entries.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;

public class MibGetResponseList implements Serializable {
	private static final long serialVersionUID = 9039557248599084593L;
	private String resultCode;
	private ArrayList mibgetresponseList = new ArrayList();

	public MibGetResponseList() {
	}
	
	public void listadd(MibGetResponse mgr){
		mibgetresponseList.add(mgr);
	}
	
	/**
	 * Casts on read; an index outside 0..size-1 throws IndexOutOfBoundsException, and a foreign
	 * element added through the live list throws ClassCastException.
	 */
	public MibGetResponse listget(int index){
		return (MibGetResponse)mibgetresponseList.get(index);
	}
	
	public ArrayList getMibgetresponseList() {
		return mibgetresponseList;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
