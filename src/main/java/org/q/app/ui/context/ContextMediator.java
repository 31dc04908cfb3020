/*
 * Panel state lives in two places: the shown folder per side in dirs, set by open, and the cursor
 * and selection, read live from each JList when variables are asked for. getEngineVariables builds
 * a fresh map from both on each call.
 */
package org.q.app.ui.context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.ListModel;

import org.q.app.engine.context.Active;
import org.q.app.engine.context.EngineSnapshot;
import org.q.app.engine.context.FileSnapshot;
import org.q.app.engine.context.UserVariables;
import org.q.app.ui.render.browser.VirtualFileWrapper;
import org.q.app.vfs.VirtualFile;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Keeps the state of the two file panels, the lists <code>q.main.left</code> and
 * <code>q.main.right</code>, and hands it to the engine as variables.
 */
@Singleton
public class ContextMediator {

    @Inject
    private Provider<Map<String, Object>> components;
    @Inject
    private UserVariables variables;
    private final Map<Active, VirtualFile> dirs = NewCollection.concurrentMap();
    /**
     * volatile so a side set on one thread is seen by the next getEngineVariables on another.
     */
    private volatile Active active = Active.LEFT;

    /**
     * The user variables plus <code>dir</code>, <code>file</code> (the cursor's entry) and
     * <code>files</code> (the selected entries, space separated) of the active panel and
     * <code>dir~</code>, <code>file~</code>, <code>files~</code> of the other, as escaped URLs.
     */
    public Map<String, String> getEngineVariables() {
        Map<String, String> result = NewCollection.map();
        // User variables go in first, so a user variable named dir or file is replaced by the
        // panel's value.
        result.putAll(variables.getVariables());
        EngineSnapshot snapshot = new EngineSnapshot(active, snapshot(Active.LEFT), snapshot(Active.RIGHT));
        put(result, "", snapshot.getActive());
        put(result, "~", snapshot.getInactive());
        return result;
    }

    /**
     * Lists the folder in the panel of the given side.
     */
    public void open(Active side, VirtualFile dir) {
        JList<Object> list = getList(side);
        // The new list data replaces the whole model, dropping the old selection before index 0 is
        // selected.
        list.setListData(new VirtualFileWrapper(dir).list(false));
        list.setSelectedIndex(0);
        dirs.put(side, dir);
    }

    public Active getActive() {
        return active;
    }

    public void setActive(Active side) {
        active = side;
    }

    private FileSnapshot snapshot(Active side) {
        JList<Object> list = getList(side);
        ListModel<Object> model = list.getModel();
        // The lead index can be -1 or past the model's end, and file stays null then.
        int cursor = list.getLeadSelectionIndex();
        VirtualFile file = cursor >= 0 && cursor < model.getSize() ? unwrap(model.getElementAt(cursor)) : null;
        List<VirtualFile> files = NewCollection.list();
        for (Object selected : list.getSelectedValuesList()) {
            files.add(unwrap(selected));
        }
        return new FileSnapshot(dirs.get(side), file, files);
    }

    /**
     * Assumes every list entry is a VirtualFileWrapper, as open puts in.
     */
    private static VirtualFile unwrap(Object entry) {
        return ((VirtualFileWrapper) entry).getVirtualFile();
    }

    private static void put(Map<String, String> result, String suffix, FileSnapshot snapshot) {
        // A missing part adds no key, so e.g. $file~ on an empty panel fails as an unset variable
        // instead of giving an empty value.
        if (snapshot.getDir() != null) {
            result.put("dir" + suffix, snapshot.getDir().getUrlEscaped());
        }
        if (snapshot.getFile() != null) {
            result.put("file" + suffix, snapshot.getFile().getUrlEscaped());
        }
        if (!snapshot.getFiles().isEmpty()) {
            List<String> urls = NewCollection.list();
            for (VirtualFile file : snapshot.getFiles()) {
                urls.add(file.getUrlEscaped());
            }
            // E.g. two selected files give their two escaped URLs joined by one space.
            result.put("files" + suffix, String.join(" ", urls));
        }
    }

    @SuppressWarnings("unchecked")
    private JList<Object> getList(Active side) {
        // The component map is fetched on every call, so the lists are looked up by name each
        // time.
        return (JList<Object>) components.get().get(side == Active.LEFT ? "q.main.left" : "q.main.right");
    }

}
