package org.q.app.engine.impl;

import org.q.app.contract.ValidationException;
import org.q.app.contract.annotation.Doc;
import org.q.app.engine.parse.CommandLine;
import org.q.app.general.DetailMessage;

/**
 * Parses and checks a command line without running or resolving anything.
 */
public class InputExaminer {

	/**
	 * Returns the error, or the plugin's {@link Doc}.
	 */
	public DetailMessage examineRaw(String raw) {
		try {
			// Parses only: no plugin is instantiated and no variable is resolved.
			Doc doc = CommandLine.parse(raw).getPlugin().getAnnotation(Doc.class);
			// A plugin without @Doc gives an empty message, not an error.
			return DetailMessage.message(doc == null ? "" : doc.value());
		} catch (ValidationException e) {
			return DetailMessage.error(e.getMessage());
		}
	}

}
