package org.q.app.engine.context;

/**
 * Used for determining or signaling which file panel state is active.
 */
public enum Active {

  /**
   * Identifies one of the two file panels.
   */
  LEFT, RIGHT;

}
