/*
 * Static entry points that turn a URL, optionally relative to a base FileObject, into a
 * VirtualFile through the Commons VFS manager. Fuzzy resolution is delegated to FuzzyUrlResolver.
 */
package org.q.app.vfs;

import java.io.IOException;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.VFS;
import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.concurrent.Stateless;

@Stateless
public class UrlResolver {

    private UrlResolver() {
    }

    public static VirtualFile resolve(String url, FileObject base) throws IOException {
    	// A null URL fails here, before it reaches VFS.
    	Check.notNull(url, "Cannot resolve <null>");
        return new CommonsFile(VFS.getManager().resolveFile(base, url));
    }
    
    public static VirtualFile resolve(String url) throws IOException {
        return resolve(url, null);
    }
    
    public static VirtualFile resolveFuzzy(String url, FileObject base) throws IOException {
        return FuzzyUrlResolver.resolveFuzzy(url, base);
    }

}
