package src.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class APIFile {

	/**
	 * Copia el archivo a la carpeta y devuelve la ruta de la copia; un archivo que ya esta en esa
	 * carpeta queda como esta.
	 */
	public static String copyFile(String folder, String file) throws IOException {
		File origen = new File(file);
		File destino = new File(folder, origen.getName());
		Files.copy(origen.toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return destino.getPath();
	}
}
