package gartetra.struts.model.biz;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

/**
 * Class that handles unexpected exceptions. This class intercepts unexpected 
 * exceptions and handles jumping to Error Page. 
 *
 */
public class SystemExceptionHandler extends ExceptionHandler
{
	/** logger */
    private static Logger logger = null;
	
    /**
     * This method handles unexpected exceptions to jump to Error Page. 
     * @param exception Interceptted exception.
     * @param exceptionConfig Definition contents of exception handlers. 
     * @param mapping ActionMapping when an exception occurs. 
     * @param form ActionForm corresponding to the object requested by the transition source. 
     * @param request Request object. 
     * @param response Response object. 
     * @return ActionForward of the jump destination. 
     * @throws ServletException 
     */
    @Override
    public ActionForward execute
    (
        Exception			exception,
        ExceptionConfig   	exceptionConfig,
        ActionMapping		mapping,
        ActionForm			form,
        HttpServletRequest	request,
        HttpServletResponse	response
    )throws ServletException
    {
    	// The static logger is reassigned on every call, so the first call leaves no lasting state
    	// behind.
    	logger = Logger.getLogger(this.getClass().getName());
    	
        // Get value from Exception Class
        String errorMessage = "Unknown error.";
        // Falls back to "Unknown error." when the exception or its localized message is null.
        if((exception != null) && (exception.getLocalizedMessage() != null))
        {
            errorMessage = exception.getLocalizedMessage();
        }
        
        // Set before super.execute so the forwarded error page can read this attribute.
        request.setAttribute(
            "errorMessege", errorMessage);
        
        // Carry out process. 
        ActionForward ret =super.execute(
            exception, exceptionConfig, mapping, form, request, response);
        
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The stack trace is logged only when a message exists. An exception with a null message
        // goes unlogged.
        if((exception != null) && (exception.getLocalizedMessage() != null))
        {
            logger.warning(exception.getMessage());
            exception.printStackTrace(pw);
            logger.warning(sw.toString());
        }
        return ret;
    }
}
