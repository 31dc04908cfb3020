package org.q.plugins.various;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.q.app.vfs.VirtualFile;
import org.q.app.vfs.VirtualFiles;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.collection.MapTool;
import org.q.toolkit.lang.pattern.PatternTool;

/**
 * Removes selected portions and sets the left entity in relation to the right
 */
class FileMatcher {

  private final VirtualFile filesParent;
  private final VirtualFile dirsParent;
  /**
   * Regex applied to the dir names. One capturing group, (.*) by default
   */
  private String dirSelector = "(.*+)";
  /**
   * Regex separating the search words in the selected dir names
   */
  private Pattern dirWords = Pattern.compile("\\s++");
  /**
   * Regex applied to the file names. One capturing group, (.*) by default
   */
  private String fileSelector = dirSelector;

  /**
   *
   * @param files Files to match into the specified directories
   * @param dirs Parent of the target directories
   */
  FileMatcher(VirtualFile files, VirtualFile dirs) {
    this.dirsParent = dirs;
    this.filesParent = files;
    // Existence checks below rely on both arguments being present.
    Check.notNull(files, dirs);
    Check.isTrue(files.exists(), "File does not exist: %", files);
    Check.isTrue(dirs.exists(), "File does not exist: %", dirs);
  }

  /**
   *
   * @param regex Regex for selecting file names
   */
  void setFileSelector(String regex) {
    checkSingleGroup(regex);
    this.fileSelector = regex;
  }

  /**
   *
   * @param regex Regex for selecting dir names
   */
  void setDirSelector(String regex) {
    checkSingleGroup(regex);
    this.dirSelector = regex;
  }

  /**
   *
   * @param regex Regex for separating search words in the dir names
   */
  void setDirWords(String regex) {
    this.dirWords = Pattern.compile(regex);
  }

  /**
   *
   * @return Meta data to store in user variables
   */
  Map<String, ?> createProperties() {
    return MapTool.of("from", filesParent, "to", dirsParent);
  }

  /**
   *
   * @param regex Any Regex
   */
  private void checkSingleGroup(String regex) {
    // Matching an empty string is enough to read the group count, which depends on the pattern,
    // not the input.
    boolean valid = Pattern.compile(regex).matcher("").groupCount() == 1;
    Validate.isTrue(valid, "Expected exactly 1 capturing group in regex: '" + regex + "'");
  }

  /**
   *
   * @param regex Pattern to push the file through
   * @param name File name to process
   *
   * @return Only group 1, or the full name
   */
  static String applySelector(String regex, String name) {
    // Per the docs, yields group 1 or the full name when the regex does not apply.
    return PatternTool.getGroup1(regex, name);
  }

  /**
   *
   * @param name Extract search words from this raw name
   *
   * @return Words to search for in the file names
   */
  private List<String> getSearchWords(String name) {
    // Split on the separator regex, for example "foo bar" becomes "foo" and "bar".
    return Arrays.asList(dirWords.split(name));
  }

  /**
   * Executes the matches by scanning for target directories and matching files
   * for move
   *
   * @return Moves to perform. Files are moved into the directory they are
   * referenced by
   */
  Map<VirtualFile, List<VirtualFile>> match() {
    List<VirtualFile> files = listFiles();
    Map<VirtualFile, List<VirtualFile>> result = new Hashtable<VirtualFile, List<VirtualFile>>();

    for (VirtualFile dir : listDirectories()) {
      // The dir name is first narrowed by the selector, then split into words.
      String derived = applySelector(dirSelector, dir.getBaseName());
      List<String> search = getSearchWords(derived);
      List<VirtualFile> matches = findMatchingFiles(files, search);
      // Dirs without matching files are left out, so every result entry has at least one file.
      if (matches.size() > 0) {
        result.put(dir, matches);
      }
    }
    return result;
  }

  /**
   * Find all files that match all search words
   *
   * @param files All files to search through
   * @param search All search words
   *
   * @return Matches, may be of size 0
   */
  List<VirtualFile> findMatchingFiles(List<VirtualFile> files, List<String> search) {
    List<VirtualFile> matches = new ArrayList<VirtualFile>();
    for (VirtualFile file : files) {
      String name = applySelector(fileSelector, file.getBaseName());
      // Added first and removed on the first missing word, so only files containing every word
      // stay; an empty word list matches all files.
      matches.add(file);
      for (String word : search) {
        if (!StringUtils.containsIgnoreCase(name, word)) {
          matches.remove(file);
          break;
        }
      }
    }
    return matches;
  }

  /**
   *
   * @return List all files in the parent directory
   */
  private List<VirtualFile> listFiles() {
    List<VirtualFile> result = new ArrayList<VirtualFile>();
    // Alphabetical order fixes the order of files within each match.
    for (VirtualFile file : VirtualFiles.getChildrenAlphabetically(filesParent)) {
      // Only plain existing files count; subdirectories of the source are never matched.
      if (file.isFile() && file.exists()) {
        result.add(file);
      }
    }
    return result;
  }

  /**
   *
   * @return List all directories in the parent directory
   */
  private List<VirtualFile> listDirectories() {
    List<VirtualFile> result = new ArrayList<VirtualFile>();
    for (VirtualFile file : dirsParent.listFiles()) {
      if (file.isDirectory() && file.exists()) {
        result.add(file);
      }
    }
    return result;
  }
}
