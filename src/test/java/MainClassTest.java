/*
 * Drives MainClass's window end to end through its static components: main opens it once, then
 * each test clicks its buttons and reads the count label and the picked folder path. findFolder
 * clicks Find Folder on the event thread and answers the modal chooser from the test thread.
 * pickFolder fills a temporary folder with two files and a subfolder and selects it. The tests
 * share one window and its state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

// The listeners share MainClass's static fields, so the test before any pick runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainClassTest {

	/**
	 * JUnit gives each test a fresh folder, so entries from one test never reach the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void openWindow() {
		// Runs once for all tests, so the window and its fields persist between them.
		MainClass.main(new String[0]);
	}

	// The chooser is modal, so Find Folder is pressed off this thread and the open chooser answered.
	static void findFolder(Consumer<JFileChooser> answer) throws Exception {
		// Counts down only when doClick returns, which happens after the chooser closes.
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> { MainClass.findFile.doClick(); done.countDown(); });
		JFileChooser chooser = null;
		// Polls for up to about ten seconds (100 tries at 100 ms) and takes the first component of
		// a showing dialog as the chooser.
		for (int i = 0; chooser == null && i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		}
		// An effectively final copy lets the lambda capture the chooser.
		JFileChooser open = chooser;
		// Approving or cancelling closes the dialog, which lets the pending doClick finish.
		SwingUtilities.invokeAndWait(() -> answer.accept(open));
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	File pickFolder() throws Exception {
		tmp.newFile("kick_01.wav");
		tmp.newFile("plain.txt");
		// The file inside sub_dir lets test3 check that only top-level entries are renamed.
		new File(tmp.newFolder("sub_dir"), "x_y.txt").createNewFile();
		File dir = tmp.getRoot();
		findFolder(c -> { c.setSelectedFile(dir); c.approveSelection(); });
		return dir;
	}

	@Test
	public void test1StartBeforeAnyPickDoesNothing() throws Exception {
		SwingUtilities.invokeAndWait(MainClass.start::doClick);
		assertFalse(MainClass.filePicked);
		assertEquals("Files found: 0", MainClass.number.getText());
	}

	@Test
	public void test2FindFolderCountsEntriesAndCancelChangesNothing() throws Exception {
		findFolder(JFileChooser::cancelSelection);
		assertEquals("", MainClass.pickedFileDir);
		assertEquals("Files found: 0", MainClass.number.getText());
		File dir = pickFolder();
		assertEquals(dir.getAbsolutePath(), MainClass.pickedFileDir);
		// Only top-level entries are counted: kick_01.wav, plain.txt and sub_dir, not the file
		// inside sub_dir.
		assertEquals("Files found: 3", MainClass.number.getText());
		// A folder that can't be listed (here one that is gone) counts as empty.
		findFolder(c -> { c.setSelectedFile(new File(dir, "gone")); c.approveSelection(); });
		assertEquals("Files found: 0", MainClass.number.getText());
	}

	@Test
	public void test3StartRenamesEveryEntryAndCountsAgain() throws Exception {
		File dir = pickFolder();
		new File(dir, "new_one.txt").createNewFile();
		SwingUtilities.invokeAndWait(MainClass.start::doClick);
		assertEquals("Files found: 4", MainClass.number.getText());
		// Every underscore in a top-level name, folders included, becomes a space.
		assertEquals(Set.of("kick 01.wav", "plain.txt", "sub dir", "new one.txt"), Set.of(dir.list()));
		assertTrue(new File(dir, "sub dir/x_y.txt").exists());
		// A name whose spaced form is taken keeps its underscore, so nothing is overwritten.
		Files.writeString(dir.toPath().resolve("kick 01.wav"), "kept");
		new File(dir, "kick_01.wav").createNewFile();
		SwingUtilities.invokeAndWait(MainClass.start::doClick);
		assertTrue(new File(dir, "kick_01.wav").exists());
		assertEquals("kept", Files.readString(dir.toPath().resolve("kick 01.wav")));
	}
}
