/*
 * Lists or deletes the files in directory path whose extension FilesFilter accepts for ext,
 * optionally only those whose name starts with stringfilter. loadList returns the names with the
 * extension cut off; dropList deletes the matching files.
 */
package src.api;

import java.io.File;
import java.util.Vector;

public class FileLoader {
	
	private String path="";
	private String ext="";
	private String list[]= null;
	private String stringfilter=null; 
	
	public FileLoader(String path, String ext){
		this.path=path;
		this.ext=ext;
	}
	
	public FileLoader(String path, String ext, String filter){
		this.path=path;
		this.ext=ext;
		stringfilter=filter;
	}
	
	public Vector loadList(){
		FilesFilter filter=new FilesFilter(ext);
		
		File file= new File(path);
		
		Vector listOfFiles= new Vector();
		String buff=null;
		
		list=file.list(filter);
		
		// File.list gives null when path is not a readable directory, and an empty Vector is then
		// returned.
		if (list!=null){
			
			for(int i=0; i< list.length; i++){
				buff=list[i];
				// quita la extension
				int fin=buff.length()-ext.length();
				buff=buff.substring(0,fin);
				if (stringfilter!=null){
					if(buff.startsWith(stringfilter)==true)
							listOfFiles.add(buff);
				}
				else
				listOfFiles.add(buff);
				
			}
		}
		return listOfFiles;
	}
	
	public void dropList(){
		
		FilesFilter filter=new FilesFilter(ext);
		File file= new File(path);
		File[] listFiles;
		
		String buff=null;
		listFiles=file.listFiles(filter);
		
		if (listFiles!=null){
			for(int i=0; i<listFiles.length; i++){
				buff= listFiles[i].getName();
				// Here the prefix test runs on the full name, extension included.
				if (stringfilter!=null){
					if(buff.startsWith(stringfilter)==true)
						listFiles[i].delete();
				}
				else
					listFiles[i].delete();
			}
		}
		
	}
	
}
