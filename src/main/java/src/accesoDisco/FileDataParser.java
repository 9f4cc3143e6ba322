package src.accesoDisco;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Lee los datos de archivos que sean tokenizables (o sea, que estŽn separados por
 * espacios, tabuladores, etc).
 *
 */
public class FileDataParser {

    /**
     * Every method reads this path again; no content is kept between calls.
     */
    private String file = "";
    private int column = 0;
    private int maxInt = Integer.MIN_VALUE;
    /**
     * Minimums start at the type's largest value and maximums at its lowest, so the first parsed
     * number replaces them.
     */
    private int minInt = Integer.MAX_VALUE;
    private double maxDouble = -Double.MAX_VALUE;
    private double minDouble = Double.MAX_VALUE;
    /**
     * When true every cell feeds the max/min; when false only the cell at index column of each row
     * does.
     */
    private boolean validAll = true;
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Constructor que asume que todos los distintos nŠmeros del archivo son validos.
 * @param file String ruta del archivo a leer.
 */
    public FileDataParser(String file) {
        this.file = file;
        validAll = true;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Constructor que asume que el valor para m‡ximos y mŒnimos se toman de una columna especified.
 * @param file String ruta del archivo a leer.
 * @param column int Columnna a examinar.
 */
    public FileDataParser(String file, int column) {
        this.file = file;
        this.column = column;
        // Only the matrix methods look at column; the array methods always track every value.
        validAll = false;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve un vector de Strings que se separan por espacios en el archivo especificado.
 * @throws FileNotFoundException
 * @return String[]
 */
    public String[] toStringTokenArray() throws FileNotFoundException {
        Vector resultado = new Vector();
        StringTokenizer st;
        // Opening happens outside the try, so a missing file throws FileNotFoundException to the
        // caller instead of being caught below.
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String linea;
            while ((linea = reader.readLine()) != null) {
                st = new StringTokenizer(linea);
                while (st.hasMoreTokens()) {
                    resultado.add(st.nextToken());
                }
            }
            // The reader is closed only when reading ends normally; after an IOException it stays
            // open and the tokens read so far are still returned.
            reader.close();
        } catch (IOException e) {
            System.out.println("Error> AL leer el archivo " + file);
        }
        // An empty file, or one holding only whitespace, gives a zero-length array.
        String[] contenedor = new String[resultado.size()];
        resultado.toArray(contenedor);
        return contenedor;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve una matriz de Strings separados por espacios.
 * @throws FileNotFoundException
 * @return String[][]
 */
    public String[][] toStringTokenMatrix() throws FileNotFoundException {
        // First pass sizes the matrix: width from the first line's token count, height from the
        // number of lines.
        int ancho = 0;
        int largo = 1;
        String linea = "";
        StringTokenizer st;
        String[][] contenedor = null;
        BufferedReader reader = new BufferedReader(new FileReader(file));

        try {
            linea = reader.readLine();
            // An empty file makes readLine return null here and StringTokenizer throws
            // NullPointerException.
            st = new StringTokenizer(linea);
            while(st.hasMoreTokens()) {
                ancho++;
                st.nextToken();
            }

            while((linea = reader.readLine()) != null) {
                // Blank lines are not counted, so they take no row.
                if(linea.trim().length() > 0) {
                    largo++;
                }
            }

            reader.close();
        } catch (IOException e) {
            System.out.println("Error> AL leer el archivo " + file);
        }
        // Every row gets the first line's width; a later line with more tokens overflows its row
        // with ArrayIndexOutOfBoundsException, one with fewer leaves trailing nulls.
        contenedor = new String[largo][ancho];

        // Second pass reopens the file from the start to fill the cells.
        reader = new BufferedReader(new FileReader(file));
        ancho = 0;
        largo = 0;
        try {

            while ((linea = reader.readLine()) != null) {
                st = new StringTokenizer(linea);
                if (!st.hasMoreTokens()) continue;
                while (st.hasMoreTokens()) {
                    contenedor[largo][ancho] = st.nextToken();
                    ancho++;
                }
                largo++;
                ancho = 0;
            }
            reader.close();
        } catch (IOException e) {
            System.out.println("Error> AL leer el archivo " + file);
        }

        return contenedor;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve un vector con los datos en formato double.
 * @throws FileNotFoundException
 * @return double[]
 */
    public double[] toDoubleArray() throws FileNotFoundException {
        // Any token that is not a number makes parseDouble throw NumberFormatException.
        String[] sDatos = this.toStringTokenArray();
        double[] datos = new double[sDatos.length];
        for(int i=0; i<sDatos.length; i++) {
            datos[i] = Double.parseDouble(sDatos[i]);
            // The extremes are never reset, so calling this or any other double method again keeps
            // the max/min from earlier reads.
            if(datos[i] > maxDouble) {
                maxDouble = datos[i];
            }
            if(datos[i] < minDouble) {
                minDouble = datos[i];
            }

        }
        return datos;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve una matriz con los datos en formato double.
 * @throws FileNotFoundException
 * @return double[][]
 */
    public double[][] toDoubleMatrix() throws FileNotFoundException {
        String[][] sDatos = this.toStringTokenMatrix();
        int largo = sDatos.length;
        // The column count comes from row 0; the matrix pass gives every row that width.
        int ancho = sDatos[0].length;
        double[][] datos = new double[largo][ancho];
        if(validAll) {
            for(int i=0; i<largo; i++) {
                for(int j=0; j<ancho; j++) {
                    // A null cell, from a short line, makes parseDouble throw
                    // NullPointerException.
                    datos[i][j] = Double.parseDouble(sDatos[i][j]);
                    if(datos[i][j] > maxDouble) {
                        maxDouble = datos[i][j];
                    }
                    if(datos[i][j] < minDouble) {
                        minDouble = datos[i][j];
                    }
                }
            }
        } else {
            for(int i=0; i<largo; i++) {
                for(int j=0; j<ancho; j++) {
                    datos[i][j] = Double.parseDouble(sDatos[i][j]);
                    // Every cell is still parsed; only the max/min depend on column. With a column
                    // outside 0..width-1 the extremes stay at their starting values.
                    if(column == j && datos[i][j] > maxDouble) {
                        maxDouble = datos[i][j];
                    }
                    if(column == j && datos[i][j] < minDouble) {
                        minDouble = datos[i][j];
                    }
                }
            }
        }
        return datos;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve un vector con los datos en formato int.
 * @throws FileNotFoundException
 * @return int[]
 */
    public int[] toIntArray() throws FileNotFoundException {
        String[] sDatos = this.toStringTokenArray();
        int[] datos = new int[sDatos.length];
        for(int i=0; i<sDatos.length; i++) {
            // Decimal tokens such as "1.5" make parseInt throw NumberFormatException.
            datos[i] = Integer.parseInt(sDatos[i]);
            if(datos[i] > maxInt) {
                maxInt = datos[i];
            }
            if(datos[i] < minInt) {
                minInt = datos[i];
            }
        }
        return datos;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve una matriz con los datos en formato int.
 * @throws FileNotFoundException
 * @return int[][]
 */
    public int[][] toIntMatrix() throws FileNotFoundException {
        String[][] sDatos = this.toStringTokenMatrix();
        // Null cells from short lines make parseInt throw NumberFormatException.
        int[][] datos = new int[sDatos.length][sDatos[0].length];
        if(validAll) {
            for(int i=0; i<sDatos.length; i++) {
                for(int j=0; j<sDatos[0].length; j++) {
                    datos[i][j] = Integer.parseInt(sDatos[i][j]);
                    if(datos[i][j] > maxInt) {
                        maxInt = datos[i][j];
                    }
                    if(datos[i][j] < minInt) {
                        minInt = datos[i][j];
                    }
                }
            }
        } else {
            for(int i=0; i<sDatos.length; i++) {
                for(int j=0; j<sDatos[0].length; j++) {
                    datos[i][j] = Integer.parseInt(sDatos[i][j]);
                    if(column == j && datos[i][j] > maxInt) {
                        maxInt = datos[i][j];
                    }
                    if(column == j && datos[i][j] < minInt) {
                        minInt = datos[i][j];
                    }
                }
            }
        }
        return datos;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve el valor mŠximo de la matriz o donde se examine un int.
 * @return int
 */
    public int getMaxInt() {
        // Returns Integer.MIN_VALUE if no int method has run or nothing was examined.
        return maxInt;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
/**
 * Devuelve el valor mŒnimo de la matriz o donde se examine un int.
 * @return int
 */
    public int getMinInt() {
        // Returns Integer.MAX_VALUE if no int method has run or nothing was examined.
        return minInt;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
 /**
 * Devuelve el valor mŠximo de la matriz o donde se examine un double.
 * @return double
 */
    public double getMaxDouble() {
        return maxDouble;
    }
//*******************************************************************************************************************
//*******************************************************************************************************************
 /**
 * Devuelve el valor mŒnimo de la matriz o donde se examine un double.
 * @return double
 */
    public double getMinDouble() {
        return minDouble;
    }

    public static void main(String[] arg) {
        if(arg.length == 0) {
            System.out.println("Debe proporcionar el archivo que se va a leer.");
            return;
        }
        try {
            double[][] matriz = new FileDataParser(arg[0]).toDoubleMatrix();
            // Prints rows and columns, e.g. "3 4" for three lines of four numbers.
            System.out.println(matriz.length + " " + matriz[0].length);
        } catch (FileNotFoundException e) {
            System.out.println("No se puede encontrar el archivo.");
        }
    }
}
