/*
 * Singleton variable store whose entries are persisted in plugins/bookmark/bookmarks.ini through
 * the inherited permanent-variable methods.
 */
package org.q.app.engine.context;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.q.app.config.ConfigurableResources;

@Singleton
public class BookmarkStore extends AbstractUserContext {

	@Inject
	BookmarkStore(ConfigurableResources resources) {
		super(resources, "plugins/bookmark/bookmarks.ini");
	}
}
