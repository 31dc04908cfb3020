package org.q.app.ui.bind;

import java.util.List;

import org.q.toolkit.lang.Check;
import org.q.toolkit.lang.CollectionCheck;
import org.q.toolkit.lang.pattern.PatternTool;

/**
 * A binding for {@link ComponentMap} is defined in different ways:
 * {@code someComponentId $LISTENER = someActionId} always uses a listener {@code $LISTENER} with the
 * same name from {@link ConfigureListener}.<br>
 * {@code someComponentId anything else = someActionId} receives a keystroke.<br>
 * <br>
 * A component id never contain any blanks and should be valid java identifiers.
 *
 */
class BindingEntry {

    private final String actionId;
    private final String componentId;
    private final String binding;

    public BindingEntry(String key, String value) {
        Check.notEmpty(value);
        actionId = value.trim();

        List<String>groups = parse(key);
        componentId = groups.get(1);
        binding = groups.get(2);
    }

    private List<String>parse(String key) {
        Check.notEmpty(key);
        // Group 1 is the component id (no colon, dollar sign or whitespace), then an optional
        // colon, then group 2 takes the rest as the binding. Example: "list:$CLICK1" gives "list"
        // and "$CLICK1", and "area CTRL A" gives "area" and " CTRL A".
        List<String>groups = PatternTool.getGroups("([^:$\\s]++):?+(.++)", key.trim());
        // An empty group list means the key did not match the pattern.
        CollectionCheck.notEmpty(groups, "Unable to parse entry %", key);
        return groups;
    }

    /**
     * @return the component part of the key in {@code key = value}.
     */
    String getComponentId() {
        return componentId;
    }

    /**
     * @return e.g. the value in {@code key = value}.
     */
    String getActionId() {
        return actionId;
    }

    /**
     * @return the binding, e.g. "CNTRL+A" or "$WINDOW_CLOSING" as from {@link ConfigureListener}.
     */
    String getBinding() {
        return binding;
    }

}
