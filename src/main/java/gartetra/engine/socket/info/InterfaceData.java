/*
 * Serializable holder of one name and value pair of strings plus a Date, each read and written
 * directly with no conversion or checks.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.Date;

public class InterfaceData implements Serializable {

	private static final long serialVersionUID = -5721153900019953786L;
	private String instanceName;
	private String instanceValue;
	/**
	 * Held by reference, not copied, so the caller's later changes to the Date show through.
	 */
	private Date date;
	
	public InterfaceData() {
		super();
	}
	
	public String getInstanceName() {
		return instanceName;
	}
	public String getInstanceValue() {
		return instanceValue;
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	public void setInstanceValue(String instanceValue) {
		this.instanceValue = instanceValue;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
