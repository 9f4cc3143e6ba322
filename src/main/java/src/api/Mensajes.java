/*
 * Message texts looked up by index: slots 0 to 2 are filled, 3 to 9 return null, and other indexes
 * throw.
 */
package src.api;

public class Mensajes {

		private String mensajes[]=new String[10];
		
		
		
		public Mensajes (){
			
			mensajes[0]="El archivo %s1 no se pudo abrir";
			mensajes[1]="El archivo %s1 no se pudo abrir";
			mensajes[2]="La red ya fue Preprocesada, y estre procedimiento solo puede ejecutarse una vez";
		}
		
		public String getMessage(int indexMess){
			return mensajes[indexMess];
		}
}
