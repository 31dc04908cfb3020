/*
 * Holds the two panel snapshots plus a flag for which side is active, and resolves the active and
 * inactive sides from that flag.
 */
package org.q.app.engine.context;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.q.toolkit.lang.concurrent.Immutable;

/**
 * Represents a snapshot of the engine right before a plugin is invoked.
 */
@Immutable
public class EngineSnapshot {

  private final Active active;
  private final FileSnapshot left;
  private final FileSnapshot right;

  public EngineSnapshot(Active active, FileSnapshot left, FileSnapshot right) {
    this.active = active;
    this.left = left;
    this.right = right;
  }

  public FileSnapshot getActive() {
    // Any value other than LEFT selects right: with RIGHT, getActive returns right and getInactive
    // returns left.
    return active == Active.LEFT ? left : right;
  }

  public FileSnapshot getInactive() {
    return active == Active.LEFT ? right : left;
  }

  public FileSnapshot getLeft() {
    return left;
  }

  public FileSnapshot getRight() {
    return right;
  }

  @Override
  public String toString() {
    // Reports the active side's cursor file but the inactive side's directory.
    return new ToStringBuilder(this).append("active", getActive().getFile()).append("inactive", getInactive().getDir())
        .toString();
  }
}
