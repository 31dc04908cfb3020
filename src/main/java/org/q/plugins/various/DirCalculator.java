package org.q.plugins.various;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.ArrayUtils;
import org.q.app.contract.SingleThreadInterruptedException;
import org.q.toolkit.lang.Check;

/**
 * Calculates sizes of the children of a directory
 */
class DirCalculator {

  private final File dir;

  /**
   *
   * @param dir Directory to calculate children sizes of
   */
  DirCalculator(File dir) {
    // Only existence is checked; a plain file here makes listFiles return null in
    // createProperties.
    Check.isTrue(dir.exists(), "Directory does not exist: %", dir);
    this.dir = dir;
  }

  /**
   *
   * @return The information
   */
  Map<String, Object> createProperties() {
    // TreeMap keeps child names sorted for display.
    Map<String, Long> sizes = new TreeMap<>();
    long total = 0;
    for (File file : dir.listFiles()) {
      long size = calculate(file);
      sizes.put(file.getName(), size);
      total += size;
    }
    Map<String, Object> properties = new Hashtable<>();
    properties.put("location", dir.getAbsolutePath());
    // The total is the sum of direct children, each of which already includes its whole subtree.
    properties.put("parentSize", total);
    properties.put("childrenSizes", sizes);
    return properties;
  }

  /**
   * Calculates directory sizes recursively
   *
   * @param file
   *
   * @return The size of the file, or of all files nested in the directory
   */
  private long calculate(File file) {
    // Checked at every file so a long scan can be stopped; interrupted() also clears the flag.
    if (Thread.interrupted()) {
      throw new SingleThreadInterruptedException();
    }
    if (!file.isDirectory()) {
      // Files report their length in bytes; directory entries themselves add nothing.
      return file.length();
    }
    long size = 0;
    // An unreadable directory lists as null and adds nothing.
    for (File child : ArrayUtils.nullToEmpty(file.listFiles(), File[].class)) {
      size += calculate(child);
    }
    return size;
  }
}
