/*
 * Adapts a Commons VFS FileObject to VirtualFile. The friendly URI is unescaped and re-escaped
 * into getUrlEscaped, which feeds equality and hashing. getUrl, getAbsolutePath, getName and the
 * other name forms are computed from that string. FileSystemException failures are rethrown as
 * RuntimeIOException, mostly with the quoted absolute path in the message.
 */
package org.q.app.vfs;

import java.io.File;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemException;
import org.apache.commons.vfs.provider.local.LocalFile;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.io.UrlTool;
import org.q.toolkit.lang.LogTemplate;
import org.q.toolkit.lang.Str;

class CommonsFile implements VirtualFile {

    private final FileObject file;

    CommonsFile(FileObject object) {
        this.file = object;
    }

    @Override
    public boolean exists() {
        String path = getAbsolutePath();
        try {
            // This reads as file.exists() || (isLocal() && the local file exists), so local files
            // get a second check through java.io.File on the absolute path.
            boolean exists = file.exists() || isLocal() && getLocalFile().exists();
            // When a missing file's path has leading or trailing whitespace, only a warning is
            // logged and the result is unchanged.
            if(!exists && !path.equals(path.trim())) {
                new LogTemplate(getClass()).warn("file path is not the same after trimming: %", path);
            }
            return exists;
        } catch (FileSystemException e) {
            throw new RuntimeIOException("Unable to determine if file exists: " + Str.quote(path), e);
        }
    }

    @Override
    public boolean isDirectory() {
        try {
            // A file type that can hold children counts as a directory.
            return this.file.getType().hasChildren();
        } catch (FileSystemException e) {
            throw new RuntimeIOException("Unable to determine directory type: " + Str.quote(getAbsolutePath()), e);
        }
    }

    @Override
    public boolean isFile() {
        try {
            // A file type that can hold content counts as a file.
            return this.file.getType().hasContent();
        } catch (FileSystemException e) {
            throw new RuntimeIOException("Unable to determine if this is a file: " + Str.quote(getAbsolutePath()), e);
        }
    }

    @Override
    public boolean isHidden() {
        try {
            return this.file.isHidden();
        } catch (FileSystemException e) {
            throw new RuntimeIOException("Unable to determine if file is hidden: " + Str.quote(getAbsolutePath()), e);
        }
    }

    @Override
    public VirtualFile[] listFiles() {
        try {
            // A null child array becomes an empty one, so callers never receive null.
            FileObject[] children = file.getChildren() == null ? new FileObject[0] : file.getChildren();
            VirtualFile[] result = new VirtualFile[children.length];
            for(int i=0; i<children.length; i++) {
                result[i] = new CommonsFile(children[i]);
            }
            return result;
        } catch (FileSystemException e) {
            throw new RuntimeIOException("Unable to retrieve children: " + Str.quote(getAbsolutePath()), e);
        }
    }

    @Override
    public VirtualFile getParentFile() {
        try {
            FileObject parent = file.getParent();
            if(parent == null) {
                // Returns null when there is no parent, the same case in which hasParent is false.
                return null;
            }
            return new CommonsFile(parent);
        } catch (FileSystemException e) {
            throw new RuntimeIOException("Unable to retrieve parent: " + Str.quote(getAbsolutePath()), e);
        }
    }

    @Override
    public boolean hasParent() {
        try {
            return file.getParent() != null;
        } catch (FileSystemException e) {
            throw new RuntimeIOException(Str.sub("Unable to determine if file has parent: %", getAbsolutePath()), e);
        }
    }

    @Override
    public boolean isLocal() {
        // Only files from the Commons VFS local provider count as local, and exists relies on this
        // for its java.io.File fallback.
        return file instanceof LocalFile;
    }

    @Override
    public File getLocalFile() {
        // Built from the absolute path, with no check that the file is local or exists.
        return new File(getAbsolutePath());
    }

    @Override
    public FileObject getFileObject() {
        return file;
    }

    @Override
    public VirtualFile resolveFile(String name) {
        try {
            // The FileObject resolves the name relative to this file.
            return new CommonsFile(this.file.resolveFile(name));
        } catch (FileSystemException e) {
            throw new RuntimeIOException(Str.sub("Unable to resolve child: % => %", getAbsolutePath(), name), e);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, which keeps the two consistent.
        return getUrlEscaped().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Any VirtualFile implementation is equal to this one if its escaped URL is the same
        // string.
        if(!(obj instanceof VirtualFile)) {
            return false;
        }
        VirtualFile other = (VirtualFile) obj;
        return getUrlEscaped().equals(other.getUrlEscaped());
    }

    @Override
    public String getUrlEscaped() {
        // The friendly URI is unescaped before it is escaped, so the escaping is rebuilt by
        // UrlTool rather than kept from the FileObject.
        return UrlTool.escape(UrlTool.unescape(file.getName().getFriendlyURI()));
    }

    @Override
    public String getUrl() {
        // Every derived URL form starts from the escaped URL, not from the FileObject directly.
        return UrlTool.unescape(getUrlEscaped());
    }


    @Override
    public String getAbsolutePath() {
        return UrlTool.getPath(getUrl());
    }

    @Override
    public String getName() {
        return UrlTool.getName(getUrl());
    }

    @Override
    public String getNameEscaped() {
        return UrlTool.getName(getUrlEscaped());
    }

    @Override
    public String getExtension() {
        // The extension and the base name are both cut from the unescaped name.
        return UrlTool.getExtension(getName());
    }

    @Override
    public String getBaseName() {
        return UrlTool.getBaseName(getName());
    }

    @Override
    public long getSize() {
        try {
            return getFileObject().getContent().getSize();
        } catch (FileSystemException e) {
            // Wrapped without the path message that the other methods add.
            throw new RuntimeIOException(e);
        }
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append(getUrlEscaped()).toString();
    }

}
