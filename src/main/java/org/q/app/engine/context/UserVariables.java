/*
 * Variable context backed by the user's variables.ini. When saving, it compares values against a
 * variables.ini of the same name read from the application resources.
 */
package org.q.app.engine.context;

import com.google.inject.Inject;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.q.app.config.ApplicationResources;
import org.q.app.config.ConfigurableResources;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Stores variables that the user has manually chosen to override.
 */
public class UserVariables extends AbstractUserContext {

	Map<String, String> defaults;

	@Inject
	UserVariables(ConfigurableResources resources, ApplicationResources application) {
		super(resources, "variables.ini");
		try {
			// A read failure here aborts construction, wrapped as RuntimeIOException.
			defaults = application.loadIniFile("variables.ini");
		} catch (IOException e) {
			throw new RuntimeIOException("Unable to read variables.ini", e);
		}
	}

	/** Stores only values that differ from the application defaults. */
	@Override
	void savePermanentVariables(Map<String, String> variables) {
		Map<String, String> store = NewCollection.map();
		for (String name : variables.keySet()) {
			// StringUtils.equals treats two nulls as equal, so a name absent from defaults is kept
			// unless its value is null. Example: with defaults editor=vi, saving editor=vi and
			// theme=dark writes only theme=dark.
			if (!StringUtils.equals(variables.get(name), defaults.get(name))) {
				store.put(name, variables.get(name));
			}
		}
		super.savePermanentVariables(store);
	}

}
