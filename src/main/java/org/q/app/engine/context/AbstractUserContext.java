/*
 * Keeps name-value variables in a concurrent in-memory map seeded from an ini file at a path the
 * subclass chooses. Plain sets change only memory. Permanent sets also update the loaded file map
 * and rewrite the whole file through savePermanentVariables, which subclasses may override to
 * filter what is written.
 */
package org.q.app.engine.context;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.q.app.config.ConfigurableResources;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.collection.NewCollection;

public abstract class AbstractUserContext implements VariableContext {

  /**
   * Holds both session-only and permanent values; every lookup reads this map.
   */
  private final Map<String, String> memory = NewCollection.concurrentMap();
  private final Map<String, String> permanent;
  private final ConfigurableResources resources;
  private final String path;

  AbstractUserContext(ConfigurableResources resources, String path) {
    this.resources = resources;
    this.path = path;
    this.permanent = resources.loadIniFile(path);
    memory.putAll(permanent);
  }

  @Override
  public Map<String, String> getVariables() {
    // A read-only view, so callers see later changes but cannot write through it.
    return Collections.unmodifiableMap(memory);
  }

  @Override
  public void setVariable(String name, String value) {
    // Runs before the write, so a value that Check.notBlank rejects leaves memory unchanged.
    Check.notBlank(value);
    this.memory.put(name, value);
  }

  @Override
  public void setPermanentVariable(String name, String value) {
    setVariable(name, value);
    permanent.put(name, value);
    // The whole permanent map is written each time, not only the changed entry; an IOException
    // surfaces as RuntimeIOException after memory and permanent have already been updated.
    savePermanentVariables(permanent);
  }

  void savePermanentVariables(Map<String, String> variables) {
    try {
      resources.storeIniFile(path, variables);
    } catch (IOException e) {
      throw new RuntimeIOException("Unable to save Variables; " + e.getMessage(), e);
    }
  }

  @Override
  public String getVariable(String name) {
    return memory.get(name);
  }

  @Override
  public String getVariable(String name, String ifAbsent) {
    // Example: with no entry for name, getVariable(name, "x") returns "x".
    return getVariable(name) == null ? ifAbsent : getVariable(name);
  }

}
