/*
 * Runs plugin commands as command lines through the core engine and checks what they leave behind:
 * values recorded by scripts, alerts and confirmations caught by the base class's qPopups script,
 * dialogs, moved files and terminal lines. Work that finishes on other threads or the event thread
 * is waited for with flush or await before asserting.
 */
package org.q.plugins;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.q.app.QTestBase;
import org.q.app.engine.context.Active;
import org.q.app.engine.script.QEngineProxy;
import org.q.app.ui.bind.ComponentMap;
import org.q.app.ui.context.ContextMediator;
import org.q.app.vfs.UrlResolver;
import org.q.plugins.probe.ProbeShellCommand;

/**
 * The plugins' jobs, each as typed in the command line and run by the core engine.
 */
public class PluginJobsTest extends QTestBase {

	@Test
	public void programmingRunsScriptsWithQ() throws Exception {
		write("scripts/qGreeting", "greeting = \"hi\";");
		// -r runs qGreeting and qFormat before the body and -p sets n and who from the text split
		// at #. The expected 1.5 KB for n = 1536 is 1536 / 1024 with one decimal.
		run("programming -r `qGreeting qFormat` -p `n=1536#who=you` org.q.app.QTestBase.RECORDED.add("
			+ "greeting + \" \" + who + \" \" + format(Long.parseLong(n)) + \" \" + q.quoteAndEscape(\"a\\\"b\") + \" \" + q.urlEscape(\"a b\"))");
		// An unknown name after -e is reported through alert as not registered, not thrown to the
		// test.
		run("programming -e nope 1");
		flush();
		assertEquals(Arrays.asList("hi you 1.5 KB \"a\\\"b\" a%20b"), RECORDED);
		assertThat(ALERTS.get(0), containsString("nope not registered"));
	}

	@Test
	public void replaceFillsTokensFromTheContext() throws Exception {
		// The folder name holds a space, so the two fillings below differ: replace -p records the
		// plain path, while invokeTemplated hands probe the folder's URL.
		File dir = folder.newFolder("a b");
		injector.getInstance(ContextMediator.class).open(Active.LEFT, UrlResolver.resolve(dir.getPath()));
		run("replace -p programming org.q.app.QTestBase.RECORDED.add(\"${dir}\")");
		injector.getInstance(QEngineProxy.class).invokeTemplated("probe ${dir}");
		// An unset token is reported through alert as not set.
		run("replace probe ${nope}");
		flush();
		assertEquals(Arrays.asList(dir.getPath()), RECORDED);
		assertThat(ProbeShellCommand.CALLS, hasItem("text " + UrlResolver.resolve(dir.getPath()).getUrl()));
		assertThat(ALERTS.get(0), containsString("nope not set"));
	}

	@Test
	public void calculateShowsChildrenSizes() throws Exception {
		File dir = folder.newFolder("sizes");
		// sub holds 2048 bytes and small holds 10. The list is expected to show small before sub,
		// with 2048 bytes as 2.0 KB. The total of 2058 bytes is 2.0098 KB, which also shows as 2.0
		// KB.
		FileUtils.writeByteArrayToFile(new File(dir, "sub/big"), new byte[2048]);
		FileUtils.writeByteArrayToFile(new File(dir, "small"), new byte[10]);
		run("various -c " + dir);
		await(() -> dialog() != null);
		JDialog dialog = dialog();
		assertEquals(dir.getPath(), dialog.getTitle());
		// The dialog's content pane is expected to hold the scroll pane with the list first and
		// the total label second.
		JList<?> list = (JList<?>) ((JScrollPane) dialog.getContentPane().getComponent(0)).getViewport().getView();
		ListModel<?> sizes = list.getModel();
		assertEquals("10 B    small", sizes.getElementAt(0));
		assertEquals("2.0 KB    sub", sizes.getElementAt(1));
		assertEquals("Total: 2.0 KB", ((JLabel) dialog.getContentPane().getComponent(1)).getText());
	}

	@Test
	public void matchMovesConfirmedFiles() throws Exception {
		File files = folder.newFolder("files");
		File dirs = folder.newFolder("dirs");
		new File(dirs, "Holiday Photo").mkdir();
		new File(files, "holiday_photo_1.jpg").createNewFile();
		new File(files, "notes.txt").createNewFile();
		// With answer true the confirmation says yes. Only holiday_photo_1.jpg matches the Holiday
		// Photo folder, so it is moved while notes.txt stays.
		answer = true;
		run("various -m " + files + " " + dirs);
		await(() -> !CONFIRMS.isEmpty());
		assertEquals(Arrays.asList("Move holiday_photo_1.jpg to Holiday Photo?"), CONFIRMS);
		assertTrue(new File(dirs, "Holiday Photo/holiday_photo_1.jpg").exists());
		assertFalse(new File(files, "holiday_photo_1.jpg").exists());
		assertTrue(new File(files, "notes.txt").exists());
	}

	@Test
	public void matchEndsWhenEveryQueuedFileIsMoved() throws Exception {
		File files = folder.newFolder("files");
		File dirs = folder.newFolder("dirs");
		new File(dirs, "Holiday").mkdir();
		new File(dirs, "Holiday Photo").mkdir();
		new File(files, "holiday_photo.jpg").createNewFile();
		// A user qNextMatches script advances the matches, marks the first file moved, advances
		// again and records the directory. null is expected once every queued file has been moved.
		write("scripts/qNextMatches", "matches.next(); matches.setMoved(matches.getVirtualFiles()[0]); matches.next();\n"
			+ "org.q.app.QTestBase.RECORDED.add(\"\" + matches.getDirectory());");
		run("various -m " + files + " " + dirs);
		// An alert also ends the wait, so a failing script is caught by the assertion rather than
		// only by the timeout.
		await(() -> !RECORDED.isEmpty() || !ALERTS.isEmpty());
		assertEquals(Arrays.asList("null"), RECORDED);
	}

	@Test
	public void queueRunsInOrderAndDropsPendingOnNo() throws Exception {
		ProbeShellCommand.CALLS.clear();
		// With answer false the confirmation shown after the failure says no, so the pending third
		// command is dropped.
		answer = false;
		run("queued one");
		run("queued fail");
		run("queued three");
		await(() -> !CONFIRMS.isEmpty());
		// The pause gives the third command time to show up in CALLS if it ran, before the
		// assertion that it did not.
		Thread.sleep(300);
		assertEquals(Arrays.asList("text one", "text fail"), ProbeShellCommand.CALLS);
		assertThat(CONFIRMS.get(0), containsString("failed on purpose"));
		JList<?> terminal = (JList<?>) injector.getInstance(ComponentMap.class).getMap().get("q.main.terminal");
		// Seven terminal lines are expected: three Queued, three Done and one Failed, with queued
		// three appearing in two of them.
		await(() -> terminal.getModel().getSize() == 7);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < terminal.getModel().getSize(); i++) {
			shown.append(terminal.getModel().getElementAt(i)).append('\n');
		}
		assertEquals(3, StringUtils.countMatches(shown, "Queued ["));
		assertEquals(3, StringUtils.countMatches(shown, "Done ["));
		assertEquals(1, StringUtils.countMatches(shown, "Failed ["));
		assertEquals(2, StringUtils.countMatches(shown, "queued three"));
	}

}
