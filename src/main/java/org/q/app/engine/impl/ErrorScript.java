/*
 * Every call both logs and alerts; the log gets the full exception, the alert only a short text.
 */
package org.q.app.engine.impl;

import com.google.inject.Inject;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.q.app.engine.script.ScriptConfig;
import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;
import org.q.toolkit.lang.LogTemplate;
import org.q.toolkit.lang.Str;
import org.q.toolkit.lang.collection.MapTool;

/**
 * Logs a failed command and shows it to the user with the <code>alert</code> of
 * <code>qPopups</code>.
 */
public class ErrorScript {

	private final LogTemplate log = new LogTemplate(getClass());

	@Inject
	private SwingScript script;

	public void invoke(String command, Exception exception) {
		log.error(Str.sub("Command % failed", Str.quote(command)), exception);
		ScriptInvocation invocation = new ScriptInvocation("qPopups");
		invocation.setCode("alert(message);");
		// E.g. command ls failing with root cause IOException: denied gives ls, a newline, then
		// IOException: denied; trim drops the edges when either part is blank.
		String message = Str.sub("%\n%", command, ExceptionUtils.getRootCauseMessage(exception)).trim();
		// The message binding is the variable that the code alert(message) reads.
		script.invoke(new ScriptConfig(MapTool.of("message", message)), invocation);
	}

}
