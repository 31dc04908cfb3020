// Stand-in for the org.q toolkit (not served by any registry): builds an object tree from XML by reflection.
package org.q.toolkit.xml;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang3.StringUtils;
import org.q.toolkit.convert.ConversionException;
import org.q.toolkit.convert.Converters;
import org.q.toolkit.lang.Str;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an object tree from an XML file. Processing instructions whose target is the prefix name
 * the packages (separated by white space) where element names are looked up as classes, the first
 * package that has the class winning. Each element is made by its no-argument constructor; each
 * attribute, in document order, calls the public one-argument setter {@code setName} whose
 * parameter type the converters can make from the value; each child, when it ends, is handed to
 * the most specific public one-argument {@code add} of its parent that accepts it.
 */
public class SaxReflectionReader {

	/**
	 * Setters are tried with a String parameter after the others, since any value converts to a
	 * String, and compiler-made bridges last.
	 */
	private static final Comparator<Method> SETTER_ORDER = Comparator
			.comparing(Method::isBridge)
			.thenComparing(method -> method.getParameterTypes()[0] == String.class)
			.thenComparing(method -> method.getParameterTypes()[0].getName());

	private final String processingPrefix;
	private final Converters converters;

	public SaxReflectionReader(String processingPrefix, Converters converters) {
		this.processingPrefix = processingPrefix;
		this.converters = converters;
	}

	/**
	 * @param path a file system path
	 * @return the object of the root element
	 */
	public Object readXmlFile(String path) throws Exception {
		Handler handler = new Handler();
		SAXParserFactory.newInstance().newSAXParser().parse(new File(path), handler);
		return handler.root;
	}

	private class Handler extends DefaultHandler {

		private final List<String> packages = new ArrayList<String>();
		private final Deque<Object> open = new ArrayDeque<Object>();
		private Object root;

		@Override
		public void processingInstruction(String target, String data) {
			if (processingPrefix.equals(target) && data != null) {
				for (String name : StringUtils.split(data)) {
					packages.add(name);
				}
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			Object object = create(qName);
			for (int i = 0; i < attributes.getLength(); i++) {
				set(object, attributes.getQName(i), attributes.getValue(i));
			}
			open.push(object);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			Object child = open.pop();
			if (open.isEmpty()) {
				root = child;
			} else {
				add(open.peek(), child);
			}
		}

		private Object create(String name) throws SAXException {
			Class<?> type = findClass(name);
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				return constructor.newInstance();
			} catch (InvocationTargetException e) {
				throw failure(e.getCause(), "Constructor of % failed", type.getName());
			} catch (ReflectiveOperationException | RuntimeException e) {
				throw failure(e, "Unable to create % for element %", type.getName(), name);
			}
		}

		private Class<?> findClass(String name) throws SAXException {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) {
				loader = SaxReflectionReader.class.getClassLoader();
			}
			for (String pack : packages) {
				try {
					return Class.forName(pack + "." + name, true, loader);
				} catch (ClassNotFoundException e) {
					// Not in this package; try the next one.
				}
			}
			throw new SAXException(Str.sub("No class % in the packages %", name, packages));
		}

		private void set(Object object, String attribute, String value) throws SAXException {
			String name = "set" + StringUtils.capitalize(attribute);
			List<Method> setters = new ArrayList<Method>();
			for (Method method : object.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == 1) {
					setters.add(method);
				}
			}
			if (setters.isEmpty()) {
				throw new SAXException(Str.sub("No public one-argument % in %", name,
						object.getClass().getName()));
			}
			setters.sort(SETTER_ORDER);
			ConversionException last = null;
			for (Method setter : setters) {
				Object converted;
				try {
					converted = converters.to(setter.getParameterTypes()[0], value);
				} catch (ConversionException e) {
					last = e;
					continue;
				}
				call(setter, object, converted);
				return;
			}
			throw failure(last, "No % of % takes %", name, object.getClass().getName(), Str.quote(value));
		}

		private void add(Object parent, Object child) throws SAXException {
			Method best = null;
			for (Method method : parent.getClass().getMethods()) {
				if (method.getName().equals("add") && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(child) && isMoreSpecific(method, best)) {
					best = method;
				}
			}
			if (best == null) {
				throw new SAXException(Str.sub("No public add of % takes %", parent.getClass().getName(),
						child.getClass().getName()));
			}
			call(best, parent, child);
		}

		private boolean isMoreSpecific(Method method, Method than) {
			Class<?> type = method.getParameterTypes()[0];
			return than == null || than.getParameterTypes()[0].isAssignableFrom(type);
		}

		private void call(Method method, Object target, Object argument) throws SAXException {
			try {
				method.invoke(target, argument);
			} catch (InvocationTargetException e) {
				throw failure(e.getCause(), "% of % failed", method.getName(), target.getClass().getName());
			} catch (IllegalAccessException e) {
				throw failure(e, "Unable to call % of %", method.getName(), target.getClass().getName());
			}
		}

		/**
		 * @return a SAXException with the filled template and the cause; an Error is thrown as it is
		 */
		private SAXException failure(Throwable cause, String template, Object... args) {
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			return new SAXException(Str.sub(template, args), (Exception) cause);
		}

	}

}
