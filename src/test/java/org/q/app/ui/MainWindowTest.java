/*
 * Builds the main window by running the qMain script through SwingScript, takes its parts by id
 * from ComponentMap, and opens a work folder holding file.txt and sub/inner in the left list.
 * Tests dispatch key, mouse and focus events straight to components, then flush the event thread
 * before checking lists, engine variables, menus, cell rendering and variables.ini. Helpers find
 * menu items by text, render one cell as a JLabel, and list a model's entries as strings.
 */
package org.q.app.ui;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Test;
import org.q.app.QTestBase;
import org.q.app.engine.context.Active;
import org.q.app.engine.script.ScriptInvocation;
import org.q.app.engine.script.SwingScript;
import org.q.app.ui.bind.ComponentMap;
import org.q.app.ui.context.ContextMediator;
import org.q.app.ui.render.browser.VirtualFileCellController;
import org.q.app.ui.render.terminal.TerminalError;
import org.q.app.ui.render.terminal.TerminalOutput;
import org.q.app.vfs.UrlResolver;
import org.q.plugins.probe.ProbeShellCommand;

/**
 * The main window as <code>qMain</code> lays it out, driven by the events a user would give it.
 */
public class MainWindowTest extends QTestBase {

	private File work;
	/**
	 * Ids such as q.main.left mapped to the components qMain created; values are cast to the
	 * expected Swing type where used.
	 */
	private Map<String, ?> components;

	@Before
	public void showWindow() throws Exception {
		work = folder.newFolder("work");
		new File(work, "sub/inner").mkdirs();
		new File(work, "file.txt").createNewFile();
		// The component map is read only after qMain has run, since every test takes the window's
		// parts from it.
		injector.getInstance(SwingScript.class).invoke(new ScriptInvocation("qMain"));
		components = injector.getInstance(ComponentMap.class).getMap();
		open(Active.LEFT, work);
	}

	@Test
	public void mainStartsTheWindow() throws Exception {
		// Main.main opens a second frame; the loop keeps the visible frame that is not the one
		// qMain built here.
		Main.main(new String[0]);
		JFrame frame = null;
		for (Frame candidate : Frame.getFrames()) {
			if (candidate.isVisible() && candidate != components.get("q.main.frame")) {
				frame = (JFrame) candidate;
			}
		}
		assertNotNull(frame.getIconImage());
		assertEquals(3, frame.getJMenuBar().getMenuCount());
		assertEquals("View", frame.getJMenuBar().getMenu(2).getText());
		// The left list of that frame is expected to show the process's working directory, which
		// holds pom.xml.
		assertTrue(names((JList<?>) find(frame, "q.main.left")).contains("pom.xml"));
		assertNotNull(find(frame, "q.main.right"));
		assertNotNull(find(frame, "q.main.command"));
		assertNotNull(find(frame, "q.main.terminal"));
	}

	@Test
	public void bindingsOpenFoldersAndRunTheCommandLine() throws Exception {
		JList<?> left = list("q.main.left");
		left.setSelectedIndex(names(left).indexOf("sub"));
		// Enter opens the selected folder and Backspace returns to the parent, listed as file.txt
		// then sub.
		key(left, KeyEvent.VK_ENTER, 0);
		assertEquals(Arrays.asList("inner"), names(left));
		key(left, KeyEvent.VK_BACK_SPACE, 0);
		assertEquals(Arrays.asList("file.txt", "sub"), names(left));
		left.setSelectedIndex(1);
		// A click count of 2 makes this a double click on index 1, which is sub, so the list again
		// shows inner.
		left.dispatchEvent(new MouseEvent(left, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		flush();
		assertEquals(Arrays.asList("inner"), names(left));

		JList<?> right = list("q.main.right");
		open(Active.RIGHT, work);
		// Focus on the right list makes it the active side, so the engine variable dir is expected
		// to hold the escaped URL of its folder.
		right.dispatchEvent(new FocusEvent(right, FocusEvent.FOCUS_GAINED));
		flush();
		assertEquals(UrlResolver.resolve(work.getPath()).getUrlEscaped(), injector.getInstance(ContextMediator.class).getEngineVariables().get("dir"));

		ProbeShellCommand.CALLS.clear();
		JTextField command = (JTextField) components.get("q.main.command");
		command.setText("probe typed");
		// Enter runs the field's text as a command line and clears the field; an unknown command
		// is reported through alert with the line followed by the exception.
		key(command, KeyEvent.VK_ENTER, 0);
		assertEquals(Arrays.asList("text typed"), ProbeShellCommand.CALLS);
		assertEquals("", command.getText());
		command.setText("nothing");
		key(command, KeyEvent.VK_ENTER, 0);
		assertEquals("nothing\nValidationException: Unknown command \"nothing\"", ALERTS.get(0));
	}

	@Test
	public void viewMenuSwitchesRenderingAndPersists() throws Exception {
		JList<?> left = list("q.main.left");
		// Monochrome and No icons are expected to paint sub black without an icon and to store
		// color as false and icons as NONE.
		item("Monochrome").doClick();
		item("No icons").doClick();
		flush();
		JLabel sub = cell(left, names(left).indexOf("sub"));
		assertEquals(Color.BLACK, sub.getForeground());
		assertNull(sub.getIcon());
		assertThat(read("variables.ini"), containsString("q.main.browser.color = false"));
		assertThat(read("variables.ini"), containsString("q.main.browser.icons = NONE"));

		// A renderer from a new injector, applied to the same list, shows the stored settings are
		// read at start.
		VirtualFileCellController restarted = Guice.createInjector(new MainFrameModule()).getInstance(VirtualFileCellController.class);
		assertEquals(Color.BLACK, cell(restarted.getRenderer(), left, names(left).indexOf("sub")).getForeground());

		item("Colour").doClick();
		item("Local icons").doClick();
		flush();
		// Choosing Colour and Local icons again is expected to leave no q.main.browser entry in
		// the file at all.
		assertThat(read("variables.ini"), not(containsString("q.main.browser")));
		assertNotNull(cell(list("q.main.left"), 0).getIcon());
	}

	@Test
	public void terminalShowsOutputAndErrorsInRed() throws Exception {
		injector.getInstance(TerminalOutput.class).println("fine");
		injector.getInstance(TerminalError.class).println("broken");
		JList<?> terminal = list("q.main.terminal");
		// Lines reach the terminal list asynchronously, so the test waits for both before checking
		// output in dark gray and errors in red.
		await(() -> terminal.getModel().getSize() == 2);
		assertEquals(Arrays.asList("fine", "broken"), names(terminal));
		assertEquals(Color.DARK_GRAY, cell(terminal, 0).getForeground());
		assertEquals(Color.RED, cell(terminal, 1).getForeground());
	}

	@Test
	public void acceleratorRunsTheMenuItemsCommand() throws Exception {
		assertEquals(KeyStroke.getKeyStroke("ctrl D"), item("Directory sizes").getAccelerator());
		// The ctrl D key goes to the command field, and the dialog it opens is titled with the
		// left folder, the work path.
		key((Component) components.get("q.main.command"), KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		await(() -> dialog() != null);
		assertEquals(work.getPath(), dialog().getTitle());
	}

	private void open(Active side, File dir) throws Exception {
		ContextMediator mediator = injector.getInstance(ContextMediator.class);
		mediator.open(side, UrlResolver.resolve(dir.getPath()));
		flush();
	}

	private static void key(Component component, int code, int modifiers) throws Exception {
		// Sends only a KEY_PRESSED event without a character, followed by a flush; the bindings
		// under test react to that alone.
		component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
		flush();
	}

	private JList<?> list(String id) {
		return (JList<?>) components.get(id);
	}

	/**
	 * Searches the menus of the bar in order and returns the first item with exactly that text,
	 * failing with an AssertionError that names the text when none has it.
	 */
	private JMenuItem item(String text) {
		JMenuBar bar = (JMenuBar) components.get("q.main.menu");
		for (int i = 0; i < bar.getMenuCount(); i++) {
			for (Component item : bar.getMenu(i).getMenuComponents()) {
				if (text.equals(((JMenuItem) item).getText())) {
					return (JMenuItem) item;
				}
			}
		}
		throw new AssertionError(text);
	}

	private static JLabel cell(JList<?> list, int index) {
		return cell(list.getCellRenderer(), list, index);
	}

	@SuppressWarnings("unchecked")
	private static JLabel cell(ListCellRenderer<?> renderer, JList<?> list, int index) {
		JList<Object> cells = (JList<Object>) list;
		return (JLabel) ((ListCellRenderer<Object>) renderer).getListCellRendererComponent(cells, cells.getModel().getElementAt(index), index, false, false);
	}

	/**
	 * Package-private helper giving each model entry's toString in order; an empty model gives an
	 * empty list.
	 */
	static java.util.List<String> names(JList<?> list) {
		java.util.List<String> names = new java.util.ArrayList<>();
		ListModel<?> model = list.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			names.add(model.getElementAt(i).toString());
		}
		return names;
	}

	/**
	 * Searches depth-first by component name, returning the first match, or null when no component
	 * in the tree has that name.
	 */
	private static Component find(Component root, String name) {
		if (name.equals(root.getName())) {
			return root;
		}
		if (root instanceof java.awt.Container) {
			for (Component child : ((java.awt.Container) root).getComponents()) {
				Component found = find(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
