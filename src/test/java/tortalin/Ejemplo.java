/*
 * Helpers build sample Inventario rows, setting the fields each table reads, and return the same
 * object so that venta and entrada can wrap fila. main then creates the frame on the event thread
 * and adds the panel and the three tables, each model receiving its own JTable and rows.
 */
package tortalin;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import tortalin.DeprecatedPacks.EntradaBusquedaTableModel;
import tortalin.DeprecatedPacks.EntradaTableModel;
import tortalin.DeprecatedPacks.jProducto;
import xCore.Inventario;
import xCore.Sucursal;

/**
 * Example, not a test: a window with four tabs, the product panel and the sales, entry and entry
 * search tables, each filled with made-up rows. The panel's Cancelar closes it.
 */
public class Ejemplo {

    /** A product of the Matriz branch with its public and mayoreo prices. */
    static Inventario fila(String codigo, String nombre, int agranel, double precio, double mayoreo) {
        Inventario i = new Inventario();
        // The branch gets only a name; its id stays at the default 0.
        i.sucursal = new Sucursal();
        i.sucursal.nombre = "Matriz";
        i.producto.codigoBarras = codigo;
        i.producto.nombre = nombre;
        i.producto.departamento = "Abarrotes";
        i.producto.agranel = agranel;
        i.inventarioPrecio = precio;
        i.inventarioMayoreo = mayoreo;
        return i;
    }

    static Inventario venta(Inventario i, double precio, double cantidad) {
        i.ventaPrecio = precio;
        i.ventaCantidad = cantidad;
        // The total is derived here: for example, 22 times 1.25 gives 27.5 and 15 times 6 gives
        // 90.
        i.ventaTotal = precio * cantidad;
        return i;
    }

    static Inventario entrada(Inventario i, double costo, double cantidad, Date fecha) {
        i.entradaCosto = costo;
        i.entradaCantidad = cantidad;
        // For example, 38 times 12 gives 456; the existence is also set to the entered quantity.
        i.entradaTotal = costo * cantidad;
        i.entradaFecha = fecha;
        i.inventarioExistencia = cantidad;
        return i;
    }

    static ArrayList<Inventario> ventas() {
        ArrayList<Inventario> l = new ArrayList<Inventario>();
        // This row has agranel 1, so its quantity 1.25 is a weight.
        l.add(venta(fila("100", "Tortilla de maíz", 1, 22, 20), 22, 1.25));
        l.add(venta(fila("200", "Refresco cola 600ml", 0, 18, 15), 15, 6));
        l.add(venta(fila("300", "Jabón de barra", 0, 35, 32), 30, 2));
        return l;
    }

    static ArrayList<Inventario> entradas() {
        ArrayList<Inventario> l = new ArrayList<Inventario>();
        // GregorianCalendar months count from 0, so 11 is the twelfth month.
        l.add(entrada(fila("400", "Aceite 1L", 0, 45, 42), 38, 12, new GregorianCalendar(2026, 11, 1).getTime()));
        l.add(entrada(fila("500", "Azúcar 1kg", 0, 25, 24), 27, 10, new GregorianCalendar(2026, 11, 15).getTime()));
        return l;
    }

    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame f = new JFrame("Ejemplo");
                f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                JTabbedPane tabs = new JTabbedPane();
                tabs.addTab("Producto", new jProducto());
                JTable ventas = new JTable();
                new jVentasTableModel(ventas).listaSet(ventas());
                tabs.addTab("Ventas", new JScrollPane(ventas));
                JTable entrada = new JTable();
                EntradaTableModel em = new EntradaTableModel(entrada);
                for (Inventario i : entradas()) {
                    em.listaAdd(i);
                }
                tabs.addTab("Entrada", new JScrollPane(entrada));
                JTable busqueda = new JTable();
                // A second call to entradas builds new objects, so the Entrada and Búsqueda tables
                // hold separate rows.
                new EntradaBusquedaTableModel(busqueda).listaSet(entradas());
                tabs.addTab("Búsqueda", new JScrollPane(busqueda));
                f.add(tabs);
                // A fixed size is used rather than pack.
                f.setSize(1000, 500);
                f.setVisible(true);
            }
        });
    }
}
