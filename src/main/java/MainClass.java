import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class MainClass {

	private static final long serialVersionUID = -34592708383602629L;
	/**
	 * Both listeners read and write these static fields.
	 */
	public static String pickedFileDir = "";
	public static File selected;
	public static boolean filePicked = false;
	public static int numOfFiles = 0;
	String path = ".";
	
	static String curFile = "";
	
	public static JButton start = new JButton("Start");
	public static JButton findFile = new JButton("Find Folder");
	public static JLabel description = new JLabel();
	public static JLabel number = new JLabel();
	
	public static void main(String[] args) {
		JFrame frame = new JFrame("Name Cleanup - Sample Studio");
		Container contentPane = frame.getContentPane();
		frame.setSize(500, 500);

		//Creating layout
		contentPane.setLayout(new BorderLayout());

		//Adding objects to the frame
		description = new JLabel("Search for a folder then click \"Start\".");
		number = new JLabel("Files found: " + numOfFiles);
		contentPane.add(description, BorderLayout.NORTH);
		
		findFile.addActionListener(new FileListener());
		contentPane.add(findFile, BorderLayout.WEST);
		contentPane.add(number, BorderLayout.SOUTH);
		start.addActionListener(new StartListener());
		contentPane.add(start, BorderLayout.CENTER);
		
		//Defining what to do when the user closes the frame
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		//Size the frame to fit its contents
		frame.pack();

		//Now showing the Frame to the user
		frame.setVisible(true);
	}//END MAIN METHOD

	
	public static class FileListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			JFileChooser fileChooser = new JFileChooser();
			File dir = new File("C:/");
			fileChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setCurrentDirectory(dir);
			int result = fileChooser.showOpenDialog( null );
			
			//The user did pick a folder.
			if(result == JFileChooser.APPROVE_OPTION)
			{
				selected = fileChooser.getSelectedFile();
				pickedFileDir = selected.getAbsolutePath();
				File[] listOfFiles = Objects.requireNonNullElse(selected.listFiles(), new File[0]);
				numOfFiles = listOfFiles.length;
				number.setText("Files found: " + numOfFiles);
			}
			
		}
	}//END FileListener CLASS
	
	public static class StartListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			// pickedFileDir stays empty until a folder is approved in the chooser, so Start does
			// nothing before then.
			if (pickedFileDir.length() > 2)
			{
				filePicked = true;
				// The folder is listed again here, so files added or removed since it was picked
				// are counted and renamed.
				File[] listOfFiles = Objects.requireNonNullElse(selected.listFiles(), new File[0]);
				numOfFiles = listOfFiles.length;
				number.setText("Files found: " + numOfFiles);
				// listFiles also returns subfolders, so their names are changed too, but their
				// contents are not visited.
				for (int i = 0; i<listOfFiles.length; i++){
					File rename = listOfFiles[i];
					curFile = rename.getName();
					String absolutePath = rename.getAbsolutePath();
					String name = rename.getName();
					// Every underscore becomes a space, e.g. "kick_01.wav" becomes "kick 01.wav".
					// Names without underscores map to themselves.
					String newName = name.replace("_", " ");
					//Strip only the trailing file name so the parent path stays intact
					String newPath = absolutePath.substring(0, absolutePath.length() - name.length()) + newName;
					// With "C:\s\kick_01.wav", the 11-character name is cut off, leaving "C:\s\",
					// and "kick 01.wav" is appended.
					rename = new File(newPath);
					// A new name that is already taken is skipped, so no file is overwritten.
					if (!rename.exists())
						listOfFiles[i].renameTo(rename);
				}
			} else
			{
				filePicked = false;
			}
			
		}
	}//END StartListener CLASS

}//END CLASS
