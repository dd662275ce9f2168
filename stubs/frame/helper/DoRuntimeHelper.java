// Stand-in for the script engine (a host program, not served by any registry): where a package lives on the device, and unpacking a downloaded package.
package frame.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DoRuntimeHelper {
	public static String getSourceRootPath(Context context) { return context.getFilesDir() + "/source"; }
	public static String getDataRootPath(Context context) { return context.getFilesDir() + "/data"; }

	/** Unzips the package file into the source folder. */
	public static void tryLoadApp(String packagePath, String sourceRootPath) throws IOException {
		File root = new File(sourceRootPath);
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(packagePath))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
				File f = new File(root, e.getName());
				if (!f.getCanonicalPath().startsWith(root.getCanonicalPath())) throw new IOException("bad entry " + e.getName());
				if (e.isDirectory()) { f.mkdirs(); continue; }
				f.getParentFile().mkdirs();
				Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
