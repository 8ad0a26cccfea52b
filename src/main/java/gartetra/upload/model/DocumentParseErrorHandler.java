package gartetra.upload.model;

import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of the validating parse of an uploaded node file: warnings and recoverable
 * validation errors (a file with no DTD) are logged, a file that is not well-formed stops the
 * parse.
 */
public class DocumentParseErrorHandler implements ErrorHandler {

	private static Logger logger = Logger.getLogger(DocumentParseErrorHandler.class.getName());

	public void warning(SAXParseException exception) throws SAXException {
		logger.warning("Line " + exception.getLineNumber() + " : " + exception.getMessage());
	}

	public void error(SAXParseException exception) throws SAXException {
		// Not rethrown, so validation errors such as a missing DTD let the parse go on.
		logger.warning("Line " + exception.getLineNumber() + " : " + exception.getMessage());
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		logger.severe("Line " + exception.getLineNumber() + " : " + exception.getMessage());
		// Rethrowing is what stops the parse; the caller receives this exception.
		throw exception;
	}
}
