/*
 * Carries a sub-command and a node address to the engine with STATISTICS_MIB_GET.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

/**
 * Serializable statistics MIB request; subCommand selects the operation on the engine.
 */
public class StatisticsMibControl implements Serializable {

	private static final long serialVersionUID = -5532046386312948823L;
	/**
	 * No sub-command values are defined in this class. ConnectionStatisticsMibGet sends the bean
	 * unchanged, so the caller sets both fields.
	 */
	private String subCommand;
	private String ipaddress;

	public String getSubCommand() {
		return subCommand;
	}
	public void setSubCommand(String subCommand) {
		this.subCommand = subCommand;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
}
