/*
 * Maps the Core and Templated binding annotations to their engine classes and provides the single
 * Converters instance through which CoreEngine turns each flag's string arguments into its
 * parameter types.
 */
package org.q.app.engine.impl;

import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.vfs.FileObject;
import org.q.app.engine.context.UserVariables;
import org.q.app.general.ModuleBase;
import org.q.app.vfs.UrlResolver;
import org.q.app.vfs.VirtualFile;
import org.q.toolkit.convert.Converters;
import org.q.toolkit.convert.construct.AbstractConstructor;
import org.q.toolkit.convert.construct.StringConstructor;
import org.q.toolkit.io.RuntimeIOException;
import org.q.toolkit.lang.collection.NewCollection;

/**
 * Binds the two engines, the converters of their arguments and the one set of user variables.
 */
public class EngineModule extends ModuleBase {

	public static EngineModule instance() {
		return new EngineModule();
	}

	@Override
	protected void configure() {
		bind(Engine.class).annotatedWith(Engine.Core.class).to(CoreEngine.class);
		bind(Engine.class).annotatedWith(Engine.Templated.class).to(TemplatedEngine.class);
		// UserVariables is the type ContextMediator reads its user variables from.
		bindSingleton(UserVariables.class);
	}

	/**
	 * String, File, FileObject and VirtualFile (through {@link UrlResolver}), List split at white
	 * space and Map from <code>k1=v1#k2=v2</code>.
	 */
	@Provides
	@Singleton
	@SuppressWarnings("rawtypes")
	Converters converters() {
		return new Converters(new StringConstructor().createConverter(),
			new AbstractConstructor<File>() {
				@Override
				public File constructObject(String url) {
					// All three file types go through resolve, differing only in which view of the
					// resolved VirtualFile they return.
					return resolve(url).getLocalFile();
				}
			}.createConverter(),
			new AbstractConstructor<FileObject>() {
				@Override
				public FileObject constructObject(String url) {
					return resolve(url).getFileObject();
				}
			}.createConverter(),
			new AbstractConstructor<VirtualFile>() {
				@Override
				public VirtualFile constructObject(String url) {
					return resolve(url);
				}
			}.createConverter(),
			new AbstractConstructor<List>() {
				@Override
				public List constructObject(String words) {
					// Splits at any run of white space and drops empty words: "a  b" gives [a, b];
					// the list from Arrays.asList is fixed size.
					return Arrays.asList(StringUtils.split(words));
				}
			}.createConverter(),
			new AbstractConstructor<Map>() {
				@Override
				public Map constructObject(String pairs) {
					Map<String, String> map = NewCollection.map();
					for (String pair : StringUtils.split(pairs, '#')) {
						// Only the first = splits, so "a=1#b=x=y" gives a=1 and b=x=y; a pair
						// without = becomes a key with an empty value, and empty pieces between #
						// are skipped.
						map.put(StringUtils.substringBefore(pair, "="), StringUtils.substringAfter(pair, "="));
					}
					return map;
				}
			}.createConverter());
	}

	private static VirtualFile resolve(String url) {
		try {
			return UrlResolver.resolve(url);
		} catch (IOException e) {
			// The checked IOException is wrapped so resolve can be called from the constructObject
			// overrides, which declare none.
			throw new RuntimeIOException(e);
		}
	}

}
