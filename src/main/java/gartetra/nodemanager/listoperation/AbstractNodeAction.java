package gartetra.nodemanager.listoperation;

import javax.servlet.http.HttpServletRequest;

import gartetra.engine.socket.info.NodeInformation;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.Action;

/**
 * Base of the node list actions.
 */
public abstract class AbstractNodeAction extends Action {

	/**
	 * A node filled from the request parameters named as its properties (engineAddress,
	 * ipaddress, nodename, group, ...).
	 */
	protected NodeInformation createNodeInfo(HttpServletRequest request) throws Exception {
		NodeInformation nodeinfo = new NodeInformation();
		// Parameters without a matching property are skipped by BeanUtils; the values are
		// converted to the property types.
		BeanUtils.populate(nodeinfo, request.getParameterMap());
		return nodeinfo;
	}
}
