package org.q.app.engine.impl;

import com.google.inject.Inject;

/**
 * Runs <code>replace &lt;raw&gt;</code> through the core engine, so <code>${name}</code> tokens are
 * filled first.
 */
class TemplatedEngine implements Engine {

	@Inject
	@Core
	private Engine engine;

	@Override
	public void invoke(String raw) {
		// The space separates the command name replace from the raw line, which becomes its text.
		engine.invoke("replace " + raw);
	}

}
