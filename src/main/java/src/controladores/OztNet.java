/*
 * Holds the application's global settings as mutable static fields: the external engine command
 * and its working directory, file extensions, and the relative directories for networks, maps,
 * instances, images, intermediate files, logs and propagation patterns. Other code reads these
 * fields directly. setRutaProy rebuilds the four project-dependent directories whenever the
 * project root changes. exec ends the JVM and uses a shutdown hook to start the external command
 * as it exits.
 */
package src.controladores;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import src.api.FileLoader;

public class OztNet {

    public static String ozCommand = "ozengine Oztnet.oza";
    public static String ozPath = "./ozpart/src/Restricciones2/";
    public static String initRutaProy = ".";
    public static String rutaProy = ".";
    public static String rootDir = "~/";
    public static String fileSeparator = "/";
    public static String[] ImageExt = {".gif", ".png", ".jpeg", ".jpg"};
    public static String NetExt = ".net";
    public static String InstanceExt = ".ins";
    public static String SigMatrixExt = ".sig";
    public static String PDExt = ".pde";
    public static String dirRedes = "./obj";
    public static String dirMapas = "./mapa";
    public static String dirInst = "./inst";
    public static String dirImg = "./res";
    public static String dirArchInt = "./ozInt";
    public static String initDirMapa = "./mapa";
    /**
     * Subdirectory names that setRutaProy joins onto the project root; the ./ defaults above stay
     * in effect until it is first called.
     */
    public static String dirRedesApp = "obj";
    public static String dirMapasApp = "mapa";
    public static String dirInstApp = "inst";
    public static String dirArchIntApp = "ozInt";
    public static String logFile = "./logs/oztNetLog.log";
    public static String PDDir = "./patrones";
    public static String instanceLimit = "Instance";
    public static String frecFile = "/res/frecuencias.frc";
    public static String theFile;

    public static Vector loadPropagationDiagram() {
        return new FileLoader(PDDir, PDExt).loadList();
    }

    /**
     * For a root of proj this sets dirRedes to proj/obj, and likewise mapa, inst and ozInt;
     * dirImg, PDDir and logFile are left unchanged.
     */
    public static void setRutaProy(String nRuta) {
        rutaProy = nRuta;
        dirRedes = rutaProy + fileSeparator + dirRedesApp;
        dirMapas = rutaProy + fileSeparator + dirMapasApp;
        dirInst = rutaProy + fileSeparator + dirInstApp;
        dirArchInt = rutaProy + fileSeparator + dirArchIntApp;
    }

    public static void exec() {
        try {
            final Runtime runtime = Runtime.getRuntime();
            // The hook runs during the System.exit below, so the external command starts with
            // ozPath as its working directory while this JVM shuts down; an IOException there is
            // only printed.
            runtime.addShutdownHook(new Thread(new Runnable() {

                public void run() {
                    try {
                        runtime.exec(ozCommand, null, new File(ozPath));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }));
            System.exit(0);
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    public static void main(String[] args) {
        JOptionPane.showMessageDialog(null, "Aca");
        System.out.println("Hola");
        System.exit(0);
    }
}
