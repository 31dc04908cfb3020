/*
 * Value holder for one panel: its directory, the file under the cursor, and the listing kept as
 * the list that ListTool.unmodifiableCopy returns.
 */
package org.q.app.engine.context;

import java.util.List;

import org.q.app.vfs.VirtualFile;
import org.q.toolkit.lang.collection.ListTool;
import org.q.toolkit.lang.concurrent.Immutable;

/**
 * Current file panel state: current directory, cursor, and file listing.
 */
@Immutable
public class FileSnapshot {

  private final VirtualFile dir;
  private final VirtualFile file;
  private final List<VirtualFile> files;

  public FileSnapshot(VirtualFile dir, VirtualFile file, List<VirtualFile> files) {
    this.dir = dir;
    this.file = file;
    this.files = ListTool.unmodifiableCopy(files);
  }

  public VirtualFile getDir() {
    return dir;
  }

  public VirtualFile getFile() {
    return file;
  }

  public List<VirtualFile> getFiles() {
    // Returns the same stored list on every call.
    return files;
  }

}
