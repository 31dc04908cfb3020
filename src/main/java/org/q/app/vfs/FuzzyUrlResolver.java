/*
 * Resolves a loosely typed path in two steps that share the found field and the path stack. The
 * constructor walks up from the full path to the nearest existing directory, pushing each dropped
 * segment. resolveChildFuzzy then pops the segments and descends by wildcard match among child
 * directories. Only resolveFuzzy creates instances, and it runs both steps in order.
 */
package org.q.app.vfs;

import java.io.IOException;
import java.util.Stack;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.vfs.FileObject;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.io.UrlTool;
import org.q.toolkit.lang.LogTemplate;
import org.q.toolkit.lang.collection.NewCollection;

class FuzzyUrlResolver {

    private final LogTemplate log = new LogTemplate(getClass());
    private final Stack<String> path = NewCollection.stack();
    private VirtualFile found = null;

    private FuzzyUrlResolver(String url, FileObject base) throws IOException {
        resolveExistingParent(url, base);
    }

	private void resolveExistingParent(String url, FileObject base) throws IOException {	
		for(String current = preProcessFuzzyUrl(url); current != null; current = UrlTool.removeSlash(UrlTool.getParent(current))) {
        	found = UrlResolver.resolve(current, base);
        	// An existing plain file does not stop the walk: its name is pushed and its parent is
        	// tried.
        	if(found.exists() && found.isDirectory()) {
        		break;
        	}
        	// If the base itself doesn't exist, restart from its parent.
        	if(!base.exists()) {
        		// Note: . resolves to self.
        		resolveExistingParent(".", base.getParent());
        		return;
        	}
        	// The deepest segment is pushed first, so popping later yields the segment nearest the
        	// existing directory first.
        	path.push(UrlTool.getName(current));
        }	
		RuntimeIOException.unless(found.exists(), "unable to resolve path %", url);
	}

	static String preProcessFuzzyUrl(String url) {
		boolean isUrl = StringUtils.contains(url, ':');
		String slashes = url.replaceAll("\\\\","/");
		String path = isUrl ? UrlTool.getPath(slashes) : slashes; 
		return StringUtils.removeEnd(slashes, path) + path.replaceAll("/(?=/)", "/*");
	}

    public static VirtualFile resolveFuzzy(String url, FileObject base) throws IOException {
    	return new FuzzyUrlResolver(url, base).resolveChildFuzzy();
    }

	private VirtualFile resolveChildFuzzy() throws IOException {
		log.trace("resolving % in %", path, found);
        while(!path.isEmpty()) {
        	String name = UrlTool.removeSlash(path.pop());
        	VirtualFile[] children = VirtualFiles.getDirsAlphabetically(found);
        	TreeSet<String> names = VirtualFiles.getNamesAlphabetically(children);
        	log.trace("looking for % in %", name, names);
        	String match = new WildcardResolver(name, names).resolve();
            if(match == null) {
            	log.info("Could not find child % in %", name, names);
            	// When no child matches, the search ends at the deepest directory reached instead
            	// of failing.
            	return found;
            }

            found = VirtualFiles.findNamedChild(children, match);
        }
        log.debug("Returning match % for path %", found, path);
		return found;
	}

}
