// Stand-in for the org.q toolkit (not served by any registry): the converter for plain strings.
package org.q.toolkit.convert.construct;

/**
 * Takes the text as it is.
 */
public class StringConstructor extends AbstractConstructor<String> {

	@Override
	public String constructObject(String text) {
		return text;
	}

}
