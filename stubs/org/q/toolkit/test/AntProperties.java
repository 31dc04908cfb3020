// Stand-in for the org.q toolkit (not served by any registry): properties the build sets for its tests.
package org.q.toolkit.test;

/**
 * Properties the build sets for its test run.
 */
public final class AntProperties {

	/**
	 * The system property that the build's test run sets to {@code true}.
	 */
	private static final String TEST_MODE = "q.test.mode";

	private AntProperties() {
	}

	/**
	 * @return true when the system property {@code q.test.mode} is {@code true}
	 */
	public static boolean isTestMode() {
		return "true".equals(System.getProperty(TEST_MODE));
	}

}
