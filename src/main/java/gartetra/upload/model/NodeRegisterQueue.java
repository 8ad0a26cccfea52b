package gartetra.upload.model;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * NodeRegisterQueue class.
 * Queue of retaining processing results.
 */
public class NodeRegisterQueue {
	/**
	 * Queue of retaining processing results.
	 */
	private static ArrayList nodeList = new ArrayList();
	
	/**
	 * logger management class.
	 */
	private static Logger logger = null;
	
	/**
	 * Node Information ArrayList.
	 */
 	private ArrayList nodeInfoList = null;

    /**
     * Link Information ArrayList. 
     */
	private ArrayList linkList =null;

	/**
	 * total node number.
	 */
	private int nodeRegisterTotal = 0;

	/**
	 * Registered node number.
	 */
	private int nodeRegisterOK = 0;
	
	/**
	 * Failed number of registered node.
	 */
	private int nodeRegisterAbort = 0;
	
	/**
	 * 
	 * queue Instance constructor 
	 * Singleton instance : create queue Instance
	 */
	private NodeRegisterQueue(){
		// The static logger is assigned once, when the singleton is built.
		logger = Logger.getLogger(this.getClass().getName());
	}
	
	/**
	 *  Reset NodeRegisterQueue.
	 */
	public synchronized void resetQueue(){
		// The list is guarded by this queue's lock, as push and pop are.
		this.nodeRegisterTotal = 0;
		this.nodeRegisterOK = 0;
		this.nodeRegisterAbort = 0;
		// nodeList is static. Clearing it here affects every reference to this queue.
		nodeList.clear();
	}
	
	/**
	 * holder class static instance of NodeRegisterQueue
	 * Singleton instance holder class
	 */
	private static class SingletonNodeRegisterQueueInstance {
		/**
		 * The holder class is loaded only on the first getInstance call, which gives lazy,
		 * thread-safe creation.
		 */
		static final NodeRegisterQueue INSTANCE = new NodeRegisterQueue();
	}
	
	/**
	 * When static instance holder calls, generate NodeRegisterQueue Instance. 
	 * @see SingletonNodeRegisterQueueInstance 
	 * @return NodeRegisterQueue. Static Instance.
	 */
	public static NodeRegisterQueue getInstance(){
		return SingletonNodeRegisterQueueInstance.INSTANCE;
	}

	/**
	 * Set total node.
	 * @param count Total node.
	 */
	public void setTotalNode(int count){
		this.nodeRegisterTotal = count;
	}
	
	/**
	 * If node registration is correctly finished, count OK.
	 */
	public void countNodeRegisterOK(){
		this.nodeRegisterOK += 1;
	}
	
	/**
	 * If node registration is failed, count failed.
	 */
	public void countNodeRegisterAbort(){
		this.nodeRegisterAbort += 1;
	}

	/**
	 *  Put object into NodeRegisterQueue.
	 * @param registerStatus registerStatus.
	 */
	public synchronized void push(Object registerStatus){
		// Accepts any Object, but pop casts to NodeRegisterStatusInfo. Pushing any other type
		// makes pop throw ClassCastException.
		nodeList.add(registerStatus);
	}

	/**
	 * Take the first object out of NodeRegisterQueue.
	 * @return NodeRegisterStatusInfo, or null when the queue is empty.
	 */
	public synchronized NodeRegisterStatusInfo pop(){

		NodeRegisterStatusInfo nodeRegisterStatusInfo = null;
		
		// Returns null on an empty queue. Callers treat null as "drained".
		if(nodeList.size() > 0){
			nodeRegisterStatusInfo = (NodeRegisterStatusInfo)nodeList.get(0);
			// Removing index 0 of an ArrayList shifts every remaining element, so the cost grows
			// with the queue length.
			nodeList.remove(0);
		}
		return nodeRegisterStatusInfo;
	}
	
	/**
	 * Get NodeRegisterAbortNumber.
	 * @return nodeRegisterAbort.
	 */
	public int getNodeRegisterAbort() {
		return nodeRegisterAbort;
	}
	
	/**
	 * Get NodeRegisterOKNumber.
	 * @return nodeRegisterOK.
	 */
	public int getNodeRegisterOK() {
		return nodeRegisterOK;
	}
	
	/**
	 * get nodeRegisterTotal.
	 * @return nodeRegisterTotal.
	 */
	public int getNodeRegisterTotal() {
		return nodeRegisterTotal;
	}
	
	/**
	 * Get Link ArrayList.
	 * @return linkList.
	 */
	public ArrayList getLinkList() {
		// Null until an upload sets it, and again after a client connection takes it.
		return linkList;
	}

	/**
	 * Get Node Information ArrayList.
	 * @return nodeInfoList.
	 */
	public ArrayList getNodeInfoList() {
		return nodeInfoList;
	}


	/**
	 * Set Link Information ArrayList.
	 * @param linkList Link Information ArrayList.
	 */
	public void setLinkList(ArrayList linkList) {
		this.linkList = linkList;
	}
	
	/**
	 * Set NodeInformation ArrayList.
	 * @param nodeInfoList NodeInformation ArrayList.
	 */
	public void setNodeInfoList(ArrayList nodeInfoList) {
		this.nodeInfoList = nodeInfoList;
	}
	
}
