package src.api;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

public class FilesFilter extends FileFilter implements FilenameFilter{

	/**
	 * Filtrado de archivos para el cargado de archivos de individuos
	 */
		private String descripcion=null;
		private String showDes=null;
		
		/**
		 * Builds "|.a|,|.b|" markers so that a lookup only matches a whole extension between bars.
		 * The array must not be empty.
		 */
		public FilesFilter(String[] ext){
			descripcion=" |";
			showDes="";
			for(int i=0;i<ext.length-1; i++){
				descripcion+=ext[i].trim()+"|,|";
				showDes+=ext[i].trim()+",";
			}
			
			descripcion+=ext[ext.length-1].trim()+"|";
			showDes+=ext[ext.length-1].trim();
		}
		
		public FilesFilter(String ext){
			// The leading space keeps every match at index 1 or later, because the checks treat an
			// index of 0 or less as no match.
			descripcion=" |"+ext.trim()+"|,";
			showDes=ext.trim();
		}

		//Descripcion del tipo de archivo, que aparecera en el jFileChooser
		public String getDescription(){
			return "\""+showDes+"\"";
		}

		//da un veredicto sobre si acepta el archivo o no
		public boolean accept (File f){
			int ini=0;
			String ext=null;
			try{
				if(f.isDirectory()) return true;
				String theFile=f.getCanonicalPath();
				// A dot at index 0 or no dot at all is rejected.
				ini=theFile.lastIndexOf('.');
				//si el archivo pasado no termina con una extension
				if (ini<=0) return false;
				// Lower-cased before matching, so the extensions passed in are expected in lower
				// case with their dot.
				ext=theFile.substring(ini).toLowerCase();
				if (ext==null) return false;
				ext="|"+ext+"|";
				if(descripcion.indexOf(ext)<=0) return false;
			}
			catch(IOException e){
				System.out.println("Error");
				return false;
			}
			return true;

		}

		public boolean accept(File dir, String name){
			int ini=0;
			String ext=null;
			ini=name.lastIndexOf('.');
			
			if (ini<=0) return false;
			ext=name.substring(ini).toLowerCase();
			if (ext==null) {
				return false;
			}
			ext="|"+ext+"|";
			if(descripcion.indexOf(ext)<=0){
				return false;
			}
			return true;

		}
}
