// Stand-in for the org.q toolkit (not served by any registry): commons-logging with % templates.
package org.q.toolkit.lang;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A commons-logging log whose messages are {@code %} templates, filled only when the level is on.
 */
public class LogTemplate {

	private final Log log;

	public LogTemplate(Class<?> type) {
		this.log = LogFactory.getLog(type);
	}

	public void trace(String template, Object... args) {
		if (log.isTraceEnabled()) {
			log.trace(Str.sub(template, args));
		}
	}

	public void debug(String template, Object... args) {
		if (log.isDebugEnabled()) {
			log.debug(Str.sub(template, args));
		}
	}

	public void info(String template, Object... args) {
		if (log.isInfoEnabled()) {
			log.info(Str.sub(template, args));
		}
	}

	public void warn(String template, Object... args) {
		if (log.isWarnEnabled()) {
			log.warn(Str.sub(template, args));
		}
	}

	public void error(String message, Throwable cause) {
		log.error(message, cause);
	}

}
