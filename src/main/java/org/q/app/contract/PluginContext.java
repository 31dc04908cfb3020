package org.q.app.contract;

import java.util.Map;

import org.q.toolkit.lang.concurrent.Prototype;

/**
 * This interface is the way a plugin gets access to the outside world (i.e. config props,
 * resources, gui elements, etc).
 */
@Prototype
public interface PluginContext {

	/**
	 * Name-to-value variables visible to the plugin through this context.
	 */
	Map<String, String> getVariables();

}
