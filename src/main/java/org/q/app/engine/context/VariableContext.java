package org.q.app.engine.context;

import com.google.inject.ImplementedBy;

import java.util.Map;

/**
 * Variables relative to how the user has set up the application: for example current directory,
 * selected file, etc.
 */
@ImplementedBy(UserVariables.class)
public interface VariableContext {

	/**
	 * Returns null when the name is not set.
	 */
	String getVariable(String name);

	Map<String, String> getVariables();

	void setVariable(String name, String value);

	/**
	 * Sets the value for this session and also writes it to disk.
	 */
	void setPermanentVariable(String name, String value);

	String getVariable(String name, String ifAbsent);

}
