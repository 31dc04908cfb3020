/*
 * Supplies the injected String-to-Object component map as a read-only view over ComponentMap,
 * built again on each get.
 */
package org.q.app.ui;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.Collections;
import java.util.Map;

import org.q.app.ui.bind.ComponentMap;

class ComponentProvider implements Provider<Map<String, Object>> {

    @Inject
    private ComponentMap componentMap;

    @Override
    public Map<String, Object> get() {
        // Wrapping adapts the wildcard value type of getMap to Object.
        return Collections.unmodifiableMap(componentMap.getMap());
    }
}
