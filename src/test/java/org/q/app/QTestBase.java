/*
 * Gives each test a fresh home folder under a temporary directory and points the q.home property
 * at it. It then writes a qPopups script whose alert and confirm calls append to ALERTS and
 * CONFIRMS, with confirm answering with the answer field. Only after that is a new injector built
 * from MainFrameModule. Subclasses read and write files relative to home, run command lines
 * through the core engine, and wait for the event thread with flush or await; every window is
 * disposed after each test.
 */
package org.q.app;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.q.app.engine.impl.Engine;
import org.q.app.ui.MainFrameModule;

/**
 * Creates the program's injector over a fresh user folder, whose <code>qPopups</code> records
 * what it is asked instead of showing dialogs.
 */
public abstract class QTestBase {

	/**
	 * Static, because scripts reach these lists by class name, and copy-on-write, because commands
	 * may add to them from other threads; each test starts with them cleared.
	 */
	public static final List<String> ALERTS = new CopyOnWriteArrayList<>();
	public static final List<String> CONFIRMS = new CopyOnWriteArrayList<>();
	public static final List<Object> RECORDED = new CopyOnWriteArrayList<>();
	/**
	 * Volatile, since confirm reads it on whatever thread runs the script, not the test thread.
	 */
	public static volatile boolean answer;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File home;
	protected Injector injector;

	@Before
	public void createInjector() throws IOException {
		ALERTS.clear();
		CONFIRMS.clear();
		RECORDED.clear();
		home = folder.newFolder("home");
		// The property and the popups script are both in place before the injector is created, so
		// nothing it builds can miss them.
		System.setProperty("q.home", home.getPath());
		write("scripts/qPopups", "alert(message) { org.q.app.QTestBase.ALERTS.add(message); }\n"
			+ "confirm(message) { org.q.app.QTestBase.CONFIRMS.add(message); return org.q.app.QTestBase.answer; }\n");
		injector = Guice.createInjector(new MainFrameModule());
	}

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/** The dialog on screen, or null. */
	protected static JDialog dialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isVisible()) {
				return (JDialog) window;
			}
		}
		return null;
	}

	protected void write(String path, String text) throws IOException {
		FileUtils.writeStringToFile(new File(home, path), text, StandardCharsets.UTF_8);
	}

	protected String read(String path) throws IOException {
		return FileUtils.readFileToString(new File(home, path), StandardCharsets.UTF_8);
	}

	protected void run(String command) {
		injector.getInstance(Key.get(Engine.class, Engine.Core.class)).invoke(command);
	}

	/** Waits until the event thread has run what was queued before. */
	protected static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {});
	}

	protected static void await(BooleanSupplier condition) throws Exception {
		// Polls at most 200 times, 50 ms apart, so it gives up after about ten seconds; it returns
		// either way and leaves the caller's assertions to report a timeout.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// Also lets the event thread run whatever was queued by the time the condition held.
		flush();
	}

}
