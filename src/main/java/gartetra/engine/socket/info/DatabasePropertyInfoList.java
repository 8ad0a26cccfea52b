/*
 * Gathers DatabasePropertyInfo objects in a raw ArrayList, returned either as a typed array or as
 * the live list.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;

public class DatabasePropertyInfoList implements Serializable {

	private static final long serialVersionUID = 2252287855145512800L;
	private ArrayList databasePropList = new ArrayList();
	/**
	 * Appends, unlike the ArrayList overload, which replaces the whole list.
	 */
	public void setDatabasePropList(DatabasePropertyInfo dpi){
		databasePropList.add(dpi);
	}
	/**
	 * Copies in insertion order, casting each element; a foreign element added via the live list
	 * or the ArrayList setter throws ClassCastException.
	 */
	public DatabasePropertyInfo[] getDatabasePropInfoList(){
		DatabasePropertyInfo[] dpi = new DatabasePropertyInfo[databasePropList.size()];
		for(int k = 0; k < databasePropList.size(); k++){
			dpi[k] = (DatabasePropertyInfo)databasePropList.get(k);
		}
		return dpi;
	}
	public ArrayList getDatabasePropList() {
		return databasePropList;
	}
	public void setDatabasePropList(ArrayList databasePropList) {
		this.databasePropList = databasePropList;
	}
	

}
