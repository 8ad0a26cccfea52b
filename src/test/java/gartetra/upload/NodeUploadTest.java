/*
 * Feeds node upload files to NodeRegisterUploadModel through a FormFile proxy and checks what
 * lands in the NodeRegisterQueue singleton. For the full action, it also reads the progress
 * messages pushed on the client XML socket. NODES holds three nodes and two links; its third
 * node's URL has no protocol, so one of the three registrations is expected to fail. The queue is
 * shared by all the tests, so each test reads it right after its own upload. The export test
 * builds a document with NodeRegisterInfoExportModel, serializes it and uploads the text again.
 */
package gartetra.upload;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.ArrayList;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.struts.upload.FormFile;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import gartetra.engine.socket.info.NodeInformation;
import gartetra.engine.socket.info.NodeMapLinkInformation;
import gartetra.export.NodeRegisterInfoCSVExportAction;
import gartetra.export.model.NodeRegisterInfoExportModel;
import gartetra.nodemap.model.NodeMapLinkModel;
import gartetra.upload.model.NodeBundleRegister;
import gartetra.upload.model.NodeRegisterQueue;
import gartetra.upload.model.NodeRegisterUploadModel;

/**
 * The node upload: parsing the file, registering its nodes and links, and the progress sent on
 * the client XML socket; and the XML export it reads back.
 */
public class NodeUploadTest {

	/**
	 * Three Node_Property entries and two NodeX/NodeY link pairs. The up-3 entry sets HTTP period
	 * 60 with the URL nohost, which has no protocol.
	 */
	private static final String NODES =
			"<Node_Infomation_Root>\n <Node>\n"
			+ "  <Node_Property>\n   <NodeName>up-1</NodeName>\n   <IPAddress>127.0.0.41</IPAddress>\n  </Node_Property>\n"
			+ "  <Node_Property>\n   <NodeName>up-2</NodeName>\n   <IPAddress>127.0.0.42</IPAddress>\n  </Node_Property>\n"
			+ "  <Node_Property>\n   <NodeName>up-3</NodeName>\n   <IPAddress>127.0.0.43</IPAddress>\n"
			+ "   <HTTPPeriod>60</HTTPPeriod>\n   <HTTPURL>nohost</HTTPURL>\n  </Node_Property>\n </Node>\n"
			+ " <Link>\n  <Link_Property>\n   <NodeX>127.0.0.41</NodeX>\n   <NodeY>127.0.0.42</NodeY>\n  </Link_Property>\n"
			+ "  <Link_Property>\n   <NodeX>127.0.0.42</NodeX>\n   <NodeY>127.0.0.43</NodeY>\n  </Link_Property>\n </Link>\n"
			+ "</Node_Infomation_Root>\n";

	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
	}

	/**
	 * Builds a FormFile that answers only getFileSize, getInputStream and getFileName, with a
	 * fresh stream over the same bytes on each call. Every other method returns null, including
	 * hashCode and toString; for a primitive return type the proxy then throws
	 * NullPointerException.
	 */
	private static FormFile file(final byte[] data) {
		return (FormFile) Proxy.newProxyInstance(NodeUploadTest.class.getClassLoader(), new Class[] { FormFile.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getFileSize": return data.length;
					case "getInputStream": return new ByteArrayInputStream(data);
					case "getFileName": return "nodes.xml";
					default: return null;
					}
				});
	}

	private static void upload(String xml) throws Exception {
		// getBytes uses the platform default charset.
		new NodeRegisterUploadModel().upload(file(xml.getBytes()));
	}

	/**
	 * Reads NUL-terminated messages until the keep-alive after the expected number of node
	 * results; when none is expected, until the second keep-alive.
	 */
	private static ArrayList readProgress(int expected) throws Exception {
		Socket socket = null;
		// Retries the connection up to 50 times, 100 ms apart, because the socket may not be
		// listening yet. The 51st refusal fails the assertion, after about 5 seconds.
		for (int i = 0; socket == null; i++) {
			try {
				socket = new Socket("127.0.0.1", clientXmlSocketPort());
			} catch (java.net.ConnectException e) {
				assertTrue("client XML socket not listening", i < 50);
				Thread.sleep(100);
			}
		}
		// Each read blocks for at most 10 s; on timeout it throws SocketTimeoutException, so the
		// test fails rather than hanging.
		socket.setSoTimeout(10000);
		ArrayList messages = new ArrayList();
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		int results = 0;
		int keepAlives = 0;
		// Bytes are collected until a NUL, which ends one message. They are decoded as UTF-8 only
		// once the message is complete, so a multi-byte character is never split.
		for (int c; (c = in.read()) != -1;) {
			if (c != 0) {
				message.write(c);
				continue;
			}
			String text = message.toString("UTF-8");
			message.reset();
			messages.add(text);
			// Any message that is not an <info> result counts as a keep-alive. With expected 3,
			// the first non-result after the third result ends the read and keepAlives is never
			// incremented. With expected 0, the second non-result ends it.
			if (text.startsWith("<info>")) {
				results++;
			} else if (results >= expected && (expected > 0 || ++keepAlives == 2)) {
				break;
			}
		}
		socket.close();
		return messages;
	}

	@Test
	public void uploadRegistersNodesAndLinksAndReportsToTheClient() throws Exception {
		NodeRegisterUploadForm form = new NodeRegisterUploadForm();
		form.setFile(file(NODES.getBytes()));
		javax.servlet.http.HttpServletRequest request = request("POST");
		// The action takes the form holding the proxy file. It must forward success and expose the
		// client socket port for the page.
		assertEquals("success", run("/NodeRegisterUploadAction", form, request).getName());
		assertEquals(Integer.toString(clientXmlSocketPort()), request.getAttribute("client_xml_socket_port"));

		ArrayList messages = readProgress(3);
		String all = messages.toString();
		assertTrue(all, all.contains("resp_str='up-1 : 127.0.0.41 : Register OK'"));
		assertTrue(all, all.contains("resp_str='up-2 : 127.0.0.42 : Register OK'"));
		// up-3's failure text is expected to carry the URL error for nohost.
		assertTrue(all, all.contains("resp_str='up-3 : 127.0.0.43 : no protocol: nohost : nohost'"));
		// The totals come in the last result, which is second to last overall because the read
		// stops at the keep-alive after it: 3 total, 2 OK and 1 abort.
		String last = (String) messages.get(messages.size() - 2);
		assertTrue(last, last.endsWith("<resp_info registerTotal='3'/><resp_info registerOK='2'/><resp_info registerAbort='1'/></info>"));
		assertEquals("<resp_info resp_str='Connection_Check'/>", messages.get(messages.size() - 1));
		// the file is registered once: a later client with no new upload registers nothing
		messages = readProgress(0);
		assertFalse(messages.toString(), messages.toString().contains("<info>"));

		String csv = call(new NodeRegisterInfoCSVExportAction(), request("GET"));
		assertTrue(csv, csv.contains("\nup-1,127.0.0.41,") && csv.contains("\nup-2,127.0.0.42,") && !csv.contains("127.0.0.43"));
		NodeMapLinkInformation links = new NodeMapLinkModel().getNodeMapLinkInfo("all", null, null);
		int pair = links.getNode0address().indexOf("127.0.0.42");
		assertEquals("127.0.0.43", links.getNode1address().get(pair));
		assertEquals("127.0.0.42", links.getNode1address().get(links.getNode0address().indexOf("127.0.0.41")));
	}

	@Test
	public void indentedAndOneLineFilesGiveTheSameNodesAndLinks() throws Exception {
		upload(NODES);
		// The indented file gives 3 node rows and 2 link rows.
		assertEquals(3, NodeRegisterQueue.getInstance().getNodeInfoList().size());
		assertEquals(2, NodeRegisterQueue.getInstance().getLinkList().size());
		// Removes all whitespace between tags, so the same document on one line must give the same
		// rows.
		upload(NODES.replaceAll(">\\s+<", "><"));
		ArrayList nodes = NodeRegisterQueue.getInstance().getNodeInfoList();
		assertEquals(3, nodes.size());
		// Rows are String arrays indexed by the model's field-number constants. Row 2 is up-3,
		// with HTTP period 60.
		assertEquals("127.0.0.43", ((String[]) nodes.get(2))[NodeRegisterUploadModel.IPADDRESS_NUMBER]);
		assertEquals("60", ((String[]) nodes.get(2))[NodeRegisterUploadModel.HTTP_PERIOD_NUMBER]);
		ArrayList links = NodeRegisterQueue.getInstance().getLinkList();
		assertEquals(2, links.size());
		// Link rows are {NodeX, NodeY} pairs in document order.
		assertArrayEquals(new String[] { "127.0.0.42", "127.0.0.43" }, (String[]) links.get(1));

		try {
			// Node is closed while Node_Property is still open, so the document is not
			// well-formed.
			upload("<Node_Infomation_Root><Node><Node_Property><IPAddress>127.0.0.44</IPAddress></Node>");
			fail("a file that is not well-formed is reported");
		} catch (org.xml.sax.SAXException e) {
			// After the parse error, the queue must still hold the same list object as before, so
			// a failed parse leaves it as it was.
			assertSame(nodes, NodeRegisterQueue.getInstance().getNodeInfoList());
		}
		// a declared DTD is not fetched: the file is read as one without it
		upload(NODES.replace("<Node_Infomation_Root>", "<!DOCTYPE Node_Infomation_Root SYSTEM \"nodes.dtd\"><Node_Infomation_Root>"));
		// A new list object shows that the upload with the DOCTYPE went through.
		assertNotSame(nodes, NodeRegisterQueue.getInstance().getNodeInfoList());
		assertEquals(3, NodeRegisterQueue.getInstance().getNodeInfoList().size());
	}

	@Test
	public void aRowThatFailsIsAnAbortAndTheRowsAfterItRegister() throws Exception {
		ArrayList rows = new ArrayList();
		// The first row has only two fields and is expected to count as one abort. The 32-field
		// row after it, with only name and address set, must still register, giving 1 abort and 1
		// OK.
		rows.add(new String[] { "short", "127.0.0.47" });
		String[] row = new String[32];
		row[NodeRegisterUploadModel.NODENAME_NUMBER] = "up-8";
		row[NodeRegisterUploadModel.IPADDRESS_NUMBER] = "127.0.0.48";
		rows.add(row);
		new NodeBundleRegister().registerNode(rows, new ArrayList());
		assertEquals(1, NodeRegisterQueue.getInstance().getNodeRegisterAbort());
		assertEquals(1, NodeRegisterQueue.getInstance().getNodeRegisterOK());
	}

	@Test
	public void exportedDocumentHasEmptyFieldsAndUploadsAgain() throws Exception {
		NodeInformation first = node("127.0.0.45", "exp-1", "0");
		first.setEngineAddress(null);
		first.setNodeX(null);
		first.setPingThreshold(null);
		ArrayList nodes = new ArrayList();
		nodes.add(first);
		nodes.add(node("127.0.0.46", "exp-2", "0"));
		NodeMapLinkInformation link = new NodeMapLinkInformation();
		link.setNode0address(new ArrayList(java.util.Arrays.asList("127.0.0.45")));
		link.setNode1address(new ArrayList(java.util.Arrays.asList("127.0.0.46")));

		Document doc = new NodeRegisterInfoExportModel().createDocument(nodes, link);
		// createDocument is expected to set the given NodeInformation's null fields to empty
		// strings and to write them as empty elements.
		assertEquals("", first.getEngineAddress());
		assertEquals("", first.getNodeX());
		assertEquals("", first.getPingThreshold());
		Element property = (Element) doc.getElementsByTagName("Node_Property").item(0);
		for (String tag : new String[] { "EngineAddress", "Node_X", "PingThreshHold" }) {
			assertEquals(tag, "", property.getElementsByTagName(tag).item(0).getTextContent());
		}
		assertEquals("Node_Infomation_Root", doc.getDocumentElement().getNodeName());
		// Both nodes go under one Node element and the link under one Link element, the same
		// layout as NODES.
		assertEquals(2, ((Element) doc.getElementsByTagName("Node").item(0)).getElementsByTagName("Node_Property").getLength());
		assertEquals(1, ((Element) doc.getElementsByTagName("Link").item(0)).getElementsByTagName("Link_Property").getLength());

		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// An identity Transformer serializes the DOM. Its default XML output encoding is UTF-8,
		// which matches the decoding on the next line.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
		// Uploading the exported text must give back the two nodes in order and the one link.
		upload(xml.toString("UTF-8"));
		ArrayList queued = NodeRegisterQueue.getInstance().getNodeInfoList();
		assertEquals(2, queued.size());
		assertEquals("exp-1", ((String[]) queued.get(0))[NodeRegisterUploadModel.NODENAME_NUMBER]);
		assertEquals("127.0.0.46", ((String[]) queued.get(1))[NodeRegisterUploadModel.IPADDRESS_NUMBER]);
		assertArrayEquals(new String[] { "127.0.0.45", "127.0.0.46" }, (String[]) NodeRegisterQueue.getInstance().getLinkList().get(0));
	}
}
