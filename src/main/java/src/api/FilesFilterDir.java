/*
 * Directory-only filter for a JFileChooser: accept(File) passes directories alone, while the
 * FilenameFilter accept rejects every name, so listings through it come back empty.
 */
package src.api;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

public class FilesFilterDir extends FileFilter implements FilenameFilter{
	
	public FilesFilterDir(){
		super();
	}
	
	public String getDescription(){
		return "Directorios";
	}
	
	public boolean accept(File f){
		if(f.isDirectory()) return true;
		return false;
	}

	public boolean accept(File dir, String name){
		return false;
	}
}
