/*
 * Tests for the network model: the cell grid and its indices, placing base stations and population
 * points during preproceso, traffic intensity per cell, data validation, cell size in metres,
 * carrier subgroups and co-channel checks, antenna azimuths, rectangles and lines, and signal
 * groups. Each test builds its own Red, so no state is shared between tests.
 */
package src.logica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the network model that preprocessing and the editors rest on. */
public class ReglasLogicaTest {

    /**
     * Creates a station with azimuth 0 and registers it in the network, so validData and
     * preproceso can see it.
     */
    private BaseStation estacion(Red red, int x, int y) {
        BaseStation bs = new BaseStation(x, y, 0, red);
        red.addRadioBase(bs);
        return bs;
    }

    @Test
    public void celdasEIndices() {
        Red red = new Red();
        // A 3 by 4 grid has 12 cells, indexed by row: index 6 = y 1 × width 3 + x 2.
        red.genPuntosMed(3, 4);
        assertEquals(12, red.numCeldas());
        for (int k = 0; k < 12; k++)
            assertEquals(k, red.obtenerCelda(k).getIndex());
        Celda c = red.obtenerCelda(6);
        assertEquals(2, c.getX());
        assertEquals(1, c.getY());
        assertEquals(6, red.indexCelda(2, 1));
    }

    @Test
    public void preprocesoUbicaRadioBasesYPoblacion() {
        Red red = new Red();
        red.genPuntosMed(4, 5);
        BaseStation dentro = estacion(red, 25, 5);
        BaseStation fuera = estacion(red, -5, 100);
        red.addPunto(new PuntoPoblacion(12, 12));
        red.addPunto(new PuntoPoblacion(14, 17));
        red.addPunto(new PuntoPoblacion(44, 1));
        // zoom 2 with a 10-pixel x offset: (25,5) lands at pixel (40,10) of 20-pixel cells.
        red.preproceso(2, 10, 0);
        assertEquals(17, dentro.getIndexCelda());
        // A station outside the grid ends up with cell index 0.
        assertEquals(0, fuera.getIndexCelda());
        assertEquals(2, red.celdas()[2][0].getPoints());
        assertEquals(1, red.celdas()[3][3].getPoints());
    }

    @Test
    public void intensidadDeTraficoPorCelda() {
        Red red = new Red();
        red.genPuntosMed(5, 5);
        red.setIntTrafico(0.5);
        // Each area has its bounds and an intensity. On the shared corner (2,2) the cell reports
        // 7, the second area's value, while cells outside both areas fall back to the network-wide
        // 0.5.
        red.addAreaIntensidad(new AreaIntensidadTrafico(new int[4], new int[] {0, 0, 2, 2}, 3));
        red.addAreaIntensidad(new AreaIntensidadTrafico(new int[4], new int[] {2, 2, 4, 4}, 7));
        assertEquals(3, red.getCellIntTraf(red.obtenerCelda(red.indexCelda(1, 2))), 0);
        assertEquals(7, red.getCellIntTraf(red.obtenerCelda(red.indexCelda(2, 2))), 0);
        assertEquals(0.5, red.getCellIntTraf(red.obtenerCelda(red.indexCelda(3, 1))), 0);
    }

    @Test
    public void validDataDaElPrimerFaltante() {
        Red red = new Red();
        BaseStation bs = estacion(red, 10, 10);
        // validData returns the first missing setting as text, and returns an empty string once
        // every station has a group and every antenna a subgroup.
        assertTrue(red.validData().startsWith("No ha asignado grupo de portadoras a la radiobase"));
        bs.setGroup(1);
        bs.getAntenna(0).setSubGroup(1);
        assertEquals("No se han asignado portadoras a la antena Antena 1 de la radiobase " + bs, red.validData());
        bs.getAntenna(1).setSubGroup(2);
        bs.getAntenna(2).setSubGroup(3);
        assertEquals("", red.validData());
        red.cleanSignalConf();
        assertEquals(0, bs.getAntenna(2).getSubGroup());
    }

    @Test
    public void metrosPorCelda() {
        Red red = new Red();
        red.setTrama(10);
        red.setEscala(1.5);
        // Metres per cell are trama × escala: 10 × 1.5 = 15, and 7 × 1.5 = 10.5, reported as 11.
        assertEquals(15, red.getEquivMtsCelda());
        red.setTrama(7);
        assertEquals(11, red.getEquivMtsCelda());
    }

    @Test
    public void subgruposYCocanales() {
        Red red = new Red();
        BaseStation a = estacion(red, 10, 10);
        BaseStation b = estacion(red, 50, 50);
        // setSubGroup returns -1 for a refused assignment and 0 for an accepted one. Subgroup 0 is
        // always refused here.
        assertEquals(-1, a.getAntenna(0).setSubGroup(2));
        assertEquals(0, a.getAntenna(2).setSubGroup(2));
        assertEquals(0, a.getAntenna(2).getSubGroup());
        assertEquals(-1, a.getAntenna(0).setSubGroup(0));
        assertEquals(-1, a.getAntenna(2).setSubGroup(2));
        b.getAntenna(1).setSubGroup(2);
        a.setGroup(1);
        b.setGroup(1);
        // Antennas are co-channel when they are on different stations with the same group and
        // subgroup. An antenna is never co-channel with itself.
        assertTrue(a.getAntenna(2).isCocanal(b.getAntenna(1)));
        assertFalse(a.getAntenna(2).isCocanal(a.getAntenna(2)));
        b.setGroup(2);
        assertFalse(a.getAntenna(2).isCocanal(b.getAntenna(1)));
    }

    @Test
    public void antenasA120Grados() {
        BaseStation bs = new BaseStation(0, 0, 0, new Red());
        // The three antennas sit 120 degrees apart: 300, 300 + 120 - 360 = 60, 180. An azimuth of
        // 400 is kept as 40.
        bs.setAzimuth(300);
        assertEquals("300 60 180", bs.getAntenna(0).getAzimuth() + " " + bs.getAntenna(1).getAzimuth() + " "
                + bs.getAntenna(2).getAzimuth());
        bs.setAzimuth(400);
        assertEquals(40, bs.getAzimuth());
        bs.setX(100);
        // With the station at (100,0), the point (105,5) about 7 away is selected and (110,0) at
        // 10 is not.
        assertTrue(bs.seleccionado(105, 5));
        assertFalse(bs.seleccionado(110, 0));
    }

    @Test
    public void rectanguloYLinea() {
        RectObject r = new RectObject(false);
        // Corners are normalised: (50,40) to (30,70) gives left 30, top 40, width 20, height 30.
        // The length is the diagonal, and for a line (30,40) it gives 50.
        r.setIni(50, 40);
        r.setFin(30, 70);
        assertEquals("30 40 20 30", r.getCoord()[0] + " " + r.getCoord()[1] + " " + r.getCoord()[2] + " " + r.getCoord()[3]);
        assertEquals(Math.sqrt(20 * 20 + 30 * 30), r.length(), 1e-9);
        RectObject l = new RectObject(true);
        l.setIni(10, 10);
        l.setFin(40, 50);
        assertEquals(50, l.length(), 1e-9);
    }

    @Test
    public void gruposYSubgrupos() {
        GrupoSenales g = new GrupoSenales(20, 2);
        assertEquals("Grupo-2", g.toString());
        assertEquals(4, g.getSubGrupos().size());
        assertEquals(6, g.getSubGrupo(3).canales());
        // A band from channel 1 to 124 holds 124 - 1 = 123 carriers.
        assertEquals(123, new Frecuencia("GSM 900", 1, 124).portadoras());
    }
}
