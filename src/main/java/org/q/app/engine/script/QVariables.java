package org.q.app.engine.script;

import com.google.inject.Inject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.vfs.FileObject;
import org.q.app.engine.context.UserVariables;
import org.q.app.vfs.VirtualFile;
import org.q.toolkit.convert.ConversionException;
import org.q.toolkit.convert.Converters;
import org.q.toolkit.lang.Contract;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Variables available to a script through the <q>q</q> object. Values are
 * held as strings and converted to the requested type on read.
 */
@Contract
public class QVariables {

    private final Map<String,String> variables = NewCollection.map();
    @Inject
    private Converters convert;
    @Inject
    private UserVariables user;

    QVariables() {
    }


    public Set<String> getKeys() {
        return variables.keySet();
    }

    public String getString(String key) {
        return variables.get(key);
    }

    public String getSystemVariable(String key) {
        return user.getVariable(key);
    }

    public File getFile(String key) {
        return getType(File.class, key);

    }

    public FileObject getFileObject(String key) {
        return getType(FileObject.class,key);
    }

    public VirtualFile getVirtualFile(String key) {
       return getType(VirtualFile.class, key);
    }

    public List<String> getList(String key) {

        return getType(List.class , key);
    }

    /**
     * Converts the stored value to the given type, or returns null when the key is absent.
     */
    private <T> T getType(Class<T> type, String key) {
        if ( !variables.containsKey(key)) {
            return null;
        }
        try {
            return convert.to(type, getString(key));
        } catch (ConversionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Used by the script invoker to hand the context variables to the script.
     */
    void putAll(Map<String,String> variables ) {
        this.variables.putAll(variables);
    }


}
