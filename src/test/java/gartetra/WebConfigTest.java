/*
 * Checks the console's Struts and servlet wiring against the project tree. Forward and exception
 * paths must name files under src/main/webapp. Each Action source found by scanning src/main/java
 * must be mapped under its own simple name, and each HttpServlet source must have a url-pattern in
 * web.xml. A failing sort action is then passed through the configured exception handler to the
 * error page. All paths are relative, so the tests rely on the working directory being the project
 * root.
 */
package gartetra;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;
import org.apache.struts.config.ActionConfig;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.ForwardConfig;
import org.junit.BeforeClass;
import org.junit.Test;

import gartetra.struts.model.biz.SystemExceptionHandler;

/**
 * The web configuration: every action, servlet and forward of the console is wired, and an
 * action that fails ends on the error page.
 */
public class WebConfigTest {

	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
	}

	/**
	 * Walks the whole source tree recursively; try-with-resources closes the stream because
	 * Files.walk keeps directory handles open until it is closed.
	 */
	private static List<Path> sources() throws Exception {
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			return files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
	}

	@Test
	public void everyForwardNamesAPageThatExists() throws Exception {
		for (ActionConfig action : struts().findActionConfigs()) {
			// An action's own forward attribute is optional, so a null path is skipped rather than
			// checked.
			String path = action.getForward();
			if (path != null) {
				assertTrue(path, new File("src/main/webapp" + path).isFile());
			}
			for (ForwardConfig forward : action.findForwardConfigs()) {
				// The message joins the action path and forward name, so a failure points at the
				// exact broken entry.
				assertTrue(action.getPath() + " " + forward.getName(), new File("src/main/webapp" + forward.getPath()).isFile());
			}
		}
		for (ExceptionConfig exception : struts().findExceptionConfigs()) {
			assertTrue(exception.getPath(), new File("src/main/webapp" + exception.getPath()).isFile());
		}
	}

	@Test
	public void everyActionAndServletIsMapped() throws Exception {
		String webXml = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")));
		int actions = 0;
		for (Path source : sources()) {
			String text = new String(Files.readAllBytes(source));
			String name = source.getFileName().toString().replace(".java", "");
			// (?s) lets .* span lines, and the quoted file name must match the declared class. The
			// \b stops "extends ActionSupport" from counting. Only a literal "public class Name
			// extends Action" or "extends AbstractNodeAction" declaration matches, so other
			// modifiers or indirect subclasses are not counted.
			if (text.matches("(?s).*public class " + java.util.regex.Pattern.quote(name) + " extends (Action|AbstractNodeAction)\\b.*")) {
				assertNotNull(name, mapping("/" + name));
				// Compares the mapped type's simple name with the file name; without a dot,
				// lastIndexOf gives -1 and substring(0) keeps the whole type.
				assertEquals(name, mapping("/" + name).getType().substring(mapping("/" + name).getType().lastIndexOf('.') + 1));
				actions++;
			}
			// A plain text check, so any source containing the phrase must be mapped at /FileName
			// in web.xml.
			if (text.contains("extends HttpServlet")) {
				assertTrue(name, webXml.contains("<url-pattern>/" + name + "</url-pattern>"));
			}
		}
		// Pins the number of matching action classes, so adding or removing one means changing
		// this count.
		assertEquals(26, actions);
	}

	@Test
	public void failingActionShowsTheErrorPage() throws Exception {
		// The request carries only a sort column, and the test requires this run to throw.
		HttpServletRequest request = request("GET", "sortColumn", "alarmID");
		Exception failure = null;
		try {
			run("/AlarmViewSortAction", request);
		} catch (Exception e) {
			failure = e;
		}
		assertNotNull(failure);
		// Looks up the exception mapping registered for java.lang.Exception and checks that it
		// uses SystemExceptionHandler.
		ExceptionConfig config = struts().findExceptionConfig(Exception.class.getName());
		assertEquals(SystemExceptionHandler.class.getName(), config.getHandler());
		// Calls the handler directly with a null form and a throwaway writer, the way Struts would
		// after the action failed.
		ActionForward forward = new SystemExceptionHandler().execute(failure, config, mapping("/AlarmViewSortAction"), null, request,
				response(new java.io.StringWriter()));
		assertEquals("/WEB-INF/jsp/error.jsp", forward.getPath());
		// The handler must copy the failure's message into the request attribute named
		// errorMessege.
		assertEquals(failure.getMessage(), request.getAttribute("errorMessege"));
	}
}
