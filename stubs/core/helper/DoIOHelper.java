// Stand-in for the script engine (a host program, not served by any registry): file helpers.
package core.helper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DoIOHelper {
	public static boolean existFile(String path) { return new File(path).isFile(); }
	public static boolean existDirectory(String path) { return new File(path).isDirectory(); }
	public static void createDirectory(String path) { new File(path).mkdirs(); }
	public static void deleteFile(String path) { new File(path).delete(); }

	public static void deleteDirectory(String path) {
		File[] children = new File(path).listFiles();
		if (children != null) {
			for (File f : children) {
				if (f.isDirectory()) deleteDirectory(f.getPath()); else f.delete();
			}
		}
		new File(path).delete();
	}

	public static void writeAllText(String path, String text) throws IOException {
		File f = new File(path);
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String readUTF8File(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
