package org.q.plugins.various;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.Validate;
import org.q.app.vfs.VirtualFile;
import org.q.app.vfs.VirtualFileComparator;

/**
 * Keeps track of the results. They are available globally using
 * {@link #instance()}. The popup design does not suit this plugin, so we use
 * global scoping to keep track of the matches.
 */
public class FileMatchResults {

  /**
   * Holds the results of the latest match run, replaced on each run, for access from scripts.
   */
  static final AtomicReference<FileMatchResults> MATCHES = new AtomicReference<FileMatchResults>();
  private final List<Map.Entry<VirtualFile, List<VirtualFile>>> queue;
  private VirtualFile directory;
  private List<VirtualFile> files;
  /**
   * Escaped URLs of the files that have been moved so far
   */
  private final Set<String> moved = new HashSet<String>();

  /**
   *
   * @param match Match results
   */
  FileMatchResults(Map<VirtualFile, List<VirtualFile>> match) {
    Validate.notNull(match);
    // Copies the entries so the match map can change without affecting the queue.
    this.queue = new ArrayList<Map.Entry<VirtualFile, List<VirtualFile>>>(match.entrySet());
    sortQueue();
  }

  /**
   *
   * @return Instance to work with, or null
   */
  public static FileMatchResults instance() {
    return MATCHES.get();
  }

  /**
   * Sort the queue by directory
   */
  private void sortQueue() {
    Collections.sort(this.queue, new Comparator<Map.Entry<VirtualFile, List<VirtualFile>>>() {
      /**
       * Directory path comparison
       */
      @Override
      public int compare(Map.Entry<VirtualFile, List<VirtualFile>> o1, Map.Entry<VirtualFile, List<VirtualFile>> o2) {
        return new VirtualFileComparator().compare(o1.getKey(), o2.getKey());
      }
    });
  }

  /**
   *
   * @return Directory to move matched files to
   */
  public VirtualFile getDirectory() {
    return directory;
  }

  /**
   *
   * @return Files to move
   */
  public VirtualFile[] getVirtualFiles() {
    // Throws if next has not been called yet, since files starts out null.
    return files.toArray(new VirtualFile[0]);
  }

  /**
   *
   * @param file Moves this file
   */
  public void setMoved(VirtualFile file) {
    setMoved(new VirtualFile[]{file});
  }

  /**
   *
   * @param all Moves all these files
   */
  private void setMoved(VirtualFile[] all) {
    for (VirtualFile file : all) {
      // Files are compared by escaped URL, so different objects for the same file count as one.
      moved.add(file.getUrlEscaped());
    }
  }

  /**
   * Switch to the next match
   */
  public void next() {
    // Moved files are pruned first, and emptied entries dropped, so the head holds only files still
    // to move.
    removeMovedVirtualFiles();
    if (queue.isEmpty()) {
      directory = null;
      files = null;
      return;
    }
    directory = queue.get(0).getKey();
    files = queue.get(0).getValue();
    queue.remove(0);
  }

  /**
   *
   * @return True if there are more files to match
   */
  public boolean hasMoreMatches() {
    // Pruning can empty and drop entries, so this reports only groups with unmoved files.
    removeMovedVirtualFiles();
    return !queue.isEmpty();
  }

  /**
   * Remove all queued virtual files from the current match that have been moved
   * so far
   */
  private void removeMovedVirtualFiles() {
    if (queue.isEmpty()) {
      return;
    }
    for (Iterator<VirtualFile> iter = queue.get(0).getValue().iterator(); iter.hasNext();) {
      if (moved.contains(iter.next().getUrlEscaped())) {
        iter.remove();
      }
    }
    if (queue.get(0).getValue().isEmpty()) {
      queue.remove(0);
      // Repeats until the head has unmoved files or the queue is empty.
      removeMovedVirtualFiles();
    }
  }
}
