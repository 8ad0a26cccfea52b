package gartetra.upload;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * The node file of the node upload form.
 */
public class NodeRegisterUploadForm extends ActionForm {

	/**
	 * Keeps the serialized form of the form bean stable while its fields are unchanged.
	 */
	private static final long serialVersionUID = 3371986544610733541L;

	/**
	 * Filled by Struts from the multipart field named file.
	 */
	private FormFile file;

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}
}
