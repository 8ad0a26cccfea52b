package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mail settings sent over the socket: SMTP host, sender, recipient list and a send flag.
 */
public class MailProperty implements Serializable {
	private static final long serialVersionUID = -4624235698867320822L;
	private String smtpHost;
	private String from;
	/**
	 * Recipients are kept in insertion order; duplicates are not removed.
	 */
	private ArrayList toList = new ArrayList();
	
	
	public MailProperty() {
		super();
	}

	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * @return the smtpHost
	 */
	public String getSmtpHost() {
		return smtpHost;
	}

	/**
	 * @param smtpHost the smtpHost to set
	 */
	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	/**
	 * @return the to
	 */
	public String[] getTo() {
		// Returns a new String array each call; an empty list gives a zero-length array.
		String[] strTo = new String[toList.size()];
		for(int k = 0; k < toList.size(); k++){
			strTo[k] = (String)toList.get(k);
		}
		return strTo;
	}
	
	/**
	 * @param to the to to set
	 */
	public void setTo(String to) {
		// Single-string setTo appends one recipient and does not clear earlier ones.
		toList.add(to);
	}

	/**
	 * @return the toList
	 */
	public ArrayList getToList() {
		return toList;
	}
	/**
	 * @param to the to to set
	 */
	public void setTo(String[] to) {
		// The array form replaces all recipients; a null array throws NullPointerException after
		// the list has already been cleared.
		toList.clear();
		for(int k = 0; k < to.length; k++){
			toList.add(to[k]);
		}
	}

	/**
	 * The flag is a String whose accepted values are up to the receiver.
	 */
	private String mailSendFlag;

	public String getMailSendFlag() {
		return mailSendFlag;
	}

	public void setMailSendFlag(String mailSendFlag) {
		this.mailSendFlag = mailSendFlag;
	}
	

}
